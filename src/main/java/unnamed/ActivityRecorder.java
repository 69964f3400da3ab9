package unnamed;

// SKELETON
public class ActivityRecorder {
}
