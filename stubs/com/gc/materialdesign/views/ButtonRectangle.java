// Stand-in for ButtonRectangle (com.github.navasmdc:MaterialDesign), which no registry here serves: a filled button with a white label.
package com.gc.materialdesign.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

public class ButtonRectangle extends Button {
    static final int DEFAULT_BACKGROUND = 0xFF1E88E5;

    public ButtonRectangle(Context context) {
        this(context, null);
    }

    public ButtonRectangle(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getBackground() == null) {
            setBackgroundColor(DEFAULT_BACKGROUND);
        }
        if (textButton != null) {
            textButton.setTextColor(Color.WHITE);
        }
    }
}
