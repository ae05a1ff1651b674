// Stand-in for Utils (com.github.navasmdc:MaterialDesign), which no registry here serves: dp to pixel conversion.
package com.gc.materialdesign.utils;

import android.content.res.Resources;
import android.util.TypedValue;

public class Utils {
    public static int dpToPx(float dp, Resources resources) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
        return Math.round(px);
    }
}
