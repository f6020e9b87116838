/*
 * Maps a route's stop addresses and its schedules, which Gson reads from the JSON keys "address"
 * and "schedules". A Stop holds one address string, and a Schedule holds a numeric start time, an
 * amount, a number plate and a vehicle type.
 */
package com.telteren.bookingnormal.ui.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RouteDetails {

    /**
     * Declared as an ArrayList, so Gson fills it with an ArrayList. The outer "address" key names
     * the array, while each Stop's own "address" key names a string.
     */
    @SerializedName("address")
    @Expose
    private ArrayList<Stop> addresses;
    /**
     * Null when "schedules" is absent; it is not replaced with an empty list.
     */
    @SerializedName("schedules")
    @Expose
    private List<Schedule> schedules = null;

    public ArrayList<Stop> getAddresses() {
        return addresses;
    }

    public List<Schedule> getSchedules() {
        return schedules;
    }

    public class Stop implements Serializable{

        @SerializedName("address")
        @Expose
        private String address;

        public String getAddress() {
            return address;
        }
    }

    public class Schedule {

        @SerializedName("start_time")
        @Expose
        private Long startTime;
        @SerializedName("amount")
        @Expose
        private Double amount;
        @SerializedName("number_plate")
        @Expose
        private String numberPlate;
        @SerializedName("vehicle_type")
        @Expose
        private String vehicleType;

        public Long getStartTime() {
            return startTime;
        }

        public Double getAmount() {
            return amount;
        }

        public String getNumberPlate() {
            return numberPlate;
        }

        public String getVehicleType() {
            return vehicleType;
        }
    }
}
