package unnamed;

// SKELETON
public class ApplicationHook {
}
