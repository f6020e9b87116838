/*
 * Gson-bound model of a cab-type listing response: a list of vehicle categories with their fare
 * settings and nearby cab positions, plus a company record. Each JSON key maps to a field through
 * @SerializedName, and getters read those fields back. Most getters return the field as stored, so
 * a missing key reaches the caller as null. A few getters substitute defaults so callers get a
 * number instead. The outer response, CabType and the types nested in CabType implement
 * Serializable.
 */
package com.telteren.bookingnormal.ui.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CabTypesResponse implements Serializable {

    /**
     * Bound from the top-level "CabType" array. It stays null when the key is missing, so
     * getCabTypes can return null and callers must check before iterating.
     */
    @SerializedName("CabType")
    @Expose
    private List<CabType> cabTypes = null;

    /**
     * Bound from the "Company" object; null when absent.
     */
    @SerializedName("Company")
    @Expose
    private CompanyInfo company = null;

    public List<CabType> getCabTypes() {
        return cabTypes;
    }

    public CompanyInfo getCompany() {
        return company;
    }

    /**
     * One bookable category. Fare fields are boxed, and only the extra-charge, price-type and
     * vehicle-type getters fill in defaults; every other getter can return null.
     */
    public class CabType implements Serializable {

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

        @SerializedName("base_fare")
        @Expose
        private Double baseFare;

        @SerializedName("minimum_fare")
        @Expose
        private Double minimumFare;

        @SerializedName("charge_per_kilometer")
        @Expose
        private Double chargePerKilometer;

        @SerializedName("ride_time_charge")
        @Expose
        private Double rideTimeCharge;

        /**
         * Integer code read through getPriceType, which turns a missing value into 1.
         */
        @SerializedName("price_type")
        @Expose
        private Integer priceType;

        @SerializedName("no_of_seat")
        @Expose
        private Integer noOfSeat;

        @SerializedName("exchange_rate")
        @Expose
        private Integer exchangeRate;

        @SerializedName("vehicle_type")
        @Expose
        private Integer vehicleType;

        /**
         * Kept as a string, as is isPool below, so callers test these flags by text comparison.
         */
        @SerializedName("is_zone")
        @Expose
        private String isZone;

        /**
         * Nested object with its own fare numbers, read through PriceConfig's getters, which
         * return null for any missing key.
         */
        @SerializedName("zone_price")
        @Expose
        private PriceConfig zonePrice;

        /**
         * Bound from the "Cab" array; each entry carries only a nested latitude/longitude pair.
         * Null when the key is absent.
         */
        @SerializedName("Cab")
        @Expose
        private List<StopLocation> cabs;

        @SerializedName("extra_charge_per_kilometer")
        @Expose
        private Double extraChargePerKilometer;

        @SerializedName("extra_charge_per_minute")
        @Expose
        private Double extraChargePerMinute;

        @SerializedName("is_pool")
        @Expose
        private String isPool;

        @SerializedName("latitude")
        @Expose
        private Double latitude;

        @SerializedName("longitude")
        @Expose
        private Double longitude;

        public Double getLatitude() {
            return latitude;
        }

        public Double getLongitude() {
            return longitude;
        }

        public Double getMinimumFare() {
            return minimumFare;
        }

        public String getDescription() {
            return description;
        }

        public String getImage() {
            return image;
        }

        public Double getBaseFare() {
            return baseFare;
        }

        public List<StopLocation> getCabs() {
            return cabs;
        }

        public PriceConfig getZonePrice() {
            return zonePrice;
        }

        public String getIsZone() {
            return isZone;
        }

        public Integer getNoOfSeat() {
            return noOfSeat;
        }

        public Double getChargePerKilometer() {
            return chargePerKilometer;
        }

        public Integer getExchangeRate() {
            return exchangeRate;
        }

        public String getIsPool() {
            return isPool;
        }

        public String getId() {
            return id;
        }

        public Double getRideTimeCharge() {
            return rideTimeCharge;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Returns 0.0 instead of null when the key is missing. The conditional widens the int
         * literal 0 to double and boxes it, so callers can do arithmetic on the result without a
         * null check.
         */
        public Double getExtraChargePerKilometer() {
            return extraChargePerKilometer == null ? 0 : extraChargePerKilometer;
        }

        /**
         * Same defaulting as the per-kilometer extra charge: absent becomes 0.0.
         */
        public Double getExtraChargePerMinute() {
            return extraChargePerMinute == null ? 0 : extraChargePerMinute;
        }

        public Double getAmount() {
            return amount;
        }

        /**
         * Defaults to 1 when the JSON omits price_type, so the result is never null and can be
         * unboxed directly.
         */
        public Integer getPriceType() {
            return priceType == null ? 1 : priceType;
        }

        /**
         * Same rule as getPriceType: a missing vehicle_type reads as 1.
         */
        public Integer getVehicleType() {
            return vehicleType == null ? 1 : vehicleType;
        }

        /**
         * Fare values held as Integers; none of these getters default, so each can return null.
         */
        public class PriceConfig implements Serializable {

            @SerializedName("charge_per_kilometer")
            @Expose
            private Integer chargePerKilometer;

            @SerializedName("price_type")
            @Expose
            private Integer priceType;

            @SerializedName("base_fare")
            @Expose
            private Integer baseFare;

            @SerializedName("ride_time_charge")
            @Expose
            private Integer rideTimeCharge;

            @SerializedName("minimum_fare")
            @Expose
            private Integer minimumFare;

            public Integer getChargePerKilometer() {
                return chargePerKilometer;
            }

            public Integer getPriceType() {
                return priceType;
            }

            public Integer getBaseFare() {
                return baseFare;
            }

            public Integer getRideTimeCharge() {
                return rideTimeCharge;
            }

            public Integer getMinimumFare() {
                return minimumFare;
            }
        }


        /**
         * Wrapper around one nested location object, mirroring the JSON shape {"location": {...}}.
         */
        public class StopLocation implements Serializable {

            @SerializedName("location")
            @Expose
            private Coordinates location;

            public Coordinates getLocation() {
                return location;
            }

            /**
             * Boxed latitude and longitude; either is null if its key is missing.
             */
            public class Coordinates implements Serializable {

                @SerializedName("latitude")
                @Expose
                private Double latitude;

                @SerializedName("longitude")
                @Expose
                private Double longitude;

                public Double getLatitude() {
                    return latitude;
                }

                public Double getLongitude() {
                    return longitude;
                }
            }
        }

    }

    /**
     * Only the company id is bound; Gson ignores any other keys in the "Company" object.
     */
    public class CompanyInfo {

        @SerializedName("id")
        @Expose
        private String id;

        public String getId() {
            return id;
        }
    }

}
