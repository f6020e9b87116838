/*
 * Gson-bound model of a ride-history page. It holds a "History" list plus an is_last marker read
 * through getLast. Each item groups the ride, its user, driver, vehicle and vehicle type, and the
 * ride nests the fare breakdown and origin/destination addresses. Getters mostly return fields
 * unchanged, so missing keys surface as null. Several numeric getters substitute defaults instead,
 * and the vehicle name getters substitute an empty string.
 */
package com.telteren.bookingnormal.ui.model;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class HistoryResponse {

    /**
     * Null if the page has no "History" key.
     */
    @SerializedName("History")
    @Expose
    private List<HistoryItem> history = null;

    public List<HistoryItem> getHistory() {
        return history;
    }


    /**
     * One history entry; each of its five parts is null when its JSON object is missing.
     */
    public class HistoryItem implements Serializable {

        @SerializedName("Ride")
        @Expose
        private Ride ride;
        @SerializedName("User")
        @Expose
        private User user;
        @SerializedName("Driver")
        @Expose
        private Driver driver;

        @SerializedName("Vehicle")
        @Expose
        private Vehicle vehicle;
        @SerializedName("VehicleType")
        @Expose
        private VehicleType vehicleType;


        public Ride getRide() {
            return ride;
        }

        public User getUser() {
            return user;
        }

        public Driver getDriver() {
            return driver;
        }

        public Vehicle getVehicle() {
            return vehicle;
        }

        public VehicleType getVehicleType() {
            return vehicleType;
        }

        /**
         * Only the pricing mode of the ride's vehicle type is bound.
         */
        public class VehicleType implements Serializable {

            @SerializedName("price_type")
            @Expose
            private Integer priceType;

            /**
             * A missing price_type reads as 1, the same default as CabType.getPriceType, so the
             * value can be unboxed without a null check.
             */
            public Integer getPriceType() {
                return priceType == null ? 1 : priceType;
            }


        }

        public class Vehicle implements Serializable {

            @SerializedName("manufacturer")
            @Expose
            private String manufacturer;
            @SerializedName("type")
            @Expose
            private String type;

            @SerializedName("model_name")
            @Expose
            private String modelName;
            @SerializedName("number_plate")
            @Expose
            private String numberPlate;

            /**
             * TextUtils.isEmpty is true for both null and "", so this returns "" in either case.
             * Concatenating manufacturer and model name therefore never shows the text "null".
             */
            public String getManufacturer() {
                return TextUtils.isEmpty(manufacturer) ? "" : manufacturer;
            }

            /**
             * Same empty-string substitution as getManufacturer.
             */
            public String getModelName() {
                return TextUtils.isEmpty(modelName) ? "" : modelName;
            }

            /**
             * type and numberPlate are returned raw and may be null.
             */
            public String getType() {
                return type;
            }

            public String getNumberPlate() {
                return numberPlate;
            }
        }

        /**
         * Driver fields are returned as stored; id, names or image may be null when a key is
         * missing.
         */
        public class Driver implements Serializable {

            @SerializedName("id")
            @Expose
            private String id;
            @SerializedName("first_name")
            @Expose
            private String firstName;
            @SerializedName("last_name")
            @Expose
            private String lastName;
            @SerializedName("image")
            @Expose
            private String image;

            /**
             * Nested company object that binds only the currency symbol; null when absent.
             */
            @SerializedName("Company")
            @Expose
            private Company company;

            public String getId() {
                return id;
            }

            public String getFirstName() {
                return firstName;
            }

            public String getLastName() {
                return lastName;
            }

            public String getImage() {
                return image;
            }

            public Company getCompany() {
                return company;
            }

            public class Company implements Serializable {

                @SerializedName("currency_symbol")
                @Expose
                private String currencySymbol;

                /**
                 * May be null; no default symbol is supplied.
                 */
                public String getCurrencySymbol() {
                    return currencySymbol;
                }
            }
        }

        public class User implements Serializable {

            @SerializedName("id")
            @Expose
            private String id;

            public String getId() {
                return id;
            }
        }

        /**
         * Core trip record. Status, times, type and distance are boxed with no default, so
         * unboxing any of them into a primitive throws NullPointerException when the key was
         * missing. Driver rating and payment mode are the only getters here that default.
         */
        public class Ride implements Serializable {

            @SerializedName("id")
            @Expose
            private String id;
            @SerializedName("status")
            @Expose
            private Integer status;
            /**
             * request_time, start_time and end_time are stored as Long numbers exactly as sent;
             * this class applies no unit or time-zone conversion.
             */
            @SerializedName("request_time")
            @Expose
            private Long requestTime;
            @SerializedName("start_time")
            @Expose
            private Long startTime;

            @SerializedName("end_time")
            @Expose
            private Long endTime;

            /**
             * payment and wallet_name are free strings stored alongside the integer payment_mode
             * code.
             */
            @SerializedName("payment")
            @Expose
            private String payment;


            @SerializedName("Location")
            @Expose
            private Location location;


            @SerializedName("Fare")
            @Expose
            private Fare fare;

            @SerializedName("driver_rating")
            @Expose
            private Float driverRating;


            @SerializedName("payment_mode")
            @Expose
            private Integer paymentMode;


            @SerializedName("distance")
            @Expose
            private Double distance;

            @SerializedName("type")
            @Expose
            private Integer type;

            @SerializedName("wallet_name")
            @Expose
            private String walletName;

            public String getId() {
                return id;
            }

            public Integer getStatus() {
                return status;
            }

            public Long getRequestTime() {
                return requestTime;
            }

            public Long getStartTime() {
                return startTime;
            }

            public Long getEndTime() {
                return endTime;
            }

            public Location getLocation() {
                return location;
            }

            public Fare getFare() {
                return fare;
            }

            /**
             * A missing rating reads as 0f, so callers get 0.0 rather than null.
             */
            public Float getDriverRating() {
                return driverRating == null ? 0f : driverRating;
            }

            /**
             * A missing payment_mode reads as 1.
             */
            public Integer getPaymentMode() {
                return paymentMode == null ? 1 : paymentMode;
            }

            public String getPayment() {
                return payment;
            }

            public Double getDistance() {
                return distance;
            }

            public Integer getType() {
                return type;
            }

            public String getWalletName() {
                return walletName;
            }

            /**
             * Addresses are plain strings inside Origin and Destination objects; image is a
             * separate string at this level.
             */
            public class Location implements Serializable {

                @SerializedName("image")
                @Expose
                private String image;

                @SerializedName("Origin")
                @Expose
                private Origin origin;

                @SerializedName("Destination")
                @Expose
                private Destination destination;

                public Origin getOrigin() {
                    return origin;
                }

                public Destination getDestination() {
                    return destination;
                }

                public String getImage() {
                    return image;
                }

                /**
                 * Origin and Destination have the same single field but are separate classes,
                 * bound under the "Origin" and "Destination" keys.
                 */
                public class Origin implements Serializable {

                    @SerializedName("location")
                    @Expose
                    private String location;

                    public String getLocation() {
                        return location;
                    }
                }

                public class Destination implements Serializable {

                    @SerializedName("location")
                    @Expose
                    private String location;

                    public String getLocation() {
                        return location;
                    }
                }

            }

            /**
             * The getters fall into two groups. Most substitute a default when their key is
             * absent: 0 in general, 1 for the surge multiplier and 0.0025 for the exchange rate.
             * Base, distance, time, tolls, driver allowance and per-night charge pass null
             * through, so callers must null-check those before arithmetic.
             */
            public class Fare implements Serializable {

                @SerializedName("trip_fare")
                @Expose
                private Double tripFare;
                @SerializedName("total_fare")
                @Expose
                private Double totalFare;

                @SerializedName("exchange_rate")
                @Expose
                private Double exchangeRate;

                @SerializedName("gov_tax")
                @Expose
                private Double govTax;

                @SerializedName("discount")
                @Expose
                private Double discount;

                @SerializedName("additional_discount")
                @Expose
                private Double additionalDiscount;

                @SerializedName("base_fare")
                @Expose
                private Double baseFare;

                @SerializedName("minimum_fare")
                @Expose
                private Double minimumFare;

                @SerializedName("distance_fare")
                @Expose
                private Double distanceFare;

                @SerializedName("time_fare")
                @Expose
                private Double timeFare;

                @SerializedName("package_fare")
                @Expose
                private Double packageFare;

                @SerializedName("extra_charge")
                @Expose
                private Double extraCharge;

                @SerializedName("tolls_amount")
                @Expose
                private Double tollsAmount;

                @SerializedName("trip_driver_allowance_amount")
                @Expose
                private Double tripDriverAllowanceAmount;

                @SerializedName("user_added_cancellation")
                @Expose
                private Double userAddedCancellation;

                @SerializedName("trip_per_night_charge")
                @Expose
                private Double tripPerNightCharge;

                @SerializedName("surge_multiplier")
                @Expose
                private Double surgeMultiplier;

                /**
                 * The conditional widens 0 to double and reboxes it, so the result is 0.0 when
                 * trip_fare is missing and never null.
                 */
                public Double getTripFare() {
                    return tripFare == null ? 0 : tripFare;
                }

                public Double getTotalFare() {
                    return totalFare == null ? 0 : totalFare;
                }

                public Double getDiscount() {
                    return discount == null ? 0 : discount;
                }

                /**
                 * Falls back to 0.0025, not 0, when exchange_rate is missing. A caller that
                 * multiplies by this rate gets a nonzero result, for example 1000 × 0.0025 = 2.5.
                 */
                public Double getExchangeRate() {
                    return exchangeRate == null ? 0.0025 : exchangeRate;
                }

                /**
                 * Returned raw; null when base_fare is absent, unlike most other fare getters.
                 */
                public Double getBaseFare() {
                    return baseFare;
                }

                public Double getMinimumFare() {
                    return minimumFare == null ? 0 : minimumFare;
                }

                public Double getDistanceFare() {
                    return distanceFare;
                }

                public Double getTimeFare() {
                    return timeFare;
                }

                public Double getGovTax() {
                    return govTax == null ? 0 : govTax;
                }

                public Double getTollsAmount() {
                    return tollsAmount;
                }

                public Double getPackageFare() {
                    return packageFare == null ? 0 : packageFare;
                }

                public Double getExtraCharge() {
                    return extraCharge == null ? 0 : extraCharge;
                }

                public Double getAdditionalDiscount() {
                    return additionalDiscount == null ? 0 : additionalDiscount;
                }

                public Double getTripDriverAllowanceAmount() {
                    return tripDriverAllowanceAmount;
                }

                public Double getUserAddedCancellation() {
                    return userAddedCancellation == null ? 0 : userAddedCancellation;
                }

                public Double getTripPerNightCharge() {
                    return tripPerNightCharge;
                }

                /**
                 * Defaults to 1, so a fare multiplied by it is unchanged when no surge is sent,
                 * for example 120.0 × 1 = 120.0.
                 */
                public Double getSurgeMultiplier() {
                    return surgeMultiplier == null ? 1 : surgeMultiplier;
                }
            }
        }
    }

    /**
     * Returns the is_last marker as sent. Because it is a string it is compared as text, and it is
     * null if the key is missing.
     */
    public String getLast() {
        return last;
    }

    /**
     * Declared after its getter; Gson binds it through the annotation regardless of where the
     * field sits.
     */
    @SerializedName("is_last")
    @Expose
    private String last;
}
