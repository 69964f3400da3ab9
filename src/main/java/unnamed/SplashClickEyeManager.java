package unnamed;

// SKELETON
public class SplashClickEyeManager {
}
