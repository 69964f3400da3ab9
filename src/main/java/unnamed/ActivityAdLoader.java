package unnamed;

// SKELETON
public abstract class ActivityAdLoader {
}
