/*
 * Subclasses the library CircleImageView without adding any behaviour, so layouts can name it from
 * this package; each constructor only forwards its arguments to the superclass.
 */
package app.bridarix.com.e4e.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Round profile picture beside the parent's own chat bubbles.
 */
public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
