package com.telteren.core.api;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.telteren.core.network.ApiService;
import com.telteren.core.utils.AppPreferences;
import com.telteren.core.utils.AppUtils;
import com.telteren.core.utils.JsonCallback;
import com.telteren.core.utils.Logger;

import retrofit2.Retrofit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles the searching for a block of text against the Places API and querying for address
 * coordinates for a given address.
 */
public class PlaceSearcher {
    private AppPreferences prefs;
    private Context context;
    private PlacesClient placesClient;
    private PlaceSearchListener listener;

    /**
     * Places is initialized with the key on every construction, and the client is bound to the
     * context given here.
     */
    public PlaceSearcher(Context c, PlaceSearchListener l){
        context = c;
        listener = l;

        prefs = new AppPreferences(context);
        String apiKey = AppUtils.getGoogleApiKey(context,prefs);
        Places.initialize(context, apiKey);
        placesClient = Places.createClient(context);
    }


    /**
     * Searches for a certain block of text against the Places API. When the operation has completed,
     * the PlaceSearchListener that was created previously will be notified.
     *
     * @param query the text to use for the search.
     * @param center the center of the area, with a radius of 50, that the search is biased towards.
     *
     */
    public void searchPlaces(String query, final LatLng center){
        Logger.log("Searching for : " + query);

        // Called on the caller's thread before the request is sent, so onSearchStarted always
        // precedes onPredictionsFound or onSearchFailed.
        listener.onSearchStarted();

        // A fresh token per call makes each search its own autocomplete session.
        AutocompleteSessionToken token = AutocompleteSessionToken.newInstance();

       // The bias area is built from center with 50.0 passed as the radius value.
       FindAutocompletePredictionsRequest request = FindAutocompletePredictionsRequest.builder()
               .setLocationBias(AppUtils.createSearchBounds(center,50.0))
               .setSessionToken(token)
               .setQuery(query)
               .build();

        // Without an executor argument these listeners run on the main thread.
        placesClient.findAutocompletePredictions(request).addOnSuccessListener(new OnSuccessListener<FindAutocompletePredictionsResponse>() {
            @Override
            public void onSuccess(FindAutocompletePredictionsResponse response) {
                handlePredictions(response);
            }
            public void handlePredictions(FindAutocompletePredictionsResponse response) {
                listener.onPredictionsFound(response);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override public void onFailure(Exception exception) {
                // Every failure reaches the listener; the status code is only logged when the
                // exception is an ApiException.
                listener.onSearchFailed();
                if (exception instanceof ApiException) {
                    ApiException apiException = (ApiException) exception;

                    Logger.log("Place not found: " + apiException.getStatusCode());
                }
            }
        });
    }


    /**
     * Connects to the geocoding API and queries against it to get the coordinates for a given address.
     *
     * @param address the address to get the coordinates of.
     */
    public void geocodeAddress(String address){
        fetchGeocode(address);
    }


    /**
     * Proxy call to the Geocoding API. Fetches the coordinate data for a given address.
     *
     * @param address the position to query the API for.
     */
    private void fetchGeocode(String address){
        String apiKey = AppUtils.getGoogleApiKey(context,prefs);
        // Resolved against the geocode base URL below, giving e.g.
        // .../maps/api/geocode/json?address=Main%20St&key=<key>.
        String url = "json?address=" + Uri.encode(address) + "&key=" + apiKey;

        // Built separately from ApiClient.getService() because the base URL differs from
        // ApiClient.baseUrl.
        ApiService service = new Retrofit.Builder()
                .baseUrl("https://maps.googleapis.com/maps/api/geocode/")
                .build()
                .create(ApiService.class);


        try {
            service.fetchUrl(url).enqueue(new JsonCallback(context) {
                @SuppressLint("StaticFieldLeak")
                @Override
                protected void onSuccess(int code, JSONObject json) {
                    // Only the first result is read; onLocationFound fires only when it has
                    // geometry.location.lat, and a missing lng arrives as NaN.
                    JSONArray responses = json.optJSONArray("results");
                    if(responses.length() > 0){
                        JSONObject response = responses.optJSONObject(0);
                        if(response.has("geometry")){
                            JSONObject geometry = response.optJSONObject("geometry");
                            if(geometry.has("location")){
                                JSONObject location = geometry.optJSONObject("location");
                                if(location.has("lat")){
                                    double lat = location.optDouble("lat");
                                    double lng = location.optDouble("lng");
                                    Logger.log("Lat Lng :" + lat + ", " + lng);
                                    if(listener!=null){
                                        listener.onLocationFound(lat,lng);
                                    }

                                }
                            }
                        }
                    }
                }

                @Override
                protected void onError(int code, String errorMessage) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Callbacks for one searchPlaces call come in the order started, then either predictions or
     * failed.
     */
    public interface PlaceSearchListener {
        void onSearchStarted();
        void onSearchFailed();
        void onPredictionsFound(FindAutocompletePredictionsResponse response);
        void onLocationFound(double lat, double lng);
    }
}
