/*
 * Picasso callback for meal image loads; it keeps the adapter but does nothing on success or
 * error.
 */
package app.bridarix.com.e4e.adapters;

import com.squareup.picasso.Callback;

class AdapterImageLoadCallback extends Callback.EmptyCallback {
    final FoodMenuDaysAdapter adapter;

    AdapterImageLoadCallback(FoodMenuDaysAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSuccess() {
    }
}
