/*
 * Gson-bound place result: each Place carries a short text, a full place name, and a geometry
 * whose coordinates arrive as a bare list of numbers.
 */
package com.telteren.bookingnormal.ui.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The outer class binds no keys itself; Place is the type filled from JSON.
 */
public class PlacesResponse implements Serializable {

    public class Place  implements Serializable{

        @SerializedName("text")
        @Expose
        private String text;
        @SerializedName("place_name")
        @Expose
        private String placeName;

        @SerializedName("geometry")
        @Expose
        private Geometry geometry;


        public String getText() {
            return text;
        }

        public String getPlaceName() {
            return placeName;
        }

        public Geometry getGeometry() {
            return geometry;
        }

        public class Geometry implements Serializable{

            @SerializedName("coordinates")
            @Expose
            private List<Double> coordinates;


            /**
             * The coordinates have no named axes and are null when missing. Callers read them by
             * index, so they should check the list length first.
             */
            public List<Double> getCoordinates() {
                return coordinates;
            }
        }
    }

}
