/*
 * Abstract base that keeps the given Transformer in a protected field for subclasses.
 */
package unnamed;

public abstract class BaseWrapper {

    public BaseWrapper(Transformer provider) {
        this.provider = provider;
    }

    protected Transformer provider;


}
