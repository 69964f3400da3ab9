package unnamed;

// SKELETON
public class PushInfoResponse {
}
