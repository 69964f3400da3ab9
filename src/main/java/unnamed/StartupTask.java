package unnamed;

// SKELETON
public class StartupTask {
}
