package app.bridarix.com.nursery;

import android.content.Intent;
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

public class FullScreenGalleryPagerActivity extends AppCompatActivity { private static int requestCode = 11;
    private ViewPager pager;
    TextView descriptionView;

    private List<String> images;
    List<String> descriptions;

    @Override protected void onActivityResult(int i, int i2, Intent intent) { super.onActivityResult(i, i2, intent);
        if (i == requestCode && i2 == RESULT_OK) { this.pager.setCurrentItem(intent.getIntExtra("POSITION", 0), false);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) { super.onCreate(bundle);
        setContentView(R.layout.full_screen_gallery_pager_activity);
        this.images = (List) getIntent().getSerializableExtra("IMAGES");
        this.pager = (ViewPager) findViewById(R.id.pager);
        descriptionView = (TextView) findViewById(R.id.tvCardDescription);

        this.pager.setOffscreenPageLimit(1);
        this.pager.setAdapter(new NamesPagerAdapter(getSupportFragmentManager(), (ArrayList) this.images, this));
        int intExtra = getIntent().getIntExtra("POSITION", 0);
        this.pager.setCurrentItem(intExtra);

        this.descriptions = (List) getIntent().getSerializableExtra("description");

        if (this.descriptions != null) {
            descriptionView.setText(descriptions.get(intExtra));

            this.pager.addOnPageChangeListener(new GalleryPageChangeListener(this));
        }
        ((UnderlinePageIndicator)

                findViewById(R.id.titles)).setViewPager(this.pager);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Gallery");


        if (!(ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == 0 && ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") == 0) && !ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE") && !ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.READ_EXTERNAL_STORAGE"))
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
            intent.putStringArrayListExtra("IMAGES", getIntent().getStringArrayListExtra("IMAGES"));
            intent.putExtra("POS", this.pager.getCurrentItem());
            startActivityForResult(intent, requestCode);
        }
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        if (i != 20) {
            return;
        }
        if (iArr.length > 0 && iArr[0] != 0) {
        }
    }
}
