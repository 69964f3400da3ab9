package unnamed;

// SKELETON
public interface AdLoadCallback {
}
