package app.bridarix.com.e4e.interfaces;

import android.os.Bundle;

/**
 * Loads a medical record and shows it (implemented by MedicalCareDetailsActivity).
 * A history-item action is the same request, so every requester is also a MedicalRecordActionListener.
 */
public interface MedicalRecordRequester extends MedicalRecordActionListener {

    void startRequest(int id, int viewId, LoadingView loadingView);

    void startRequestWithExtras(int id, int viewId, LoadingView loadingView, Bundle extras);

    /**
     * recordId is unboxed here, so a null id throws NullPointerException before any request
     * starts.
     */
    @Override
    default void onRecordAction(Integer recordId, int viewId, LoadingView loadingView) {
        startRequest(recordId, viewId, loadingView);
    }

    /**
     * The extras go to startRequestWithExtras as they are.
     */
    @Override
    default void onRecordAction(Integer recordId, int viewId, LoadingView loadingView, Bundle extras) {
        startRequestWithExtras(recordId, viewId, loadingView, extras);
    }
}
