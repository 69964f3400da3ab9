package unnamed;

// SKELETON
public class TaskSwitch {
}
