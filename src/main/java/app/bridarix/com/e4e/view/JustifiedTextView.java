/*
 * Lays out and draws plain text as paragraphs split at newlines, stretching every line but a
 * paragraph's last so that it spans the content width. breakLines fills words into Line objects
 * and caches them for the width they were built for. onMeasure and onDraw both call breakLines, so
 * the lines are rebuilt only when the width changes or setText clears the cache. onMeasure takes
 * the height from the line count, the font's line height and the extra spacing, and onDraw walks
 * the same lines, placing words from the left or, for RIGHT, from the right edge.
 */
package app.bridarix.com.e4e.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a text as justified paragraphs: every line but the last of a paragraph is stretched to the
 * full width by widening the gaps between its words. With Paint.Align.RIGHT (Arabic or Hebrew text)
 * the words run from the right edge leftwards and the last line of a paragraph sits on the right.
 */
public class JustifiedTextView extends View {

    private static final float TEXT_SIZE_SP = 15f;
    private static final int TEXT_COLOR = Color.argb(222, 0, 0, 0);

    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Never null: setText turns null into an empty string, which breakLines turns into no lines.
     */
    private String text = "";
    private Paint.Align alignment = Paint.Align.LEFT;
    /**
     * Held in pixels, converted from dp in setLineSpacing.
     */
    private int lineSpacing;

    private final List<Line> lines = new ArrayList<>();
    /**
     * The width the cached lines belong to; setText sets it back to -1, so the lines are rebuilt
     * for the new text at the next measure or draw with a non-negative content width.
     */
    private int linesWidth = -1;

    public JustifiedTextView(Context context) {
        super(context);
        init();
    }

