// Stand-in for the Places SDK for Android (a service that can't be had here): hands each search to the backend
// stand-in (POST places/autocomplete, see standin.BackendLink) on a background thread; its answer has Google's
// autocomplete form, where a status other than OK or ZERO_RESULTS is a failure.
package com.google.android.libraries.places.api.net;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.libraries.places.api.model.RectangularBounds;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;

import standin.BackendLink;

/**
 * Unlike the SDK, where PlacesClient is an interface, this is a class, and each search runs on its
 * own new daemon thread.
 */
public class PlacesClient {
    private final String apiKey;

    public PlacesClient(String apiKey) {
        this.apiKey = apiKey;
    }

    public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request) {
        final JsonObject json = new JsonObject();
        json.addProperty("input", request.query);
        json.addProperty("sessiontoken", request.sessionToken == null ? null : request.sessionToken.toString());
        json.addProperty("key", apiKey);
        if (request.locationBias instanceof RectangularBounds) {
            LatLng southwest = ((RectangularBounds) request.locationBias).getSouthwest();
            LatLng northeast = ((RectangularBounds) request.locationBias).getNortheast();
            // The box is cut down to its centre, so corners 10,20 and 12,24 send "11.0,22.0"; any
            // other bias kind is not sent.
            json.addProperty("location", (southwest.latitude + northeast.latitude) / 2 + "," + (southwest.longitude + northeast.longitude) / 2);
        }
        final TaskCompletionSource<FindAutocompletePredictionsResponse> result = new TaskCompletionSource<>();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    FindAutocompletePredictionsResponse response = new Gson().fromJson(BackendLink.post("places/autocomplete", json.toString()), FindAutocompletePredictionsResponse.class);
                    if ("OK".equals(response.status) || "ZERO_RESULTS".equals(response.status)) {
                        result.setResult(response);
                    } else {
                        result.setException(new ApiException(new Status(CommonStatusCodes.ERROR, response.status)));
                    }
                } catch (IOException e) {
                    result.setException(new ApiException(new Status(CommonStatusCodes.NETWORK_ERROR, e.getMessage())));
                }
            }
        });
        thread.setDaemon(true);
        thread.start();
        return result.getTask();
    }
}
