package app.bridarix.com.e4e.adapters;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

class CarouselAdapter$DataViewHolder extends RecyclerView.ViewHolder {

    ImageView item;

    protected CarouselAdapter$DataViewHolder() {
        super(null);
    }
}
