/*
 * Finds the view with id toolbar in the activity's layout, sets its title and installs it as the
 * support action bar. The layout must already be inflated and contain that view, or the lookup
 * returns null and the title call throws. The variants add colours or a direction-specific up
 * arrow.
 */
package app.bridarix.com.e4e.utils;

import android.graphics.drawable.Drawable;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bridarix.lesfanfansnursery.R;

public class ToolbarUtils {
    public static void setToolbar(AppCompatActivity appCompatActivity, String title) {
        Toolbar toolbar = (Toolbar) appCompatActivity.findViewById(R.id.toolbar);
        toolbar.setTitle(title);
        appCompatActivity.setSupportActionBar(toolbar);
    }

    public static void setToolbarWithColors(AppCompatActivity appCompatActivity, String title, int backgroundColor, int titleTextColor) {
        Toolbar toolbar = (Toolbar) appCompatActivity.findViewById(R.id.toolbar);
        toolbar.setTitle(title);
        // Both colours are resolved ARGB ints, not resource ids.
        toolbar.setTitleTextColor(titleTextColor);
        toolbar.setBackgroundColor(backgroundColor);
        appCompatActivity.setSupportActionBar(toolbar);
    }

    public static void setToolbarWithBackArrow(AppCompatActivity appCompatActivity, String title, boolean displayHomeAsUpEnabled) {
        Toolbar toolbar = (Toolbar) appCompatActivity.findViewById(R.id.toolbar);
        toolbar.setTitle(title);
        appCompatActivity.setSupportActionBar(toolbar);
        // The toolbar was installed just above, so getSupportActionBar() returns it here.
        appCompatActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(displayHomeAsUpEnabled);
        // The up arrow follows the lang preference: ar and en each get their own drawable, and any
        // other code keeps the theme's default indicator.
        if (LocaleUtils.getLanguage(appCompatActivity).equals("ar")) {
            appCompatActivity.getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_arabic);
        } else if (LocaleUtils.getLanguage(appCompatActivity).equals("en")) {
            appCompatActivity.getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_english);
        }
    }

    public static void setToolbarWithIcon(AppCompatActivity appCompatActivity, String title, Drawable icon) {
        Toolbar toolbar = (Toolbar) appCompatActivity.findViewById(R.id.toolbar);
        toolbar.setTitle(title);
        appCompatActivity.setSupportActionBar(toolbar);
    }
}
