/*
 * Shows long text cut to a set number of lines with a tappable expand tip, and after expanding,
 * the whole text with a collapse tip. The caller's text is kept in fullText. onMeasure builds the
 * shown text for the current width with buildText and writes it back through setText while
 * internalSet is raised, so the rebuild is not taken as new caller text. Any setting change or tip
 * tap resets laidOutWidth and requests layout, which forces the next measure to rebuild. The tip
 * is a ClickableSpan handled by LinkMovementMethod, and performClick swallows the click that
 * follows a tip tap.
 */
package com.ds.app.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text that shows at most the collapsed number of lines followed by the expand tip ("全文");
 * a tap on the tip shows the whole text followed by the collapse tip ("收起"). A tap elsewhere is
 * an ordinary click.
 */
public class MyCollapseeView extends AppCompatTextView {
    /**
     * With the default of Integer.MAX_VALUE no text ever passes the limit, so no tip appears until
     * setCollapsedLines is called.
     */
    private int collapsedLines = Integer.MAX_VALUE;
    private int tipsColor = Color.BLUE;
    private boolean tipsUnderline;
    /**
     * collapsedText is the tip shown in the expanded state, and a tap on it collapses.
     * expandedText is the tip shown while collapsed.
     */
    private String collapsedText = "收起";
    private String expandedText = "全文";
    // No initialiser: TextView's constructor already sets the text through setText.
    private CharSequence fullText;
    private boolean expanded;
    /**
     * Raised only around the setText call in onMeasure, so setText passes the built text through
     * without resetting fullText or expanded.
     */
    private boolean internalSet;
    /**
     * Set when the tip's span is clicked, and consumed by the next performClick.
     */
    private boolean tipClicked;
    /**
     * The content width the current shown text was built for. A value of -1 forces a rebuild on
     * the next measure.
     */
    private int laidOutWidth = -1;

    public MyCollapseeView(Context context) {
        this(context, null);
    }

    public MyCollapseeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // LinkMovementMethod is what delivers taps to the ClickableSpan tip. A transparent
        // highlight hides the press colour on it.
        setMovementMethod(LinkMovementMethod.getInstance());
        setHighlightColor(Color.TRANSPARENT);
    }

    public void setCollapsedLines(int collapsedLines) {
        this.collapsedLines = collapsedLines;
        relayoutText();
    }

    public void setTipsColor(int tipsColor) {
        this.tipsColor = tipsColor;
        relayoutText();
    }

    public void setTipsUnderline(boolean tipsUnderline) {
        this.tipsUnderline = tipsUnderline;
        relayoutText();
    }

    public void setCollapsedText(String collapsedText) {
        this.collapsedText = collapsedText;
        relayoutText();
    }

    public void setExpandedText(String expandedText) {
        this.expandedText = expandedText;
        relayoutText();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (internalSet) {
            super.setText(text, type);
            return;
        }
        // New caller text becomes the source, starts collapsed and forces a rebuild. A null text
        // is stored as an empty string.
        fullText = text == null ? "" : text;
        expanded = false;
        laidOutWidth = -1;
        super.setText(fullText, type);
        requestLayout();
    }

    private void relayoutText() {
        laidOutWidth = -1;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        if (fullText == null) fullText = "";
        // Rebuilds only when the width changed or laidOutWidth was reset. This keeps the setText
        // and second measure below from starting another rebuild.
        if (width > 0 && width != laidOutWidth) {
            laidOutWidth = width;
            internalSet = true;
            setText(buildText(width));
            internalSet = false;
            // Measures again so the height matches the rebuilt text, which may be shorter or
            // longer.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    private CharSequence buildText(int width) {
        TextPaint paint = getPaint();
        // Lays out the full text at the content width, with the view's paint and line spacing, to
        // count its lines.
        StaticLayout layout = new StaticLayout(fullText, paint, width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), false);
        // Text that fits within the limit is shown as it is, with no tip in either state.
        if (layout.getLineCount() <= collapsedLines) {
            return fullText;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (expanded) {
            // In the expanded state the text is the whole source, then a space, then the collapse
            // tip.
            builder.append(fullText).append(" ");
            appendTip(builder, collapsedText);
            return builder;
        }
        String tail = "…" + expandedText;
        // end is the index just after the last allowed line. The ellipsis and the expand tip go
        // after it.
        int end = layout.getLineEnd(collapsedLines - 1);
        float tailWidth = paint.measureText(tail);
        float lastLineWidth = layout.getLineWidth(collapsedLines - 1);
        int lineStart = layout.getLineStart(collapsedLines - 1);
        // Characters are dropped from the last shown line until the tip fits beside it.
        while (end > lineStart && (lastLineWidth + tailWidth > width || fullText.charAt(end - 1) == '\n')) {
            end--;
            // The width is measured again from the line start after each dropped character. If end
            // reaches lineStart, the line empties and the tip stands alone on it.
            lastLineWidth = paint.measureText(fullText, lineStart, end);
        }
        builder.append(fullText.subSequence(0, end)).append("…");
        appendTip(builder, expandedText);
        return builder;
    }

    private void appendTip(SpannableStringBuilder builder, String tip) {
        int start = builder.length();
        builder.append(tip);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                tipClicked = true;
                // Flips the state and forces a rebuild on the next measure. fullText is unchanged,
                // so only the cut and the tip change.
                expanded = !expanded;
                relayoutText();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(tipsColor);
                // Colour and underline are read when the span draws, so they follow the current
                // fields.
                ds.setUnderlineText(tipsUnderline);
            }
        }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    @Override
    public boolean performClick() {
        // A tap on the tip only expands or collapses; it is not passed on as a click.
        if (tipClicked) {
            // The flag is cleared so the next tap outside the tip counts as a normal click.
            tipClicked = false;
            return true;
        }
        return super.performClick();
    }
}
