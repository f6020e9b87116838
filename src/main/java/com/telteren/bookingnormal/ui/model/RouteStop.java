/*
 * Maps a route entry that links a pickup stop and a drop-off stop: the route ID, the name and ID
 * of each stop, a numeric start time and a walking distance. Gson fills every field from its
 * snake_case key, and the class has no setters and no defaults, so each absent key leaves a null.
 */
package com.telteren.bookingnormal.ui.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RouteStop {

    /**
     * This is a boxed Double, so unboxing a missing distance throws a NullPointerException.
     */
    @SerializedName("walking_distance")
    @Expose
    private Double walkingDistance;
    @SerializedName("start_time")
    @Expose
    private Long startTime;
    @SerializedName("route_id")
    @Expose
    private String routeId;
    @SerializedName("pickup_location")
    @Expose
    private String pickupLocation;
    @SerializedName("pickup_location_id")
    @Expose
    private String pickupLocationId;
    @SerializedName("dropoff_location_id")
    @Expose
    private String dropoffLocationId;
    @SerializedName("dropoff_location")
    @Expose
    private String dropoffLocation;

    public Double getWalkingDistance() {
        return walkingDistance;
    }

    public Long getStartTime() {
        return startTime;
    }

    public String getRouteId() {
        return routeId;
    }

    public String getPickupLocation() {
        return pickupLocation;
    }

    public String getPickupLocationId() {
        return pickupLocationId;
    }

    public String getDropoffLocationId() {
        return dropoffLocationId;
    }

    public String getDropoffLocation() {
        return dropoffLocation;
    }
}
