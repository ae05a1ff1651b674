/*
 * Gives the splash pages a parallax effect by sliding six images at different speeds as a page
 * moves. For each page that is at least partly visible, it looks up img1 to img6. It then checks
 * which of seven page layouts the page is and offsets each image by a fraction of the page width
 * multiplied by the scroll position. Pages outside the visible range only have their alpha reset
 * to fully opaque.
 */
package app.bridarix.com.nursery;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.bridarix.lesfanfansnursery.R;

/** Implementation of ViewPage Transformer responsible for parallax effect. */

class ParallaxPageTransformer implements ViewPager.PageTransformer {
    final SplashActivity activity;

    ParallaxPageTransformer(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void transformPage(View page, float position) {
        int pageWidth = page.getWidth();
        // Position is the page's offset from the centre, measured in page widths: 0 means fully
        // shown, and -1 or 1 means one full page to either side.
        if (position < -1) { // certainly off screen to the left
            page.setAlpha(1f);
        } else if (position <= 1) { // page is at least partly visible
            // All six lookups expect each page layout to define these ids. A page whose id matches
            // none of the seven branches is left untouched.
            ImageView img1 = page.findViewById(R.id.img1);
            ImageView img2 = page.findViewById(R.id.img2);
            ImageView img3 = page.findViewById(R.id.img3);
            ImageView img4 = page.findViewById(R.id.img4);
            ImageView img5 = page.findViewById(R.id.img5);
            ImageView img6 = page.findViewById(R.id.img6);

            if (page.getId() == R.id.mainOne) {
                // img1 moves a full page width, the farthest of all, and the smaller fractions
                // make the other images lag behind. pageWidth / 2 is integer division done before
                // the float multiply: a 1081-pixel page at position -0.5 gives 540 * -0.5 = -270
                // for img2, against -540.5 for img1.
                img1.setTranslationX(pageWidth * position);
                img2.setTranslationX((pageWidth / 2) * position);
                img3.setTranslationX((pageWidth / 2) * position);
                img4.setTranslationX((pageWidth / 4) * position);
                img5.setTranslationX((pageWidth / 5) * position);
                img6.setTranslationX((pageWidth / 6) * position);
            } else if (page.getId() == R.id.mainTwo) {
                img1.setTranslationX(pageWidth * position);
                // Dividing by 1.0f or 1.5f keeps the arithmetic in float. Here img2 moves exactly
                // with img1, while img3 and img4 move two thirds as far.
                img2.setTranslationX((pageWidth / 1.0f) * position);
                img3.setTranslationX((pageWidth / 1.5f) * position);
                img4.setTranslationX((pageWidth / 1.5f) * position);
                img5.setTranslationX((pageWidth / 2) * position);
                img6.setTranslationX((pageWidth / 2) * position);
            } else if (page.getId() == R.id.mainThree) {
                img1.setTranslationX(pageWidth * position);
                img2.setTranslationX((pageWidth / 1.0f) * position);
                img3.setTranslationX((pageWidth / 2) * position);
                img4.setTranslationX((pageWidth / 2) * position);
                img5.setTranslationX((pageWidth / 3) * position);
                img6.setTranslationX((pageWidth / 3) * position);
            } else if (page.getId() == R.id.mainFour) {
                img1.setTranslationX(pageWidth * position);
                img2.setTranslationX((pageWidth / 1.0f) * position);
                img3.setTranslationX((pageWidth / 2) * position);
                img4.setTranslationX((pageWidth / 2) * position);
                img5.setTranslationX((pageWidth / 5) * position);
                img6.setTranslationX((pageWidth / 6) * position);
            } else if (page.getId() == R.id.mainFive) {
                img1.setTranslationX(pageWidth * position);
                img2.setTranslationX((pageWidth / 2) * position);
                img3.setTranslationX((pageWidth / 3) * position);
                img4.setTranslationY((pageWidth / 4) * position);
                img5.setTranslationX((pageWidth / 5) * position);
                img6.setTranslationX((pageWidth / 6) * position);
            } else if (page.getId() == R.id.mainSix) {
                img1.setTranslationX(pageWidth * position);
                img2.setTranslationX((pageWidth / 2) * position);
                img3.setTranslationX((pageWidth / 3) * position);
                img4.setTranslationY((pageWidth / 4) * position);
                img5.setTranslationX((pageWidth / 5) * position);
                img6.setTranslationX((pageWidth / 6) * position);
            }else if (page.getId() == R.id.mainSeven) {
                img1.setTranslationX(pageWidth * position);
                img2.setTranslationX((pageWidth / 2) * position);
                img3.setTranslationX((pageWidth / 3) * position);
                img4.setTranslationY((pageWidth / 4) * position);
                img5.setTranslationX((pageWidth / 5) * position);
                img6.setTranslationX((pageWidth / 6) * position);
            }
        } else { // certainly off screen to the right
            // Pages off screen on either side get the same alpha reset and no change to their
            // translations.
            page.setAlpha(1f);
        }
    }
}