    public JustifiedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP,
                getResources().getDisplayMetrics()));
        paint.setColor(TEXT_COLOR);
        paint.setTypeface(Typeface.DEFAULT);
    }

    public void setText(String text) {
        this.text = text != null ? text : "";
        // read out as a whole by screen readers
        setContentDescription(this.text);
        linesWidth = -1;
        requestLayout();
        invalidate();
    }

    public void setAlignment(Paint.Align alignment) {
        // Alignment does not change line breaking or size, so a redraw is enough and no new layout
        // is requested.
        this.alignment = alignment != null ? alignment : Paint.Align.LEFT;
        invalidate();
    }

    /** Extra space between two lines, in dp. */
    public void setLineSpacing(int lineSpacing) {
        // For example, 4 dp at density 2.0 becomes 8 px.
        this.lineSpacing = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, lineSpacing,
                getResources().getDisplayMetrics()));
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // With no width limit the view is as wide as its widest paragraph on one line, plus
        // padding; AT_MOST takes the smaller of that and the limit, so short text does not fill
        // the parent.
        if (widthMode == MeasureSpec.UNSPECIFIED) {
            width = naturalWidth() + getPaddingLeft() + getPaddingRight();
        } else if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(width, naturalWidth() + getPaddingLeft() + getPaddingRight());
        }
        // The lines must be built before textHeight, which counts them.
        breakLines(width - getPaddingLeft() - getPaddingRight());
        int height = getPaddingTop() + getPaddingBottom() + textHeight();
        // resolveSize keeps the text height unless the parent's spec fixes or caps it.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        // This rebuilds only if the laid-out width differs from the last width used for breaking.
        breakLines(contentWidth);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float lineHeight = metrics.descent - metrics.ascent;
        float spaceWidth = paint.measureText(" ");
        // The ascent is negative, so subtracting it puts the first baseline low enough for the
        // tallest glyphs to start at the top padding.
        float baseline = getPaddingTop() - metrics.ascent;
        boolean rightToLeft = alignment == Paint.Align.RIGHT;

        for (Line line : lines) {
            float wordsWidth = 0;
            for (String word : line.words) {
                wordsWidth += paint.measureText(word);
            }
            float gap = spaceWidth;
            if (!line.lastOfParagraph && line.words.size() > 1) {
                // For example, with a content width of 300 and three words measuring 210 together,
                // the gap is (300 - 210) / 2 = 45; last lines and one-word lines keep the normal
                // space width.
                gap = (contentWidth - wordsWidth) / (line.words.size() - 1);
            }
            // This line width is used only to centre a paragraph's last line.
            float lineWidth = wordsWidth + gap * Math.max(0, line.words.size() - 1);
            float x;
            if (rightToLeft) {
                // Each word is drawn ending at x, and x then moves left, so the line's first word
                // lands rightmost.
                x = getPaddingLeft() + contentWidth;
            } else if (alignment == Paint.Align.CENTER && line.lastOfParagraph) {
                x = getPaddingLeft() + (contentWidth - lineWidth) / 2;
            } else {
                x = getPaddingLeft();
            }
            for (String word : line.words) {
                float wordWidth = paint.measureText(word);
                if (rightToLeft) {
                    canvas.drawText(word, x - wordWidth, baseline, paint);
                    x -= wordWidth + gap;
                } else {
                    canvas.drawText(word, x, baseline, paint);
                    x += wordWidth + gap;
                }
            }
            // Baselines move down by the line height plus spacing, the same sizes textHeight adds
            // up.
            baseline += lineHeight + lineSpacing;
        }
    }

    private int naturalWidth() {
        float widest = 0;
        // Each paragraph is measured as one unbroken line, spaces included as written.
        for (String paragraph : text.split("\n")) {
            widest = Math.max(widest, paint.measureText(paragraph));
        }
        return (int) Math.ceil(widest);
    }

    private int textHeight() {
        if (lines.isEmpty()) {
            return 0;
        }
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float lineHeight = metrics.descent - metrics.ascent;
        // Spacing falls only between lines, so n lines add n - 1 gaps; three lines of 20 px with 8
        // px spacing give 76.
        return (int) Math.ceil(lines.size() * lineHeight + (lines.size() - 1) * lineSpacing);
    }

    /** Fills the words of each paragraph into lines no wider than the given width. */
    private void breakLines(int width) {
        if (width == linesWidth) {
            return;
        }
        linesWidth = width;
        lines.clear();
        // An empty text or a zero or negative width gives no lines, so the height is just the
        // padding.
        if (text.isEmpty() || width <= 0) {
            return;
        }
        float spaceWidth = paint.measureText(" ");
        for (String paragraph : text.split("\n")) {
            int firstLine = lines.size();
            Line line = new Line();
            float used = 0;
            // Splitting on runs of whitespace collapses repeated spaces; an empty paragraph yields
            // one empty string, skipped below, and so becomes an empty last line that still takes
            // a line's height.
            for (String word : paragraph.trim().split("\\s+")) {
                if (word.isEmpty()) {
                    continue;
                }
                // a word wider than the line is cut into pieces that fit
                while (paint.measureText(word) > width) {
                    // breakText returns how many characters fit in the width; at least one is
                    // taken, so the word gets shorter on each pass even if a single character is
                    // wider than the line.
                    int fit = Math.max(1, paint.breakText(word, true, width, null));
                    // A partly filled line is closed first, so the piece starts a line of its own.
                    if (!line.words.isEmpty()) {
                        lines.add(line);
                        line = new Line();
                    }
                    line.words.add(word.substring(0, fit));
                    // Each piece that fits fills a line alone, and used resets because the next
                    // line starts empty.
                    lines.add(line);
                    line = new Line();
                    used = 0;
                    word = word.substring(fit);
                }
                if (word.isEmpty()) {
                    continue;
                }
                float wordWidth = paint.measureText(word);
                // The first word on a line needs no space before it.
                float needed = line.words.isEmpty() ? wordWidth : used + spaceWidth + wordWidth;
                // A word that does not fit starts a new line; the closed line is not last of its
                // paragraph, so onDraw stretches it.
                if (needed > width) {
                    lines.add(line);
                    line = new Line();
                    needed = wordWidth;
                }
                line.words.add(word);
                used = needed;
            }
            // Adds no empty line after the final piece of a cut word, and marks that piece's line
            // as the paragraph's last instead.
            if (line.words.isEmpty() && lines.size() > firstLine) {
                // the paragraph ended with the last piece of a cut word
                lines.get(lines.size() - 1).lastOfParagraph = true;
            } else {
                line.lastOfParagraph = true;
                lines.add(line);
            }
        }
    }

    /**
     * One laid-out line: its words in reading order and whether it ends a paragraph, which decides
     * whether onDraw stretches it.
     */
    private static class Line {
        final List<String> words = new ArrayList<>();
        boolean lastOfParagraph;
    }
}
