package com.telteren.core.span;

/**
 * How a link was found in the text.
 */
public enum MatchType {
    TEXT
}
