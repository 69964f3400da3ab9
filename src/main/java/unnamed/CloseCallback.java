package unnamed;

// SKELETON
public interface CloseCallback {
}
