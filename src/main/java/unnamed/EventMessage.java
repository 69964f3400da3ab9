package unnamed;

// SKELETON
public class EventMessage {
}
