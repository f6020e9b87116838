// Stand-in for the Places SDK for Android (a service that can't be had here): the places that match a search.
package com.google.android.libraries.places.api.net;

import com.google.android.libraries.places.api.model.AutocompletePrediction;

import java.util.ArrayList;
import java.util.List;

public final class FindAutocompletePredictionsResponse {
    String status;
    private List<AutocompletePrediction> predictions = new ArrayList<>();

    public List<AutocompletePrediction> getAutocompletePredictions() {
        return predictions;
    }
}
