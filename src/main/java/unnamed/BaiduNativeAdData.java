package unnamed;

// SKELETON
public class BaiduNativeAdData {
}
