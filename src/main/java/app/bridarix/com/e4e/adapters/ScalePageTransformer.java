package app.bridarix.com.e4e.adapters;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

class ScalePageTransformer implements ViewPager.PageTransformer {
    final PermissionNotesAdapter.NotificationViewHolder holder;

    ScalePageTransformer(PermissionNotesAdapter.NotificationViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void transformPage(View page, float position) {
        // Pages at position 0 give (1/2)+0.5 = 1.0, while those at ±0.5 give 0.25+0.5 = 0.75 and
        // those at ±1 give 0+0.5 = 0.5. At ±2 the result rises back to 1.0, but those pages are
        // off screen.
        float scale = (Math.abs(Math.abs(position) - 1) / 2) + 0.5f;
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
