/*
 * Click handler for the OK action of anchored snackbars; deliberately does nothing.
 */
package app.bridarix.com.e4e.utils;

import android.view.View;
import android.view.View.OnClickListener;

final class SnackbarAnchoredDismissListener implements OnClickListener {
    @Override
    public void onClick(View view) {
    }
}
