/*
 * Maps a response holding a list of nearby drivers, one company record and a key string. Gson
 * fills the outer object and both inner types. Callers read each Driver for its ID, seat count and
 * position, and the Company for its currency code and symbol. Only the key getter replaces a
 * missing value; every other getter returns the field as Gson left it.
 */
package com.telteren.bookingnormal.ui.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class NearbyDrivers implements Serializable {

    @SerializedName("google_key")
    @Expose
    private String googleKey;
    @SerializedName("Drivers")
    @Expose
    private List<Driver> drivers = null;
    @SerializedName("Company")
    @Expose
    private Company company = null;

    public List<Driver> getDrivers() {
        return drivers;
    }

    public String getGoogleKey() {
        // Returns an empty string instead of null when "google_key" is absent, so callers can use
        // it without a null check.
        return googleKey == null ? "" : googleKey;
    }

    public Company getCompany() {
        return company;
    }

    public class Company {

        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("currency")
        @Expose
        private String currency;
        @SerializedName("currency_symbol")
        @Expose
        private String currencySymbol;

        public String getId() {
            return id;
        }

        public String getCurrency() {
            return currency;
        }

        public String getCurrencySymbol() {
            return currencySymbol;
        }
    }

    public class Driver {

        @SerializedName("driver_id")
        @Expose
        private String driverId;
        /**
         * This is a boxed Integer, so it is null, not zero, when "no_of_seat" is missing, and
         * unboxing it directly would then throw.
         */
        @SerializedName("no_of_seat")
        @Expose
        private Integer seatCount;
        /**
         * This is a boxed Double like the seat count, and both coordinates arrive as JSON numbers,
         * unlike the string coordinates in LocationList.
         */
        @SerializedName("lat")
        @Expose
        private Double lat;
        @SerializedName("lng")
        @Expose
        private Double lng;

        public String getDriverId() {
            return driverId;
        }

        public Double getLat() {
            return lat;
        }

        public Double getLng() {
            return lng;
        }

        public Integer getSeatCount() {
            return seatCount;
        }
    }
}
