// Stand-in for ButtonFlat (com.github.navasmdc:MaterialDesign), which no registry here serves: a flat button whose "background" colour tints its label, with a touch ripple.
package com.gc.materialdesign.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ButtonFlat extends Button {
    float rippleSpeed = 6f;
    private final Paint ripplePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float rippleX;
    private float rippleY;
    private float rippleRadius = -1;

    public ButtonFlat(Context context) {
        this(context, null);
    }

    public ButtonFlat(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        ripplePaint.setColor(0x33000000);
        if (getBackground() instanceof ColorDrawable) {
            int color = ((ColorDrawable) getBackground()).getColor();
            setBackground(null);
            setBackgroundColor(color);
        }
    }

    public void setRippleSpeed(float rippleSpeed) {
        this.rippleSpeed = rippleSpeed;
    }

    /** As in the library, a flat button has no fill: the colour goes to its text. */
    @Override
    public void setBackgroundColor(int color) {
        if (textButton != null) {
            textButton.setTextColor(color);
        } else {
            super.setBackgroundColor(color);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isEnabled() && event.getAction() == MotionEvent.ACTION_DOWN) {
            rippleX = event.getX();
            rippleY = event.getY();
            rippleRadius = 0;
            postInvalidateOnAnimation();
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (rippleRadius >= 0) {
            canvas.drawCircle(rippleX, rippleY, rippleRadius, ripplePaint);
            rippleRadius += rippleSpeed;
            if (rippleRadius > Math.hypot(getWidth(), getHeight())) {
                rippleRadius = -1;
            }
            postInvalidateOnAnimation();
        }
    }
}
