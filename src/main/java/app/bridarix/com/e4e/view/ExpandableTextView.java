package app.bridarix.com.e4e.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that shows its text cut to {@link #TRIM_LENGTH} characters followed by an ellipsis
 * until it is toggled, then the whole text.
 *
 * The adapters write the state into the public flag {@code collapsed} (true while the text is cut,
 * set to "not extended" by the callers) and then call {@link #applyExpandedState()} or {@code setText}.
 */
public class ExpandableTextView extends TextView {

    private static final int TRIM_LENGTH = 200;
    private static final String ELLIPSIS = "...";

    public boolean collapsed = true;

    private CharSequence originalText;
    private CharSequence trimmedText;
    private BufferType bufferType;

    public ExpandableTextView(Context context) {
        super(context);
        // The collapsed field is only assigned after super returns, so this call applies the
        // initial cut state to any text stored during construction.
        applyExpandedState();
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyExpandedState();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        originalText = text;
        // The cut copy is built once per text, so toggling later only swaps between the two stored
        // values.
        trimmedText = getTrimmedText(text);
        bufferType = type;
        applyExpandedState();
    }

    /**
     * Shows the cut or the whole text, as the flag says.
     */
    public void applyExpandedState() {
        super.setText(collapsed ? trimmedText : originalText, bufferType != null ? bufferType : BufferType.NORMAL);
    }

    private static CharSequence getTrimmedText(CharSequence text) {
        if (text != null && text.length() > TRIM_LENGTH) {
            // Example: a 250-character text shows its first 200 characters plus "...", 203 in all;
            // texts of 200 or fewer characters are shown unchanged.
            return new SpannableStringBuilder(text, 0, TRIM_LENGTH).append(ELLIPSIS);
        }
        return text;
    }
}
