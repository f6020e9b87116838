package com.telteren.core.utils;

import java.util.Locale;

public class FareFormatter {

    /**
     * The symbol followed by the fare, e.g. "$14.50", or "$15" when the company rounds fares.
     */
    public static String format(boolean rounded, double fare, String symbol) {
        return String.format(Locale.ENGLISH, rounded ? "%s%.0f" : "%s%.2f", symbol, fare);
    }
}
