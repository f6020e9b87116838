/*
 * Declares the SavedPlace type that Gson fills for one saved place: an id, a title, a location
 * string, a latitude and longitude kept as strings, and an Integer type.
 */
package com.telteren.bookingnormal.ui.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SavedPlaceList implements Serializable {

    /**
     * An inner, non-static class, so each instance keeps a reference to an enclosing
     * SavedPlaceList, and Java serialization writes that outer object as well.
     */
    public class SavedPlace implements Serializable{

        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("location")
        @Expose
        private String location;
        /**
         * The coordinates are strings, not numbers, so callers must parse them before use.
         */
        @SerializedName("latitude")
        @Expose
        private String latitude;
        @SerializedName("longitude")
        @Expose
        private String longitude;
        @SerializedName("type")
        @Expose
        private Integer type;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getLocation() {
            return location;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public Integer getType() {
            return type;
        }
    }
}
