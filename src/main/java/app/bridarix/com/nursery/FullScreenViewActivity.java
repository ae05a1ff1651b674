/*
 * Shows one image full screen in a zoomable view and offers download and share. The image arrives
 * in one of two ways. An imageURL string plus an imageName is loaded with Glide. A GalleryImage
 * parcel under imageRes is loaded with Picasso and named from its URL. In both cases Ion also
 * fetches the URL as a Bitmap through a callback given this activity, and download saves the
 * bitmap field only once it is non-null.
 */
package app.bridarix.com.nursery;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import app.bridarix.com.e4e.NewAboutUs.GalleryImage;
import app.bridarix.com.e4e.locations.AppConfig;
import app.bridarix.com.e4e.utils.FileUtils;
import app.bridarix.com.e4e.utils.LayoutUtils;
import app.bridarix.com.e4e.utils.PreferenceUtils;
import app.bridarix.com.e4e.utils.ShareUtil;
import app.bridarix.com.e4e.utils.TextUtil;
import app.bridarix.com.e4e.utils.ToolbarUtils;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bridarix.lesfanfansnursery.R;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;
import com.koushikdutta.ion.builder.LoadBuilder;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import timber.log.Timber;

import java.io.File;

import uk.co.senab.photoview.PhotoView;

public class FullScreenViewActivity extends AppCompatActivity {


    PhotoView photoView;
    /**
     * Set only in the imageURL path; in the GalleryImage path it stays null, including when share
     * reads it.
     */
    String imageUrl;
    private String imageName;
    /**
     * Must be non-null, together with imageName, for download to save a new file.
     */
    Bitmap bitmap;
    GalleryImage galleryImage ;
    @Override
    protected  void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen_image);
        LayoutUtils.setRtlLayout(this);
        ButterKnife.bind(this);
         ToolbarUtils.setToolbarWithColors(this, getString(R.string.full_screen),getResources().getColor(android.R.color.black),getResources().getColor(R.color.white));
        photoView = (PhotoView) findViewById(R.id.imgDisplay);
        Intent fullscreanActiviityIntent=getIntent();

         // getExtras() must be non-null, since both paths read from it.
         imageUrl = fullscreanActiviityIntent.getExtras().getString("imageURL");

        // imageURL takes priority; a GalleryImage parcel is read only when imageURL is absent.
        if(imageUrl==null){

           galleryImage = fullscreanActiviityIntent.getExtras().getParcelable("imageRes");

            // With neither extra present, nothing loads and imageName stays null.
            if(galleryImage!=null) {

                RequestCreator load = Picasso.get().load(galleryImage.getImgUrl());
                // NO_CACHE skips the memory-cache lookup for this request.
                load.memoryPolicy(MemoryPolicy.NO_CACHE);
                load.into(photoView);

                // If no file name can be derived, the error is logged with the intent and the
                // screen closes before any bitmap fetch starts.
                try {
                    imageName = (TextUtil.generateFileName(galleryImage.getImgUrl(), this));
                }catch (Exception e){
                    PreferenceUtils.logError(e,"fullscreanActiviityIntent:"+fullscreanActiviityIntent.toString());

                    finish();
                    return;
                }
                LoadBuilder<Builders.Any.B> loadBuilder = Ion.with(this);
                loadBuilder.load(galleryImage.getImgUrl());
                ((Builders.Any.B) loadBuilder).asBitmap().setCallback(new FullScreenViewImageCallback(this));

            }

        }else
        {



            imageName = fullscreanActiviityIntent.getExtras().getString("imageName");

            // Glide shows a placeholder while loading and caches both the original and the
            // transformed data on disk.
            Glide.with(this).load(imageUrl).apply(RequestOptions.fitCenterTransform().placeholder(R.drawable.loading_page).diskCacheStrategy(DiskCacheStrategy.ALL)).into(photoView);

            LoadBuilder<Builders.Any.B> loadBuilder = Ion.with(this);
            loadBuilder.load(imageUrl);
            ((Builders.Any.B) loadBuilder).asBitmap().setCallback(new FullScreenViewBitmapCallback(this));

           }

        Timber.i("imageName", "onCompleted: " + imageName);



    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.main_download_image, menu);

        return true;
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancels any pending Picasso load into the view before the reference is dropped.
        Picasso.get().cancelRequest(photoView);
        photoView = null;
        imageName = null;

        bitmap = null;
        galleryImage = null;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {


if (menuItem.getItemId() == R.id.menu_download) {

    // The downloads path plus imageName doubles as a check: if that file already exists, it is
    // opened instead of being saved again.
    File file = new File(AppConfig.downloadsDirectory + "/" + imageName);
    if (file.exists()) {
        Timber.i("imageName", "exists: " + imageName);
        PreferenceUtils.openFile(this, AppConfig.downloadsDirectory + "/" + imageName);
    } else {

        // Otherwise the bitmap is written through FileUtils.saveBitmap and the returned path is
        // opened.
        if (imageName != null && bitmap != null) {
            String filePath = FileUtils.saveBitmap(bitmap, imageName);
            PreferenceUtils.openFile(this, filePath);
            Timber.i("imageName", "exists: " + imageName);

        }

    }
    return true;
}

     else if(menuItem.getItemId()==R.id.menu_share)
     {
        // Shares the drawable the view currently shows, which may still be Glide's placeholder if
        // loading hasn't finished.
        ShareUtil.shareDrawable(this,null,photoView.getDrawable(),imageName, FileUtils.getMimeType(imageUrl));
         return true;
     }
        else{
            return false;
        }

    }




}
