package unnamed;

/**
 * What sending a request hands back: the executor that runs it.
 */
public interface RequestHandle {
}
