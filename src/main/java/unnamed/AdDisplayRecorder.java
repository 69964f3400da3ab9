package unnamed;

// SKELETON
public class AdDisplayRecorder {
}
