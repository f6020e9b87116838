/*
 * Builds clickable phrases inside a fixed text through chained calls that keep a cursor: find
 * stores the phrase, span attaches a new Link over it, and color and data edit whichever Link span
 * created last. setClickListener installs LinkMovementMethod on the TextView so taps reach the
 * spans, and every Link reports to the one listener field.
 */
package com.telteren.core.span;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

/**
 * A text whose phrases become links: find(phrase).span() links the phrase, color and data style
 * the last link, and a tap hands the phrase and its data to the click listener.
 */
public class LinkSpannable extends SpannableString {
    private final Context context;
    private LinkClickListener listener;
    private String phrase;
    private Link link;

    private LinkSpannable(Context context, String text) {
        super(text);
        this.context = context;
    }

    public static LinkSpannable create(Context context, String text) {
        return new LinkSpannable(context, text);
    }

    public LinkSpannable setClickListener(TextView textView, LinkClickListener listener) {
        this.listener = listener;
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        return this;
    }

    public LinkSpannable find(String phrase) {
        this.phrase = phrase;
        return this;
    }

    /**
     * Only the first occurrence is linked, and the phrase must occur in the text, since indexOf
     * returns -1 otherwise and setSpan rejects that start.
     */
    public LinkSpannable span() {
        int start = toString().indexOf(phrase);
        link = new Link(phrase);
        setSpan(link, start, start + phrase.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    /**
     * Takes a color resource id, not a color value, and needs span to have run first, as link
     * starts out null.
     */
    public LinkSpannable color(int colorRes) {
        link.color = ContextCompat.getColor(context, colorRes);
        return this;
    }

    public LinkSpannable data(Object data) {
        link.data = data;
        return this;
    }

    private class Link extends ClickableSpan {
        private final String text;
        /**
         * Null keeps the default link color set by super.updateDrawState.
         */
        private Integer color;
        private Object data;

        Link(String text) {
            this.text = text;
        }

        @Override
        public void onClick(View widget) {
            if (listener != null) {
                listener.onLinkClick(text, MatchType.TEXT, data);
            }
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            super.updateDrawState(paint);
            if (color != null) {
                paint.setColor(color);
            }
        }
    }
}
