package com.ds.app.guide;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ds.app.R;
import com.ds.guideview.Component;

/**
 * A guide step's tip beside its highlighted target: the text and a button that goes on to the
 * next step.
 */
abstract class BaseGuideComponent implements Component {
    private final String text;
    private final String buttonText;
    private final int anchor;

    BaseGuideComponent(String text, String buttonText, int anchor) {
        this.text = text;
        this.buttonText = buttonText;
        this.anchor = anchor;
    }

    /** What the button does: show the next step, or end the guide. */
    abstract void onNext();

    @Override
    public View getView(LayoutInflater inflater) {
        // Inflating with no parent means the root's layout params from the layout file are not
        // applied.
        View view = inflater.inflate(R.layout.guide_component, null);
        ((TextView) view.findViewById(R.id.guide_component_text)).setText(text);
        TextView next = view.findViewById(R.id.guide_component_next);
        next.setText(buttonText);
        // The subclass decides whether the button goes on to the next step or ends the guide.
        next.setOnClickListener(v -> onNext());
        return view;
    }

    @Override
    public int getAnchor() {
        return anchor;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        // Moves the tip 10 away from its target: a tip above it goes up (-10), any other goes down
        // (+10).
        return anchor == ANCHOR_TOP ? -10 : 10;
    }
}
