/*
 * Pager of parcelable gallery images. It reads Gallery_images and a start Position from the intent
 * and hands the list to GalleryPagerAdapter inside a custom-duration ViewPager. A circle indicator
 * is linked to the pager. The toolbar's home arrow navigates up to the parent activity in the same
 * task rather than just finishing.
 */
package app.bridarix.com.nursery;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NavUtils;
import androidx.viewpager.widget.ViewPager;

import app.bridarix.com.e4e.adapters.GalleryPagerAdapter;
import app.bridarix.com.e4e.utils.ToolbarUtils;
import app.bridarix.com.e4e.view.CircleIndicator;
import app.bridarix.com.e4e.view.ViewPagerCustomDuration;

import com.bridarix.lesfanfansnursery.R;

import java.util.ArrayList;

public class GalleryPagerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallarypager);
        ToolbarUtils.setToolbarWithBackArrow(this, this.getResources().getString(R.string.gallery), false);


        //get intent data to newIntent variable
        Intent newIntent = getIntent();
        // getExtras() must be non-null or the next read throws.
        Bundle extras = newIntent.getExtras();

        int position = extras.getInt("Position",0);

        // Raw list, passed unchecked to the adapter; it is null when the extra is missing.
        ArrayList galleryImages= extras.getParcelableArrayList("Gallery_images");

        //pageview element to viewPager
        ViewPager vp = (ViewPagerCustomDuration) findViewById(R.id.pager);
        //pageView indicator
        CircleIndicator indicator = (CircleIndicator) findViewById(R.id.indicator);
        //create adapter to access pageview element
        GalleryPagerAdapter adapter = new GalleryPagerAdapter(getSupportFragmentManager(),galleryImages);
        //set adapter to pageview
        vp.setAdapter(adapter);
        // Set after setAdapter; a missing Position opens page 0.
        vp.setCurrentItem(position);
        //link pageview to indicator
        indicator.setViewPager(vp);

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:

                    // Relies on a parent activity declared for this one; the parent is brought
                    // back and this activity finishes.
                    NavUtils.navigateUpFromSameTask(this);

                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
