package app.bridarix.com.e4e.view;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Chat bubble text: a wrapped text is as wide as its widest line, not as wide as the space it got,
 * so the bubble hugs the text.
 */
public class TightTextView extends TextView {

    public TightTextView(Context context) {
        super(context);
    }

    public TightTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TightTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        Layout layout = getLayout();
        // Text that is not laid out yet or fits on one line is left as measured.
        if (layout == null || layout.getLineCount() < 2) {
            return;
        }

        float widestLine = 0;
        for (int i = 0; i < layout.getLineCount(); i++) {
            widestLine = Math.max(widestLine, layout.getLineWidth(i));
        }

        // Compound paddings include any drawables beside the text, so those stay inside the
        // narrowed width.
        int width = (int) Math.ceil(widestLine) + getCompoundPaddingLeft() + getCompoundPaddingRight();
        if (width < getMeasuredWidth()) {
            // Measuring again with EXACTLY lays the text out at the new width; a wider result is
            // never applied, so the view only shrinks.
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
        }
    }
}
