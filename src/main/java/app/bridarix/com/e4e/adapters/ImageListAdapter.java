/*
 * Shows image paths as rows, loading each into its image with Picasso, and ends the hosting
 * activity with the tapped position as its result. All rows share one PositionClickListener. Each
 * row's image carries its holder as a tag, so the listener can read the holder's current adapter
 * position.
 */
package app.bridarix.com.e4e.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.bridarix.com.e4e.utils.TextUtil;

import com.bridarix.lesfanfansnursery.R;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ImageListAdapter extends RecyclerView.Adapter <ImageListAdapter.ImageViewHolder> {

    private ArrayList<String> imagePaths;
    Activity activity;

    /**
     * Built with this adapter so it can reach the package-private activity field.
     */
    View.OnClickListener clickListener = new PositionClickListener(this);

    @Override
    public int getItemCount() {
        return imagePaths.size();
    }

    public ImageListAdapter(ArrayList <String> list, Activity activity) {
        super();
        this.imagePaths = list;
        this.activity = activity;
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        // The tag is the holder rather than the position, so the listener calls getAdapterPosition
        // at click time and gets the row's current place even after items move.
        holder.image.setTag(holder);
        holder.image.setOnClickListener(clickListener);

        // Blank paths skip loading. NO_CACHE stops Picasso reading or writing its memory cache,
        // and the same loading_page drawable shows while loading and on failure.
        if (!TextUtil.isBlank(imagePaths.get(position))) {
            com.squareup.picasso.RequestCreator request = Picasso.get().load(imagePaths.get(position));
            request.memoryPolicy(MemoryPolicy.NO_CACHE);
            request.placeholder(R.drawable.loading_page);
            request.error(R.drawable.loading_page);
            request.into(holder.image);
        }
    }


    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        /** connect the viewholder to the xml file */
        View view = inflater.inflate(R.layout.my_text_view, parent, false);

        return new ImageViewHolder(view);

    }

    public static class ImageViewHolder extends RecyclerView.ViewHolder {

        /** the image shown in this row */
        public ImageView image;

        public ImageViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
        }
    }
}
