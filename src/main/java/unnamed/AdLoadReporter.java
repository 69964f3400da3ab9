package unnamed;

// SKELETON
public class AdLoadReporter {
}
