/*
 * Lists gallery images in a RecyclerView and opens GalleryPagerActivity when one is tapped. Each
 * inflated item gets a holder that binds its ImageView and listens for clicks on itself.
 * onBindViewHolder loads the image URL with Glide and fades the view in. On a tap the whole list
 * and the tapped position go to the activity as Intent extras.
 */
package app.bridarix.com.e4e.NewAboutUs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.bridarix.com.nursery.GalleryPagerActivity;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bridarix.lesfanfansnursery.R;

import java.util.ArrayList;
import java.util.List;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.GalleryViewHolder> {

    private Context context;
    private List<GalleryImage> galleryImages;

    public GalleryAdapter(Context context, List<GalleryImage> galleryImages) {
        this.context = context;
        this.galleryImages = galleryImages;
    }

    @Override
    public int getItemCount() {
        return galleryImages.size();
    }

    @Override
    public void onBindViewHolder(@NonNull GalleryViewHolder holder, int position) {

        // Center-crops the image and shows the loading_page drawable until it arrives. Glide ties
        // the request to the target view, so a recycled holder shows its new position's image.
        Glide
                .with(context)
                .load(galleryImages.get(position).getImgUrl())
                .apply(RequestOptions.centerCropTransform().placeholder(R.drawable.loading_page))
                .into(holder.mImageView);

        fadeIn(holder.mImageView);
    }

    @NonNull
    @Override
    public GalleryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gallery, parent, false);
        return new GalleryViewHolder(view);
    }

    class GalleryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView mImageView;

        GalleryViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition gives the holder's current place in the adapter. While a layout
            // is pending it can be RecyclerView.NO_POSITION (-1), and that value is passed on as
            // it is.
            int position = getAdapterPosition();

            Bundle args = new Bundle();
            // The list is copied into an ArrayList because putParcelableArrayList takes only that
            // type.
            ArrayList<GalleryImage> images = new ArrayList<>();
            images.addAll(galleryImages);

            args.putInt("Position", position);
            args.putParcelableArrayList("Gallery_images", images);
            Intent intent = new Intent(context, GalleryPagerActivity.class);
            intent.putExtras(args);
            context.startActivity(intent);
        }
    }

    /**
     * Fades the view from fully transparent to opaque over 1000 ms.
     */
    private void fadeIn(View view) {
        AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(1000);
        view.startAnimation(animation);
    }
}
