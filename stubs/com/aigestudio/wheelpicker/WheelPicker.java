// Stand-in for WheelPicker (cn.aigestudio.wheelpicker:WheelPicker), which no registry here serves: a vertical wheel of items; dragging moves the centred (current) item.
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class WheelPicker extends View {
    /**
     * Fixed at seven in this stub, unlike the library, where the visible item count can be set.
     */
    private static final int VISIBLE_ITEMS = 7;

    private final Paint itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final float itemHeight;
    private List data = new ArrayList();
    private int currentItemPosition;
    private float dragStartY;
    private int dragStartPosition;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemPaint.setTextAlign(Paint.Align.CENTER);
        itemPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
        linePaint.setColor(Color.GRAY);
        itemHeight = itemPaint.getTextSize() * 2;
    }

    public List getData() {
        return data;
    }

    public void setData(List data) {
        if (data == null) {
            throw new NullPointerException("WheelPicker's data can not be null!");
        }
        this.data = data;
        if (currentItemPosition > data.size() - 1) {
            currentItemPosition = Math.max(0, data.size() - 1);
        }
        requestLayout();
        invalidate();
    }

    public void setSelectedItemPosition(int position) {
        currentItemPosition = Math.max(0, Math.min(data.size() - 1, position));
        invalidate();
    }

    public int getCurrentItemPosition() {
        return currentItemPosition;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float widest = 0;
        for (Object item : data) {
            widest = Math.max(widest, itemPaint.measureText(String.valueOf(item)));
        }
        int wantedWidth = (int) Math.ceil(widest) + getPaddingLeft() + getPaddingRight();
        int wantedHeight = (int) Math.ceil(itemHeight * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec), resolveSize(wantedHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        float textOffset = -(itemPaint.ascent() + itemPaint.descent()) / 2f;
        int half = VISIBLE_ITEMS / 2;
        for (int i = -half; i <= half; i++) {
            int position = currentItemPosition + i;
            if (position < 0 || position >= data.size()) {
                continue;
            }
            itemPaint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
            itemPaint.setAlpha(255 - Math.abs(i) * 200 / (half + 1));
            canvas.drawText(String.valueOf(data.get(position)), centerX, centerY + i * itemHeight + textOffset, itemPaint);
        }
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty() || !isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dragStartY = event.getY();
                dragStartPosition = currentItemPosition;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            // The position jumps by whole items with no fling or settle animation, unlike the
            // library, which scrolls the wheel smoothly.
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                int moved = Math.round((dragStartY - event.getY()) / itemHeight);
                setSelectedItemPosition(dragStartPosition + moved);
                return true;
            default:
                return true;
        }
    }
}
