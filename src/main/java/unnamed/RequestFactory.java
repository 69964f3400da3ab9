/*
 * Each method returns a builder for the given URL string.
 */
package unnamed;

/**
 * Starts a request for an address.
 */
public interface RequestFactory {
    RequestBuilder get(String url);

    RequestBuilder post(String url);
}
