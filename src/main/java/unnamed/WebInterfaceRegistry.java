package unnamed;

// SKELETON
public class WebInterfaceRegistry {
}
