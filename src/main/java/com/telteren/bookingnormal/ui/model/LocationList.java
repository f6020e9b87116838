/*
 * Holds the list of cities that Gson reads from the JSON key "Location". Each City carries a
 * title, a longitude and a latitude, and both the outer list and City implement Serializable.
 */
package com.telteren.bookingnormal.ui.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class LocationList implements Serializable {

    /**
     * Stays null when the JSON has no "Location" key, so callers must check it before iterating.
     */
    @SerializedName("Location")
    @Expose
    private List<City> locations = null;

    public List<City> getLocations() {
        return locations;
    }

    /**
     * Serializing a City also writes its enclosing LocationList. Coordinates here are
     * strings, not numbers.
     */
    public class City implements Serializable{

        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("longitude")
        @Expose
        private String longitude;
        @SerializedName("latitude")
        @Expose
        private String latitude;

        public String getTitle() {
            return title;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getLatitude() {
            return latitude;
        }
    }
}
