/*
 * Gson-mapped model of one ride record. The top level holds Ride, User, Driver, VehicleType,
 * Vehicle and additional_passenger_info objects, each reached through its own getter, and Ride
 * nests its fare breakdown and its origin and destination points. Every nested type is a
 * Serializable non-static inner class whose fields carry @SerializedName keys. Most getters return
 * the stored value unchanged, so a missing key yields null. A few substitute a default instead:
 * payment mode, price type and vehicle type give 1, the promo code gives "0", surge multiplier
 * gives 1, and several fare amounts give 0.
 */
package com.telteren.payment.ui.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RideDetails implements Serializable {

    @Expose
    @SerializedName("Ride")
    private Ride ride;

    @Expose
    @SerializedName("User")
    private RideUser user;

    @Expose
    @SerializedName("Driver")
    private Driver driver;

    @Expose
    @SerializedName("VehicleType")
    private VehicleType vehicleType;

    /**
     * Filled from the additional_passenger_info object. No setter exists, so it keeps the parsed
     * value or null.
     */
    @Expose
    @SerializedName("additional_passenger_info")
    private PassengerInfo passengerInfo;

    public PassengerInfo getPassengerInfo() {
        return passengerInfo;
    }


    /**
     * Holds only the first name from additional_passenger_info; getFirstName returns null when
     * that key is absent.
     */
    public class PassengerInfo implements Serializable {

        @Expose
        @SerializedName("first_name")
        private String 	firstName;

        public String getFirstName() {
            return firstName;
        }



    }


    /**
     * Core ride record. status is its one field with a setter, so a held Ride can have its status
     * changed after parsing while every other field keeps its parsed value.
     */
    public class Ride implements Serializable {

        @Expose
        @SerializedName("id")
        private String rideId;

        @Expose
        @SerializedName("status")
        private Integer status;


        @Expose
        @SerializedName("payment_mode")
        private Integer paymentMode;

        @Expose
        @SerializedName("type")
        private Integer rideType;

        /**
         * is_pool stays a String rather than a boolean, and getPool hands it back unconverted, so
         * callers compare the text themselves.
         */
        @Expose
        @SerializedName("is_pool")
        private String pool;

        @Expose
        @SerializedName("distance")
        private Double distance;

        /**
         * Request, start and end times are kept as whatever Integers the JSON gives, with no
         * conversion here, and each may be null.
         */
        @Expose
        @SerializedName("request_time")
        private Integer requestTime;

        @Expose
        @SerializedName("start_time")
        private Integer startTime;

        @Expose
        @SerializedName("end_time")
        private Integer endTime;


        @Expose
        @SerializedName("promocode_id")
        private String promocodeId;

        /**
         * hide_breakdown is also kept as raw text and returned as is by getHideBreakdown.
         */
        @Expose
        @SerializedName("hide_breakdown")
        private String hideBreakdown;


        /**
         * Location and Fare are nested JSON objects inside Ride, each parsed into its own inner
         * class.
         */
        @Expose
        @SerializedName("Location")
        private RideLocation location;

        @Expose
        @SerializedName("Fare")
        private RideFare fare;

        public String getRideId() {
            return rideId;
        }

        public Integer getStatus() {
            return status;
        }

        /**
         * Replaces the parsed status in place; the other fields are untouched.
         */
        public void setStatus(Integer status) {
            this.status = status;
        }

        /**
         * A missing payment_mode reads as 1, while the stored field stays null.
         */
        public Integer getPaymentMode() {
            return (paymentMode == null) ? 1 : paymentMode;
        }

        public Double getDistance() {
            return distance;
        }

        public Integer getRequestTime() {
            return requestTime;
        }

        public Integer getStartTime() {
            return startTime;
        }

        public Integer getEndTime() {
            return endTime;
        }


        public RideLocation getLocation() {
            return location;
        }

        public RideFare getFare() {
            return fare;
        }

        public Integer getRideType() {
            return rideType;
        }

        public String getPool() {
            return pool;
        }

        public String getHideBreakdown() {
            return hideBreakdown;
        }

        /**
         * A missing promocode_id reads as the string "0" rather than null, so callers can compare
         * against "0" without a null check.
         */
        public String getPromocodeId() {
            return (promocodeId == null) ? "0" : promocodeId;
        }


        /**
         * Fare breakdown held as nullable Doubles. Only the getters for extra charge, additional
         * discount, user-added cancellation, commission and surge multiplier replace null with a
         * neutral value. The others return null for an absent key, so unboxing them or doing
         * arithmetic on them needs a check first.
         */
        public class RideFare implements Serializable {

            @Expose
            @SerializedName("surge_multiplier")
            private Double surgeMultiplier;

            @Expose
            @SerializedName("user_added_cancellation")
            private Double userAddedCancellation;

            @Expose
            @SerializedName("charge_per_kilometer")
            private Double chargePerKilometer;

            @Expose
            @SerializedName("ride_time_charge")
            private Double rideTimeCharge;


            @Expose
            @SerializedName("trip_per_night_charge")
            private Double tripPerNightCharge;

            @Expose
            @SerializedName("trip_driver_allowance_amount")
            private Double tripDriverAllowanceAmount;

            @Expose
            @SerializedName("trip_extra_km_amount")
            private Double tripExtraKmAmount;

            @Expose
            @SerializedName("night_allowance")
            private Double nightAllowance;

            @Expose
            @SerializedName("parking_charge")
            private Double parkingCharge;

            @Expose
            @SerializedName("extra_time_amount")
            private Double extraTimeAmount;

            @Expose
            @SerializedName("extra_charge")
            private Double extraCharge;

            @Expose
            @SerializedName("tolls_amount")
            private Double tollsAmount;

            @Expose
            @SerializedName("package_fare")
            private Double packageFare;

            @Expose
            @SerializedName("trip_fare")
            private Double tripFare;

            @Expose
            @SerializedName("total_fare")
            private Double totalFare;

            @Expose
            @SerializedName("minimum_fare")
            private Double minimumFare;

            @Expose
            @SerializedName("time_fare")
            private Double timeFare;

            @Expose
            @SerializedName("distance_fare")
            private Double distanceFare;

            @Expose
            @SerializedName("discount")
            private Double discount;

            @Expose
            @SerializedName("additional_discount")
            private Double additionalDiscount;

            @Expose
            @SerializedName("base_fare")
            private Double baseFare;

            @Expose
            @SerializedName("commission")
            private Double commission;

            @Expose
            @SerializedName("gov_tax")
            private Double govTax;

            @Expose
            @SerializedName("tip")
            private Double tip;

            @Expose
            @SerializedName("estimated_fare")
            private Double estimatedFare;

            @Expose
            @SerializedName("meter_fare")
            private Double meterFare;

            @Expose
            @SerializedName("booking_fee")
            private Double bookingFee;

            @Expose
            @SerializedName("waiting_charge")
            private Double waitingCharge;

            /**
             * Like most getters here, returns null when tip is missing from the JSON.
             */
            public Double getTip() {
                return tip;
            }

            public Double getEstimatedFare() {
                return estimatedFare;
            }

            public Double getMeterFare() {
                return meterFare;
            }

            public Double getBookingFee() {
                return bookingFee;
            }

            public Double getWaitingCharge() {
                return waitingCharge;
            }

            public Double getDiscount() {
                return discount;
            }

            public Double getMinimumFare() {
                return minimumFare;
            }

            public Double getTimeFare() {
                return timeFare;
            }

            public Double getDistanceFare() {
                return distanceFare;
            }

            public Double getTripFare() {
                return tripFare;
            }

            public Double getTotalFare() {
                return totalFare;
            }

            public Double getBaseFare() {
                return baseFare;
            }


            public Double getGovTax() {
                return govTax;
            }

            public Double getPackageFare() {
                return packageFare;
            }

            public Double getTollsAmount() {
                return tollsAmount;
            }

            public Double getExtraCharge() {
                // The int literal 0 is widened to double and boxed, so an absent extra_charge
                // reads as 0.0.
                return (extraCharge == null) ? 0 : extraCharge;
            }

            public Double getAdditionalDiscount() {
                // Same rule: a missing additional_discount reads as 0.0, so it can be subtracted
                // directly.
                return (additionalDiscount == null) ? 0 : additionalDiscount;
            }

            public Double getTripPerNightCharge() {
                return tripPerNightCharge;
            }

            public Double getTripDriverAllowanceAmount() {
                return tripDriverAllowanceAmount;
            }

            public Double getTripExtraKmAmount() {
                return tripExtraKmAmount;
            }

            public Double getNightAllowance() {
                return nightAllowance;
            }

            public Double getParkingCharge() {
                return parkingCharge;
            }

            public Double getExtraTimeAmount() {
                return extraTimeAmount;
            }

            public Double getRideTimeCharge() {
                return rideTimeCharge;
            }

            public Double getChargePerKilometer() {
                return chargePerKilometer;
            }


            public Double getUserAddedCancellation() {
                // A missing user_added_cancellation reads as 0.0.
                return (userAddedCancellation == null) ? 0 : userAddedCancellation;
            }

            public Double getCommission() {
                // A missing commission reads as 0.0.
                return (commission == null) ? 0 : commission;
            }

            public Double getSurgeMultiplier() {
                // Defaults to 1 rather than 0, so a null multiplier leaves a fare unchanged when
                // multiplied, e.g. 120.0 × 1.0 = 120.0.
                return (surgeMultiplier == null) ? 1 : surgeMultiplier;
            }
        }

        /**
         * Holds the ride's Origin and Destination objects as two separate classes with identical
         * fields. Either may be null when its key is absent.
         */
        public class RideLocation implements Serializable {

            @Expose
            @SerializedName("Origin")
            private RideLocation.OriginPoint origin;

            @Expose
            @SerializedName("Destination")
            private RideLocation.DestinationPoint destination;

            public RideLocation.OriginPoint getOrigin() {
                return origin;
            }

            public RideLocation.DestinationPoint getDestination() {
                return destination;
            }

            public class OriginPoint implements Serializable {

                /**
                 * The JSON key location maps to address. Latitude and longitude arrive as Strings,
                 * unlike Driver's Double coordinates, so they need parsing before numeric use.
                 */
                @Expose
                @SerializedName("location")
                private String address;

                @Expose
                @SerializedName("latitude")
                private String latitude;

                @Expose
                @SerializedName("longitude")
                private String longitude;

                public String getAddress() {
                    return address;
                }

                public String getLatitude() {
                    return latitude;
                }

                public String getLongitude() {
                    return longitude;
                }
            }

            public class DestinationPoint implements Serializable {

                /**
                 * Same field layout and keys as OriginPoint.
                 */
                @Expose
                @SerializedName("location")
                private String address;

                @Expose
                @SerializedName("latitude")
                private String latitude;

                @Expose
                @SerializedName("longitude")
                private String longitude;

                public String getAddress() {
                    return address;
                }

                public String getLatitude() {
                    return latitude;
                }

                public String getLongitude() {
                    return longitude;
                }

            }

        }

    }

    /**
     * Entry point to the nested ride data. It returns null when the JSON lacks a Ride object, so
     * chains such as getRide().getFare() need a check.
     */
    public Ride getRide() {
        return ride;
    }

    public RideUser getUser() {
        return user;
    }

    /**
     * Rider contact details (first name, email, phone number), each null when its key is absent.
     */
    public class RideUser implements Serializable {

        @Expose
        @SerializedName("first_name")
        private String firstName;

        @Expose
        @SerializedName("email")
        private String email;

        @Expose
        @SerializedName("phone_no")
        private String phoneNo;

        public String getFirstName() {
            return firstName;
        }

        public String getEmail() {
            return email;
        }

        public String getPhoneNo() {
            return phoneNo;
        }
    }

    public Driver getDriver() {
        return driver;
    }

    /**
     * The vehicle field is declared after this getter. Gson maps it by its key Vehicle, regardless
     * of where it is declared.
     */
    public Vehicle getVehicle() {
        return vehicle;
    }

    @Expose
    @SerializedName("Vehicle")
    private Vehicle vehicle;

    public VehicleType getVehicleType() {
        return vehicleType;
    }

    /**
     * Pricing details of the vehicle class. priceType and vehicleType read as 1 when missing,
     * while meterType and the two charges return null.
     */
    public class VehicleType implements Serializable {

        @Expose
        @SerializedName("charge_per_kilometer")
        private Double chargePerKilometer;

        @Expose
        @SerializedName("type")
        private String type;

        @Expose
        @SerializedName("ride_time_charge")
        private Double rideTimeCharge;

        @Expose
        @SerializedName("vehicle_type")
        private Integer vehicleType;

        @Expose
        @SerializedName("price_type")
        private Integer priceType;

        @Expose
        @SerializedName("meter_type")
        private Integer meterType;

        public Integer getMeterType() {
            return meterType;
        }

        public Double getChargePerKilometer() {
            return chargePerKilometer;
        }

        public String getType() {
            return type;
        }

        public Double getRideTimeCharge() {
            return rideTimeCharge;
        }

        public Integer getPriceType() {
            return (priceType == null) ? 1 : priceType;
        }

        public Integer getVehicleType() {
            return (vehicleType == null) ? 1 : vehicleType;
        }

    }

    /**
     * Driver identity, contact, photo and position. ratings is kept as a String, while latitude
     * and longitude are Doubles.
     */
    public class Driver implements Serializable {

        @Expose
        @SerializedName("id")
        private String driverId;

        @Expose
        @SerializedName("first_name")
        private String firstName;

        @Expose
        @SerializedName("last_name")
        private String lastName;

        @Expose
        @SerializedName("dial_code")
        private String dialCode;

        @Expose
        @SerializedName("phone_no")
        private String phoneNo;

        @Expose
        @SerializedName("image")
        private String image;

        @Expose
        @SerializedName("ratings")
        private String ratings;

        @Expose
        @SerializedName("latitude")
        private Double latitude;

        @Expose
        @SerializedName("longitude")
        private Double longitude;

        public String getDriverId() {
            return driverId;
        }

        public String getFirstName() {
            return firstName;
        }

        public String getLastName() {
            return lastName;
        }

        public String getDialCode() {
            return dialCode;
        }

        public String getPhoneNo() {
            return phoneNo;
        }

        public String getImage() {
            return image;
        }

        public String getRatings() {
            return ratings;
        }

        public Double getLatitude() {
            return latitude;
        }

        public Double getLongitude() {
            return longitude;
        }
    }

    /**
     * Model name, manufacturer, number plate and image of the vehicle, each null when its key is
     * absent.
     */
    public class Vehicle implements Serializable {

        @Expose
        @SerializedName("model_name")
        private String modelName;

        @Expose
        @SerializedName("manufacturer")
        private String manufacturer;

        @Expose
        @SerializedName("number_plate")
        private String numberPlate;

        @Expose
        @SerializedName("image")
        private String image;

        public String getManufacturer() {
            return manufacturer;
        }

        public String getNumberPlate() {
            return numberPlate;
        }

        public String getImage() {
            return image;
        }

        public String getModelName() {
            return modelName;
        }
    }
}
