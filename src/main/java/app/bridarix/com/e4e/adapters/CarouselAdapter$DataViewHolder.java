/*
 * Holds the single image view of a carousel row, filled through ButterKnife's matching
 * _ViewBinding class on construction.
 */
package app.bridarix.com.e4e.adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

class CarouselAdapter$DataViewHolder extends RecyclerView.ViewHolder {

    ImageView item;

    protected CarouselAdapter$DataViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
