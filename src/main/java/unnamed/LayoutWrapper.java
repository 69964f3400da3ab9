package unnamed;

// SKELETON
public class LayoutWrapper {
}
