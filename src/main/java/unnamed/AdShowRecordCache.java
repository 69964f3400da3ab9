package unnamed;

// SKELETON
public class AdShowRecordCache {
}
