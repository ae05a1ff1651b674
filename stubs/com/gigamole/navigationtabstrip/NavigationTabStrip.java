// Stand-in for NavigationTabStrip (com.github.devlight.navigationtabstrip:navigationtabstrip), which no registry here serves: draws the titles with an underline strip, selects the pager's page on tap and follows page changes.
package com.gigamole.navigationtabstrip;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class NavigationTabStrip extends View implements ViewPager.OnPageChangeListener {
    private static final int INACTIVE_COLOR = Color.GRAY;
    private static final int ACTIVE_COLOR = 0xFF212121;

    private final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint stripPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float stripHeight;
    private String[] titles = new String[0];
    private ViewPager viewPager;
    private int index;
    private float stripPosition;

    public NavigationTabStrip(Context context) {
        this(context, null);
    }

    public NavigationTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavigationTabStrip(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        titlePaint.setTextAlign(Paint.Align.CENTER);
        titlePaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        stripHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        TypedArray theme = context.obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        stripPaint.setColor(theme.getColor(0, Color.RED));
        theme.recycle();
    }

    public void setTitles(String... titles) {
        this.titles = titles != null ? titles.clone() : new String[0];
        if (index >= this.titles.length) {
            index = Math.max(0, this.titles.length - 1);
            stripPosition = index;
        }
        requestLayout();
        invalidate();
    }

    public void setViewPager(ViewPager viewPager) {
        if (viewPager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not provide adapter instance.");
        }
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(this);
        }
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        index = viewPager.getCurrentItem();
        stripPosition = index;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics metrics = titlePaint.getFontMetrics();
        int wanted = (int) Math.ceil(metrics.descent - metrics.ascent + 3 * stripHeight + getPaddingTop() + getPaddingBottom() + 16 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = titles.length;
        if (count == 0) {
            return;
        }
        float tabWidth = (float) getWidth() / count;
        Paint.FontMetrics metrics = titlePaint.getFontMetrics();
        float baseline = (getHeight() - stripHeight) / 2f - (metrics.ascent + metrics.descent) / 2f;
        for (int i = 0; i < count; i++) {
            titlePaint.setColor(i == index ? ACTIVE_COLOR : INACTIVE_COLOR);
            canvas.drawText(titles[i], tabWidth * i + tabWidth / 2f, baseline, titlePaint);
        }
        float left = tabWidth * stripPosition;
        canvas.drawRect(left, getHeight() - stripHeight, left + tabWidth, getHeight(), stripPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (titles.length == 0 || !isEnabled()) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int tapped = (int) (event.getX() / ((float) getWidth() / titles.length));
            tapped = Math.max(0, Math.min(titles.length - 1, tapped));
            selectTab(tapped);
            performClick();
        }
        return true;
    }

    private void selectTab(int tab) {
        if (viewPager != null) {
            viewPager.setCurrentItem(tab, true);
        } else {
            index = tab;
            stripPosition = tab;
            invalidate();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        stripPosition = position + positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        index = position;
        stripPosition = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            stripPosition = index;
            invalidate();
        }
    }
}
