/*
 * Concrete BasePresenter that passes null for both constructor arguments.
 */
package unnamed;

public class DefaultLoader extends BasePresenter {
    protected DefaultLoader() {
        super(null, null);
    }
}
