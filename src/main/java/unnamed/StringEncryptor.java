package unnamed;

// SKELETON
public class StringEncryptor {
}
