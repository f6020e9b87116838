// Stand-in for the Places SDK for Android (a service that can't be had here): one place that matches a search,
// read from the backend stand-in's answer (Google's autocomplete form).
package com.google.android.libraries.places.api.model;

import android.text.SpannableString;
import android.text.style.CharacterStyle;

import com.google.gson.annotations.SerializedName;

public final class AutocompletePrediction {
    @SerializedName("place_id")
    private String placeId;
    private String description;
    @SerializedName("structured_formatting")
    private Formatting formatting;

    private static final class Formatting {
        @SerializedName("main_text")
        String mainText;
    }

    public String getPlaceId() {
        return placeId;
    }

    /** The place's name; the style would mark the matched part and is not applied. */
    public SpannableString getPrimaryText(CharacterStyle matchStyle) {
        return new SpannableString(formatting == null ? description : formatting.mainText);
    }

    public SpannableString getFullText(CharacterStyle matchStyle) {
        return new SpannableString(description);
    }
}
