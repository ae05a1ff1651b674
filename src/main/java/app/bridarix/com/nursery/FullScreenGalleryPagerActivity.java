/*
 * Full-screen image pager. It takes image URLs, an optional parallel list of descriptions and a
 * start position from the intent, and shows them in a ViewPager with an underline indicator.
 * GalleryPageChangeListener keeps the caption in step with the page. The gallery menu item opens
 * GalleryActivity as a grid for a result, and the position that comes back moves the pager without
 * animation. On creation it may also request storage read and write permissions.
 */
package app.bridarix.com.nursery;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import app.bridarix.com.e4e.adapters.NamesPagerAdapter;

import com.bridarix.lesfanfansnursery.R;
import com.viewpagerindicator.UnderlinePageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * Request code shared by startActivityForResult and onActivityResult, so that only the grid's
 * reply moves the pager.
 */
public class FullScreenGalleryPagerActivity extends AppCompatActivity { private static int galleryRequestCode = 11;
    private ViewPager pager;
    TextView descriptionView;

    private List<String> images;
    List<String> descriptions;

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) { super.onActivityResult(requestCode, resultCode, data);
        // A missing POSITION extra falls back to page 0.
        if (requestCode == galleryRequestCode && resultCode == RESULT_OK) { this.pager.setCurrentItem(data.getIntExtra("POSITION", 0), false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) { super.onCreate(savedInstanceState);
        setContentView(R.layout.full_screen_gallery_pager_activity);
        // Raw casts: IMAGES must be a serializable list of strings, and it must also be an
        // ArrayList or the adapter's cast below fails.
        this.images = (List) getIntent().getSerializableExtra("IMAGES");
        this.pager = (ViewPager) findViewById(R.id.pager);
        descriptionView = (TextView) findViewById(R.id.tvCardDescription);

        this.pager.setOffscreenPageLimit(1);
        this.pager.setAdapter(new NamesPagerAdapter(getSupportFragmentManager(), (ArrayList) this.images, this));
        // Position defaults to 0 and indexes both images and descriptions, so the two lists must
        // line up.
        int position = getIntent().getIntExtra("POSITION", 0);
        this.pager.setCurrentItem(position);

        this.descriptions = (List) getIntent().getSerializableExtra("description");

        // Descriptions are optional; without them the caption keeps its layout text and no page
        // listener is attached.
        if (this.descriptions != null) {
            descriptionView.setText(descriptions.get(position));

            this.pager.addOnPageChangeListener(new GalleryPageChangeListener(this));
        }
        ((UnderlinePageIndicator)

                findViewById(R.id.titles)).setViewPager(this.pager);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Gallery");


        // Asks only when either permission is missing and no rationale is due for either; if a
        // rationale would be shown, nothing is requested.
        if (!(ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) && !ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE") && !ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.READ_EXTERNAL_STORAGE"))
        {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, 20);

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.gallerymenu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.gallery) { Intent intent = new Intent(this, GalleryActivity.class);
            // Passes the same IMAGES extra on to the grid, with the current page as POS so the
            // grid can scroll there.
            intent.putStringArrayListExtra("IMAGES", getIntent().getStringArrayListExtra("IMAGES"));
            intent.putExtra("POS", this.pager.getCurrentItem());
            startActivityForResult(intent, galleryRequestCode);
        }
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Ignores results for any request other than the one made in onCreate.
        if (requestCode != 20) {
            return;
        }
        if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
        }
    }
}
