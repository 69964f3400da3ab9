package unnamed;

// SKELETON
public interface TickCallback {
}
