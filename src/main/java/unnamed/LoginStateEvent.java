package unnamed;

// SKELETON
public class LoginStateEvent {
}
