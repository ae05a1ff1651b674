/*
 * Shows the IMAGES list from the intent as a vertical two-column staggered grid through
 * ImageListAdapter, scrolled to the POS index. FullScreenGalleryPagerActivity opens this screen
 * for a result, but no result is set in this class, and home just finishes.
 */
package app.bridarix.com.nursery;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.bridarix.com.e4e.adapters.ImageListAdapter;

import com.bridarix.lesfanfansnursery.R;

public class GalleryActivity extends AppCompatActivity {

    private RecyclerView recyclerView;

    private RecyclerView.Adapter adapter;

    private RecyclerView.LayoutManager layoutManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.gallery_activity);// to specify layout xml file for that page

        recyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);

        // Tells RecyclerView that item changes won't resize the list itself, letting it skip full
        // relayouts.
        recyclerView.setHasFixedSize(true);

        // Two spans; orientation 1 is StaggeredGridLayoutManager.VERTICAL.
        layoutManager = new StaggeredGridLayoutManager(2,1);

        recyclerView.setLayoutManager(layoutManager);

        adapter = new ImageListAdapter(getIntent().getStringArrayListExtra("IMAGES"), this);

        recyclerView.setAdapter(adapter);
        // A missing POS scrolls to the top.
        recyclerView.scrollToPosition(getIntent().getIntExtra("POS", 0));
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Gallery");
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return false;
    }

}
