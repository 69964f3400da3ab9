package unnamed;

// SKELETON
public class DebugSwitch {
}
