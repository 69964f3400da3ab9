package unnamed;

// SKELETON
public class RetryImageLoadListener {
}
