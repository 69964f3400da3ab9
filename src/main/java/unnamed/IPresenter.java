/*
 * All three hooks default to no-ops, so a presenter overrides only the ones it needs.
 */
package unnamed;

/**
 * 页面 Presenter：随页面暂停、恢复与销毁。
 */
public interface IPresenter {

    default void pause() {
    }

    default void resume() {
    }

    default void destroy() {
    }
}
