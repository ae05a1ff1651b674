/*
 * Plugs Picasso into the drawer library's image loading. set starts a request into the view,
 * cancel stops it, and placeholder supplies the avatar whenever the drawer passes none.
 */
package app.bridarix.com.nursery;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bridarix.lesfanfansnursery.R;
import com.mikepenz.materialdrawer.util.AbstractDrawerImageLoader;
import com.squareup.picasso.Picasso;

/** Loads the students' profile pictures (URLs) of the drawer's account header with Picasso. */

class PicassoDrawerImageLoader extends AbstractDrawerImageLoader {
    final MainActivity activity;

    PicassoDrawerImageLoader(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void set(ImageView imageView, Uri uri, Drawable placeholder, String tag) {
        // When the drawer gives a null placeholder, this falls back to placeholder(), which is the
        // avatar.
        Picasso.get().load(uri).placeholder(placeholder != null ? placeholder : placeholder(imageView.getContext(), tag)).into(imageView);
    }

    @Override
    public void cancel(ImageView imageView) {
        // Cancelling lets a reused ImageView drop a pending load so that an earlier picture does
        // not arrive in it.
        Picasso.get().cancelRequest(imageView);
    }

    @Override
    public Drawable placeholder(Context ctx, String tag) {
        return ContextCompat.getDrawable(ctx, R.drawable.avatar);
    }
}
