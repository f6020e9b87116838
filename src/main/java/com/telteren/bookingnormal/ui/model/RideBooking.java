/*
 * Collects the details of a ride request, which callers fill through setters and Gson maps under
 * the snake_case keys in the annotations. It covers pickup and drop-off addresses and coordinates;
 * trip options such as round trip, return time, luggage and passengers; payment fields; a promo
 * code; notes; estimates; and IDs for the company, package, cities and cab type. Several fields
 * have setters but no getters, so Java callers never read them back and only Gson reads them.
 * Three getters replace null with a default, and the class implements Serializable so an instance
 * can be handed on as one object.
 */
package com.telteren.bookingnormal.ui.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RideBooking implements Serializable{

        @SerializedName("amount")
        @Expose
        private Double amount;

        /**
         * The round-trip flag is kept as a string, not a boolean, and nothing here checks its
         * value or ties it to returnTime.
         */
        @SerializedName("is_round_trip")
        @Expose
        private String isRoundTrip;

        @SerializedName("return_time")
        @Expose
        private Long returnTime;

        /**
         * The three additional_* fields are write-only from Java code: each has a setter and no
         * getter.
         */
        @SerializedName("additional_dial_code")
        @Expose
        private String additionalDialCode;

        @SerializedName("additional_phone_no")
        @Expose
        private String additionalPhoneNo;

        @SerializedName("additional_first_name")
        @Expose
        private String additionalFirstName;

        /**
         * Luggage is a string; setTripLuggage receives it under the parameter name luggageCount
         * and stores it unconverted.
         */
        @SerializedName("trip_luggage")
        @Expose
        private String tripLuggage;

        @SerializedName("pickup_location")
        @Expose
        private String pickupLocation;

        @SerializedName("dropoff_location")
        @Expose
        private String dropoffLocation;

        /**
         * Pickup and drop-off coordinates are boxed Doubles and stay null until they are set,
         * unlike the string coordinates in LocationList and SavedPlace.
         */
        @SerializedName("pickup_latitude")
        @Expose
        private Double pickupLatitude;

        @SerializedName("pickup_longitude")
        @Expose
        private Double pickupLongitude;

        @SerializedName("dropoff_latitude")
        @Expose
        private Double dropoffLatitude;

        @SerializedName("dropoff_longitude")
        @Expose
        private Double dropoffLongitude;

        @SerializedName("date")
        @Expose
        private String date;

        /**
         * paymentMode, paymentToken and walletId have only setters, so their values reach the JSON
         * but are never read back through a getter.
         */
        @SerializedName("payment_mode")
        @Expose
        private String paymentMode;

        @SerializedName("payment_token")
        @Expose
        private String paymentToken;

        @SerializedName("wallet_id")
        @Expose
        private String walletId;

        @SerializedName("promocode")
        @Expose
        private String promocode;

        @SerializedName("tag")
        @Expose
        private String tag;

        @SerializedName("notes")
        @Expose
        private String notes;

        /**
         * Its JSON key is the camelCase "surgePrice", not snake_case like the other keys in this
         * class.
         */
        @SerializedName("surgePrice")
        @Expose
        private String surgePrice;

        /**
         * The passenger count, both estimates and all the IDs are strings, so any numeric check or
         * arithmetic needs parsing first.
         */
        @SerializedName("no_of_passenger")
        @Expose
        private String noOfPassenger;

        @SerializedName("est_distance")
        @Expose
        private String estDistance;

        @SerializedName("est_time")
        @Expose
        private String estTime;

        @SerializedName("company_id")
        @Expose
        private String companyId;

        @SerializedName("package_id")
        @Expose
        private String packageId;


    /**
     * fromCityId and toCityId are set but never read by Java code in this class, and Gson maps
     * them like any other field.
     */
    @SerializedName("from_city_id")
    @Expose
    private String fromCityId;

    @SerializedName("to_city_id")
    @Expose
    private String toCityId;

        /**
         * This defaults to "0" when the object is built with its no-argument constructor, and it
         * keeps that value until setCabTypeId or a JSON "cab_type_id" replaces it.
         */
        @SerializedName("cab_type_id")
        @Expose
        private String cabTypeId = "0";

    public String getPickupLocation() {
        return pickupLocation;
    }

    public String getDropoffLocation() {
        return dropoffLocation;
    }

    public String getCabTypeId() {
        return cabTypeId;
    }

    /**
     * Returns an empty string for a null promo code, so callers can test its length or append to
     * it without a null check.
     */
    public String getPromocode() {
        return promocode == null ? "" : promocode;
    }

    public Double getPickupLatitude() {
        return pickupLatitude;
    }

    public Double getPickupLongitude() {
        return pickupLongitude;
    }

    public Double getDropoffLatitude() {
        return dropoffLatitude;
    }

    public Double getDropoffLongitude() {
        return dropoffLongitude;
    }

    public String getDate() {
        return date;
    }

    public String getTag() {
        return tag;
    }

    /**
     * Applies the same null-to-empty rule as getPromocode, but Gson reads the field and not this
     * getter, so the serialized notes value can still be null.
     */
    public String getNotes() {
        return notes == null ? "" : notes;
    }

    public String getSurgePrice() {
        return surgePrice;
    }

    public String getNoOfPassenger() {
        return noOfPassenger;
    }

    public String getEstTime() {
        return estTime;
    }

    public String getEstDistance() {
        return estDistance;
    }

    public String getPackageId() {
        return packageId;
    }

    public String getTripLuggage() {
        return tripLuggage;
    }

    public String getIsRoundTrip() {
        return isRoundTrip;
    }

    public Long getReturnTime() {
        return returnTime;
    }

    public void setPickupLocation(String pickupLocation) {
        this.pickupLocation = pickupLocation;
    }

    public void setDropoffLocation(String dropoffLocation) {
        this.dropoffLocation = dropoffLocation;
    }

    public void setCabTypeId(String cabTypeId) {
        this.cabTypeId = cabTypeId;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public void setPromocode(String promocode) {
        this.promocode = promocode;
    }

    /**
     * The setter autoboxes its primitive argument, and the other three coordinate setters do the
     * same, so none of them can reset a coordinate back to null.
     */
    public void setPickupLatitude(double pickupLatitude) {
        this.pickupLatitude = pickupLatitude;
    }

    public void setPickupLongitude(double pickupLongitude) {
        this.pickupLongitude = pickupLongitude;
    }

    public void setDropoffLatitude(double dropoffLatitude) {
        this.dropoffLatitude = dropoffLatitude;
    }

    public void setDropoffLongitude(double dropoffLongitude) {
        this.dropoffLongitude = dropoffLongitude;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setSurgePrice(String surgePrice) {
        this.surgePrice = surgePrice;
    }

    public void setNoOfPassenger(String noOfPassenger) {
        this.noOfPassenger = noOfPassenger;
    }

    public void setEstTime(String estTime) {
        this.estTime = estTime;
    }

    public void setEstDistance(String estDistance) {
        this.estDistance = estDistance;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public void setFromCityId(String fromCityId) {
        this.fromCityId = fromCityId;
    }

    public void setToCityId(String toCityId) {
        this.toCityId = toCityId;
    }

    /**
     * This setter takes a boxed Double, unlike the coordinate setters, so passing null clears the
     * amount.
     */
    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public void setPaymentToken(String paymentToken) {
        this.paymentToken = paymentToken;
    }

    public void setWalletId(String walletId) {
        this.walletId = walletId;
    }

    public void setAdditionalDialCode(String additionalDialCode){
        this.additionalDialCode = additionalDialCode;
    }

    public void setAdditionalPhoneNo(String additionalPhoneNo){
        this.additionalPhoneNo = additionalPhoneNo;
    }

    public void setAdditionalFirstName(String additionalFirstName){
        this.additionalFirstName = additionalFirstName;
    }

    public void setTripLuggage(String luggageCount){
        this.tripLuggage = luggageCount;
    }

    public void setIsRoundTrip(String isRoundTrip) {
        this.isRoundTrip = isRoundTrip;
    }

    public void setReturnTime(Long returnTime) {
        this.returnTime = returnTime;
    }
}
