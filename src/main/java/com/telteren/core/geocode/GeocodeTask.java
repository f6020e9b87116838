/*
 * Turns a latitude and longitude into a one-line address string using Android's Geocoder on a
 * background thread. reverseGeocode asks for a single match and joins its address lines with
 * commas, or its named parts when it has no lines. deliverAddress then trims a trailing comma on
 * the main thread and hands the text, the country name and the tag to the listener. setListener
 * must be called before start, since without a listener the result is dropped.
 */
package com.telteren.core.geocode;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Converts a coordinate into a real address.
 */
public class GeocodeTask extends AsyncTask<Void,Void,String> {

    /**
     * Set from the matched address in reverseGeocode and read later by deliverAddress; it stays
     * empty when no address matches.
     */
    private String countryName = "";

    private Geocoder geocoder;
    private double latitude;
    private double longitude;

    private GeocodeListener listener;
    /**
     * Caller-chosen label returned with the result; it stays -1 when the three-argument
     * constructor is used.
     */
    private int tag = -1;

    public interface GeocodeListener {
        void onResult(String address, String countryName, int tag);
        void onFailure();
    }

    public GeocodeTask(Context c, double lat, double lng){
        geocoder = new Geocoder(c, Locale.getDefault());
        latitude = lat;
        longitude = lng;
    }

    public GeocodeTask(Context c, double lat, double lng, int tag){
        geocoder = new Geocoder(c, Locale.getDefault());
        latitude = lat;
        longitude = lng;

        this.tag = tag;
    }

    @Override
    protected String doInBackground(Void... params) {
        return reverseGeocode(params);
    }

    @Override
    protected void onPostExecute(String address) {
        deliverAddress(address);
    }

    protected String reverseGeocode(Void[] params){
        try {
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
            if(addresses != null && addresses.size() > 0 ){
                Address address = addresses.get(0);
                StringBuilder addressFragments = new StringBuilder();

                // getMaxAddressLineIndex is -1 when the address has no lines, so the loop is
                // skipped and the fallback below runs; two lines "1 Main St" and "Springfield"
                // give "1 Main St,Springfield,".
                for(int i =0; i<=address.getMaxAddressLineIndex(); i++) {
                    addressFragments.append(address.getAddressLine(i)).append(",");
                }

                if(addressFragments.toString().length() == 0){
                    if(address.getFeatureName() != null) addressFragments.append(address.getFeatureName()).append(",");
                    if(address.getSubLocality() != null) addressFragments.append(address.getSubLocality()).append(",");
                    if(address.getLocality() != null) addressFragments.append(address.getLocality()).append(",");
                    if(address.getAdminArea() != null) addressFragments.append(address.getAdminArea()).append(",");
                    if(address.getCountryName() != null) addressFragments.append(address.getCountryName());
                }

                countryName = address.getCountryName();
                return addressFragments.length() == 0 ? null : addressFragments.toString();
            }
        } catch (IOException ignored) {
            Log.e("ExampleApp", "Unable connect to Geocoder");
        }
        return null;
    }

    protected void deliverAddress(String address){
        if(listener != null) {
            if(address == null)
                listener.onFailure();
            else {
                // Strips the separator left by the loop, turning "1 Main St,Springfield," into "1
                // Main St,Springfield".
                if(address.charAt(address.length() - 1) == ','){
                    address = address.substring(0, address.length()-1);
                }
                listener.onResult(address, countryName, tag);
            }
        }
        super.onPostExecute(address);
    }


    public void setListener(GeocodeListener listener) {
        this.listener = listener;
    }

    public void start(){
        execute();
    }

}
