// Stand-in for Button (com.github.navasmdc:MaterialDesign), which no registry here serves: a RelativeLayout showing its android:text label.
package com.gc.materialdesign.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

public abstract class Button extends RelativeLayout {
    static final String ANDROIDXML = "http://schemas.android.com/apk/res/android";

    protected TextView textButton;

    public Button(Context context) {
        this(context, null);
    }

    public Button(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setFocusable(true);
        CharSequence text = readText(context, attrs);
        if (text != null) {
            textButton = new TextView(context);
            textButton.setText(text);
            textButton.setGravity(Gravity.CENTER);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            addView(textButton, params);
        }
    }

    private static CharSequence readText(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return null;
        }
        int textRes = attrs.getAttributeResourceValue(ANDROIDXML, "text", 0);
        if (textRes != 0) {
            return context.getResources().getText(textRes);
        }
        return attrs.getAttributeValue(ANDROIDXML, "text");
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (textButton != null) {
            textButton.setEnabled(enabled);
        }
    }
}
