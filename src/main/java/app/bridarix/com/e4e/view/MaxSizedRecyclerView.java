package app.bridarix.com.e4e.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that grows with its content up to a maximum height (in dp), then scrolls.
 */
public class MaxSizedRecyclerView extends RecyclerView {

    private int maxHeightPx = 0;

    public MaxSizedRecyclerView(Context context) {
        super(context);
    }

    public MaxSizedRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxSizedRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * @param maxHeight the maximum height in dp; 0 or less means no limit
     */
    public void setMaxHeight(int maxHeight) {
        // Example: 200 dp at density 2.0 gives 400 px; an unchanged value skips the relayout.
        int px = maxHeight <= 0 ? 0 : Math.round(maxHeight * getResources().getDisplayMetrics().density);
        if (px != maxHeightPx) {
            maxHeightPx = px;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (maxHeightPx > 0) {
            int mode = MeasureSpec.getMode(heightSpec);
            int size = MeasureSpec.getSize(heightSpec);
            // Only tightens the spec: an unlimited or larger height becomes AT_MOST the maximum,
            // so short content still wraps; a smaller parent limit is kept as it is, mode
            // included.
            if (mode == MeasureSpec.UNSPECIFIED || size > maxHeightPx) {
                heightSpec = MeasureSpec.makeMeasureSpec(maxHeightPx, MeasureSpec.AT_MOST);
            }
        }
        super.onMeasure(widthSpec, heightSpec);
    }
}
