// Stand-in for ScrollingImageView (com.q42.android:scrollingimageview), which no registry here serves: repeats its android:src drawable side by side and scrolls it sideways while started.
package com.q42.android.scrollingimageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

public class ScrollingImageView extends View {
    private static final String ANDROIDXML = "http://schemas.android.com/apk/res/android";

    private final float speed;
    private Drawable drawable;
    private float offset;
    private boolean isStarted;

    public ScrollingImageView(Context context) {
        this(context, null);
    }

    public ScrollingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The speed is fixed here at 2 dp per frame, while the library reads it from the view's
        // speed attribute.
        speed = 2 * getResources().getDisplayMetrics().density;
        int src = attrs != null ? attrs.getAttributeResourceValue(ANDROIDXML, "src", 0) : 0;
        if (src != 0) {
            drawable = context.getDrawable(src);
        }
    }

    public boolean isStarted() {
        return isStarted;
    }

    public void start() {
        if (!isStarted) {
            isStarted = true;
            postInvalidateOnAnimation();
        }
    }

    public void stop() {
        if (isStarted) {
            isStarted = false;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (drawable != null && getWidth() > 0 && getHeight() > 0) {
            int tileHeight = getHeight();
            int intrinsicWidth = drawable.getIntrinsicWidth();
            int intrinsicHeight = drawable.getIntrinsicHeight();
            int tileWidth = intrinsicWidth > 0 && intrinsicHeight > 0
                    ? Math.max(1, intrinsicWidth * tileHeight / intrinsicHeight) : getWidth();
            float start = -(offset % tileWidth);
            for (float left = start; left < getWidth(); left += tileWidth) {
                drawable.setBounds((int) left, 0, (int) left + tileWidth, tileHeight);
                drawable.draw(canvas);
            }
        }
        if (isStarted) {
            offset += speed;
            postInvalidateOnAnimation();
        }
    }
}
