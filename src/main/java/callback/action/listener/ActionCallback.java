package callback.action.listener;

import pl.tajchert.nammu.PermissionCallback;

public interface ActionCallback extends PermissionCallback {

    void onConfirm();

    void onCancel();

    @Override
    default void permissionGranted() {
        onConfirm();
    }

    @Override
    default void permissionRefused() {
        onCancel();
    }
}
