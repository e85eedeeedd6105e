package com.ds.app.view.bindadapter.text;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/**
 * Text binding used by the generated binding classes. A non-empty flag (the searched word) is
 * shown in colour wherever it occurs in the text.
 */
public class TextViewAdapter {

    public static void setText(TextView textView, String text, String flag) {
        // Null is shown as an empty text.
        if (text == null) text = "";
        if (TextUtils.isEmpty(flag) || !text.contains(flag)) {
            textView.setText(text);
            return;
        }
        SpannableString span = new SpannableString(text);
        int index = text.indexOf(flag);
        while (index >= 0) {
            // Each match gets a span of its own, since one span object can mark only one range of
            // a text.
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#F23B3B")), index, index + flag.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The search goes on after the end of the match, so matches never overlap: "aa" in
            // "aaa" colours only the first two letters.
            index = text.indexOf(flag, index + flag.length());
        }
        textView.setText(span);
    }
}
