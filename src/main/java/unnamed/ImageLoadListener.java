package unnamed;

// SKELETON
public interface ImageLoadListener {
}
