/*
 * On each animation frame, slides two images horizontally together, keeping the second exactly one
 * image-width to the left of the first.
 */
package app.bridarix.com.nursery;

import android.animation.ValueAnimator;
import android.widget.ImageView;

class SplashSlideAnimatorListener implements ValueAnimator.AnimatorUpdateListener {


    final SplashActivity activity;
    final ImageView firstImage;
    final ImageView secondImage;

    SplashSlideAnimatorListener(SplashActivity splashActivity, ImageView imageView1, ImageView imageView2) {
        this.activity = splashActivity;
        this.firstImage = imageView1;
        this.secondImage = imageView2;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        final float progress = (float) animation.getAnimatedValue();
        final float width = firstImage.getWidth();
        // The animated value is used as a fraction of the first image's width. With width 400 and
        // value 0.25, the first image moves to 100 and the second to -300.
        final float translationX = progress * width;
        firstImage.setTranslationX(translationX);
        secondImage.setTranslationX(translationX - width);
    }
}
