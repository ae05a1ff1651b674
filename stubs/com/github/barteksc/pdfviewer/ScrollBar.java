// Stand-in for ScrollBar (com.github.barteksc:android-pdf-viewer 1.x), which no registry here serves: a vertical bar whose handle shows the PDFView's page and jumps to the page touched.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ScrollBar extends View {
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PDFView pdfView;

    public ScrollBar(Context context) {
        this(context, null);
    }

    public ScrollBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        handlePaint.setColor(0x99000000);
    }

    void addToPDFView(PDFView pdfView) {
        this.pdfView = pdfView;
        invalidate();
    }

    void pageChanged() {
        invalidate();
    }

    /** A narrow bar (8dp) unless the layout sets an exact width. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (8 * getResources().getDisplayMetrics().density);
        super.onMeasure(MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY ? widthMeasureSpec
                : MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pdfView == null || pdfView.getPageCount() == 0) {
            return;
        }
        int count = pdfView.getPageCount();
        float handleHeight = Math.max((float) getHeight() / count, 24 * getResources().getDisplayMetrics().density);
        handleHeight = Math.min(handleHeight, getHeight());
        float top = count > 1 ? (getHeight() - handleHeight) * pdfView.getCurrentPage() / (count - 1) : 0;
        canvas.drawRect(0, top, getWidth(), top + handleHeight, handlePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (pdfView == null || pdfView.getPageCount() == 0 || getHeight() == 0) {
            return false;
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            int count = pdfView.getPageCount();
            int page = (int) (event.getY() / getHeight() * count);
            page = Math.max(0, Math.min(count - 1, page));
            if (page != pdfView.getCurrentPage()) {
                pdfView.jumpTo(page + 1);
            }
        }
        return true;
    }
}
