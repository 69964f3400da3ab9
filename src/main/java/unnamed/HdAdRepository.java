package unnamed;

// SKELETON
public class HdAdRepository {
}
