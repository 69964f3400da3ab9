package unnamed;

// SKELETON
public class EcpmReporter {
}
