/*
 * Receives a tapped link's phrase, how it was matched, and its data.
 */
package com.telteren.core.span;

public interface LinkClickListener {

    void onLinkClick(CharSequence text, MatchType matchType, Object data);
}
