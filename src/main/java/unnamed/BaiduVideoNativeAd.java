package unnamed;

// SKELETON
public class BaiduVideoNativeAd {
}
