// Stand-in for ButtonIcon (com.github.navasmdc:MaterialDesign), which no registry here serves: a clickable icon (its android:background).
package com.gc.materialdesign.views;

import android.content.Context;
import android.util.AttributeSet;

public class ButtonIcon extends Button {
    public ButtonIcon(Context context) {
        super(context);
    }

    public ButtonIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
