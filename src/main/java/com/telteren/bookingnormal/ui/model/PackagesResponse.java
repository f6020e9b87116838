/*
 * Gson-bound model of a package listing. The response's "CabType" array is read into CabPackage
 * entries, each combining a cab type with a package's price, city pair, extra charges and included
 * distance and duration. Getters return fields as stored, except package distance and duration,
 * which read 0.0 when missing.
 */
package com.telteren.bookingnormal.ui.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PackagesResponse implements Serializable {

    /**
     * Same JSON key as CabTypesResponse but a different element type, so the two response classes
     * are not interchangeable even though the top-level key matches.
     */
    @SerializedName("CabType")
    @Expose
    private List<CabPackage> cabTypes = null;

    public List<CabPackage> getCabTypes() {
        return cabTypes;
    }

    public class CabPackage implements Serializable {

        /**
         * package_id and id are separate keys; id is bound on its own and is not derived from
         * package_id.
         */
        @SerializedName("package_id")
        @Expose
        private String packageId;

        @SerializedName("id")
        @Expose
        private String id;

        @SerializedName("title")
        @Expose
        private String title;

        @SerializedName("description")
        @Expose
        private String description;

        @SerializedName("image")
        @Expose
        private String image;

        @SerializedName("amount")
        @Expose
        private Double amount;

        /**
         * City ids are kept as strings; either is null when its key is absent.
         */
        @SerializedName("pickup_city_id")
        @Expose
        private String pickupCityId;

        @SerializedName("dropoff_city_id")
        @Expose
        private String dropoffCityId;


        @SerializedName("extra_charge_per_kilometer")
        @Expose
        private Double extraChargePerKilometer;

        @SerializedName("extra_charge_per_hour")
        @Expose
        private Double extraChargePerHour;

        @SerializedName("per_night_charge")
        @Expose
        private Double perNightCharge;

        @SerializedName("driver_allowance_per_day")
        @Expose
        private Double driverAllowancePerDay;

        @SerializedName("pakage_distance")
        @Expose
        private Double packageDistance;

        @SerializedName("pakage_duration")
        @Expose
        private Double packageDuration;

        @SerializedName("latitude")
        @Expose
        private Double latitude;

        @SerializedName("longitude")
        @Expose
        private Double longitude;

        public String getImage() {
            return image;
        }

        public Double getLatitude() {
            return latitude;
        }

        public Double getDriverAllowancePerDay() {
            return driverAllowancePerDay;
        }

        public String getPickupCityId() {
            return pickupCityId;
        }

        public Double getPerNightCharge() {
            return perNightCharge;
        }

        public String getTitle() {
            return title;
        }

        public Double getExtraChargePerHour() {
            return extraChargePerHour;
        }

        public String getId() {
            return id;
        }

        public Double getExtraChargePerKilometer() {
            return extraChargePerKilometer;
        }

        public Double getLongitude() {
            return longitude;
        }

        public String getDropoffCityId() {
            return dropoffCityId;
        }

        public Double getAmount() {
            return amount;
        }

        public String getDescription() {
            return description;
        }

        public String getPackageId() {
            return packageId;
        }

        /**
         * A missing distance reads as 0.0 through int-to-double widening in the conditional, so
         * the result can be unboxed without a null check.
         */
        public Double getPackageDistance() {
            return packageDistance == null ? 0 : packageDistance;
        }

        /**
         * Same default of 0.0 for the package duration.
         */
        public Double getPackageDuration() {
            return packageDuration == null ? 0 : packageDuration;
        }
    }
}
