package app.bridarix.com.e4e.interfaces;

/**
 * A screen that shows a loading state while a request runs.
 */
public interface LoadingView {

    /**
     * Paired with hideLoading once the request finishes.
     */
    void showLoading();

    void hideLoading();
}
