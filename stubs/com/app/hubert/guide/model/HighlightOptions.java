package com.app.hubert.guide.model;

import android.view.View;

import com.app.hubert.guide.listener.OnHighlightDrewListener;

/** Stand-in for the NewbieGuide library (not served): how one highlighted area looks and acts. */
public class HighlightOptions {
    /** Draws over the area after the page is dimmed; may be null. */
    public OnHighlightDrewListener onHighlightDrewListener;
    /** A view placed beside the area; may be null. */
    public RelativeGuide relativeGuide;
    /** Runs on a tap inside the area; read at tap time; may be null. */
    public View.OnClickListener onClickListener;

    public HighlightOptions() {
    }

    public static class Builder {
        private final HighlightOptions options = new HighlightOptions();

        public Builder setOnHighlightDrewListener(OnHighlightDrewListener listener) {
            options.onHighlightDrewListener = listener;
            return this;
        }

        public Builder setRelativeGuide(RelativeGuide relativeGuide) {
            options.relativeGuide = relativeGuide;
            return this;
        }

        public HighlightOptions build() {
            return options;
        }
    }
}
