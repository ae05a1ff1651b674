/*
 * Draws decorations on top of a horizontal LinearLayout of tab views. SlidingTabLayout feeds it
 * the current page and scroll fraction through onViewPagerPageChanged. onDraw then places a thick
 * indicator under that tab, sliding it and blending its colour toward the next tab as the fraction
 * grows. It also draws a thin translucent border across the full bottom edge.
 */
package app.bridarix.com.e4e.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The row of tabs inside a {@link SlidingTabLayout}; draws a thin bottom border and the indicator under
 * the selected tab, blending between two tabs while the pager scrolls.
 */
class SlidingTabStrip extends LinearLayout {

    private static final int DEFAULT_BOTTOM_BORDER_THICKNESS_DIPS = 1;
    /**
     * Alpha 0x26 is 38 of 255, so the border is black at about 15% opacity.
     */
    private static final byte DEFAULT_BOTTOM_BORDER_COLOR_ALPHA = 0x26;
    private static final int SELECTED_INDICATOR_THICKNESS_DIPS = 3;
    private static final int DEFAULT_SELECTED_INDICATOR_COLOR = 0xFFFFFFFF;

    private final int bottomBorderThickness;
    private final Paint bottomBorderPaint;

    private final int selectedIndicatorThickness;
    private final Paint selectedIndicatorPaint;

    /**
     * The last values from onViewPagerPageChanged; the offset is 0 when resting on the tab and
     * grows toward the next one.
     */
    private int selectedPosition;
    private float selectionOffset;

    private SlidingTabLayout.TabColorizer customTabColorizer;

    SlidingTabStrip(Context context) {
        super(context);
        // LinearLayout skips onDraw when it has no background unless this flag is cleared, so
        // without it neither line would be drawn.
        setWillNotDraw(false);

        final float density = getResources().getDisplayMetrics().density;

        // Truncated to whole pixels: at density 1.5 the 1dp border is 1px and the 3dp indicator
        // becomes 4px.
        bottomBorderThickness = (int) (DEFAULT_BOTTOM_BORDER_THICKNESS_DIPS * density);
        bottomBorderPaint = new Paint();
        bottomBorderPaint.setColor(setColorAlpha(Color.BLACK, DEFAULT_BOTTOM_BORDER_COLOR_ALPHA));

        selectedIndicatorThickness = (int) (SELECTED_INDICATOR_THICKNESS_DIPS * density);
        selectedIndicatorPaint = new Paint();
    }

    void setCustomTabColorizer(SlidingTabLayout.TabColorizer customTabColorizer) {
        this.customTabColorizer = customTabColorizer;
        invalidate();
    }

    /**
     * Only stores the new position and fraction and requests a redraw; no new layout pass is
     * requested.
     */
    void onViewPagerPageChanged(int position, float positionOffset) {
        selectedPosition = position;
        selectionOffset = positionOffset;
        invalidate();
    }

    private int getIndicatorColor(int position) {
        // Without a colorizer, every tab's indicator is opaque white.
        return customTabColorizer != null ? customTabColorizer.getIndicatorColor(position)
                : DEFAULT_SELECTED_INDICATOR_COLOR;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final int height = getHeight();
        final int childCount = getChildCount();

        // Thick colored underline below the current selection
        if (childCount > 0 && selectedPosition < childCount) {
            View selectedTitle = getChildAt(selectedPosition);
            int left = selectedTitle.getLeft();
            int right = selectedTitle.getRight();
            int color = getIndicatorColor(selectedPosition);

            // An offset of 0, or sitting on the last tab, keeps the indicator exactly under the
            // selected tab.
            if (selectionOffset > 0f && selectedPosition < (childCount - 1)) {
                int nextColor = getIndicatorColor(selectedPosition + 1);
                if (color != nextColor) {
                    // As the offset grows, the blend weight moves to the next tab's colour: 0.25
                    // gives 25% next and 75% current.
                    color = blendColors(nextColor, color, selectionOffset);
                }

                // Draw the selection partway between the tabs
                View nextTitle = getChildAt(selectedPosition + 1);
                // Both edges are interpolated linearly: left 0, next left 200 and offset 0.25 give
                // left 50.
                left = (int) (selectionOffset * nextTitle.getLeft() + (1.0f - selectionOffset) * left);
                right = (int) (selectionOffset * nextTitle.getRight() + (1.0f - selectionOffset) * right);
            }

            selectedIndicatorPaint.setColor(color);
            // The indicator covers the bottom selectedIndicatorThickness pixels of the strip,
            // below the tab views' content.
            canvas.drawRect(left, height - selectedIndicatorThickness, right, height, selectedIndicatorPaint);
        }

        // Thin underline along the entire bottom edge
        canvas.drawRect(0, height - bottomBorderThickness, getWidth(), height, bottomBorderPaint);
    }

    private static int setColorAlpha(int color, byte alpha) {
        // The byte is widened to an int; 0x26 is positive, so the alpha stays 38.
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * Blend {@code color1} and {@code color2} using the given ratio.
     *
     * @param ratio of which to blend. 1.0 will return {@code color1}, 0.5 will give an even blend,
     *              0.0 will return {@code color2}.
     */
    private static int blendColors(int color1, int color2, float ratio) {
        final float inverseRation = 1f - ratio;
        float r = (Color.red(color1) * ratio) + (Color.red(color2) * inverseRation);
        float g = (Color.green(color1) * ratio) + (Color.green(color2) * inverseRation);
        float b = (Color.blue(color1) * ratio) + (Color.blue(color2) * inverseRation);
        // Channels are truncated and alpha is dropped, so the result is always opaque: white and
        // black at 0.5 give 127,127,127.
        return Color.rgb((int) r, (int) g, (int) b);
    }
}
