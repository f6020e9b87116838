package com.telteren.core.utils;

import android.os.AsyncTask;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.PolyUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Decodes a Google Directions answer off the main thread: the first route's overview polyline
 * and its first leg's distance and duration texts go to onGetRoute. An answer without a route
 * gives an empty point list.
 */
public abstract class DirectionsAsync extends AsyncTask<Void, Void, ArrayList<LatLng>> {
    private final JSONObject json;
    private String distance;
    private String duration;

    public DirectionsAsync(JSONObject json) {
        this.json = json;
    }

    public abstract void onGetRoute(ArrayList<LatLng> points, String distance, String duration);

    @Override
    protected ArrayList<LatLng> doInBackground(Void... voids) {
        try {
            JSONObject route = json.getJSONArray("routes").getJSONObject(0);
            JSONObject leg = route.getJSONArray("legs").getJSONObject(0);
            distance = leg.getJSONObject("distance").getString("text");
            duration = leg.getJSONObject("duration").getString("text");
            return new ArrayList<>(PolyUtil.decode(route.getJSONObject("overview_polyline").getString("points")));
        } catch (JSONException e) {
            Logger.error(e.getMessage());
            return new ArrayList<>();
        }
    }

    @Override
    protected void onPostExecute(ArrayList<LatLng> points) {
        onGetRoute(points, distance, duration);
    }
}
