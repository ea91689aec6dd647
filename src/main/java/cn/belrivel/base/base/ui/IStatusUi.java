package cn.belrivel.base.base.ui;

/**
 * The loading/error status UI that a presenter drives through getIStatusUi().
 */
public interface IStatusUi {

    void showLoading();

    /**
     * Hides the loading view and leaves the failed-loading view as it is.
     */
    void dismissLoading();

    /**
     * Hides the loading view; with showEmpty, shows the failed-loading view for httpCode instead.
     */
    void dismissLoading(boolean showEmpty, int httpCode);
}
