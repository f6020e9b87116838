/*
 * Defines small value types, one class per kind of message, that each hold a single string; where
 * a getValue method exists it returns that string unchanged. Because every kind has its own class,
 * a receiver can tell a ride request from a cancellation, or incoming chat from outgoing chat, by
 * type alone while the payload stays an opaque string. ErrorResponse is the one type with two
 * fields, an int type and a message, and the only one that turns itself into JSON text.
 */
package com.telteren.bookingnormal.bus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts only as a namespace: every nested type is static, so code creates new
 * Wrappers.RideRequest(...) without any Wrappers instance, and the outer class holds no state.
 */
public class Wrappers {

    /**
     * Requests and cancellations come in matching pairs for corporate, outstation, rental, pool
     * and the plain case, all with the same one-string shape; only the class separates a
     * cancellation from a request, so swapping the two at a call site changes meaning without a
     * compile error.
     */
    public static class CorporateCancelRideRequest {
        /**
         * Set once in the constructor and never reassigned, since no setter exists, so each
         * wrapper behaves as an immutable value.
         */
        private String value;

        public CorporateCancelRideRequest(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public static class CorporateRideRequest {
        private String value;

        public CorporateRideRequest(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public static class OutstationCancelRideRequest {
        private String value;

        public OutstationCancelRideRequest(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public static class OutstationRideRequest {
        private String value;

        public OutstationRideRequest(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public static class RentalCancelRideRequest {
        private String value;

        public RentalCancelRideRequest(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public static class RentalRideRequest {
        private String value;

        public RentalRideRequest(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public static class TripAlreadyCancelled {
        private String value;

        public TripAlreadyCancelled(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public static class DiscountApplied {
        private String value;

        public String getValue() {
            return value;
        }
    }

    /**
     * Incoming and outgoing chat share the same payload shape; direction is carried only by
     * whether the object is a ChatMessageReceived or a ChatMessageToSend.
     */
    public static class ChatMessageReceived {
        private String value;

        public ChatMessageReceived(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public static class ChatMessageToSend {
        private String value;

        public ChatMessageToSend(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }


    public static class RideEnded {
        private String value;

        public RideEnded(String value) {
            this.value = value;
        }
    }

    /**
     * Location request and location update likewise differ only by class, so a handler must match
     * on the exact type rather than on the string.
     */
    public static class DriverLocationRequest {
        private String value;

        public DriverLocationRequest(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public static class DriverLocationUpdate {
        private String value;

        public DriverLocationUpdate(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public static class RideStarted {
        private String value;

        public RideStarted(String value) {
            this.value = value;
        }
    }

    public static class DriverArrived {
        private String value;

        public DriverArrived(String value) {
            this.value = value;
        }
    }

    public static class DriverArriving {
        private String value;

        public DriverArriving(String value) {
            this.value = value;
        }
    }


    public static class SocketDisconnected {
        private String value;

        public SocketDisconnected(String value) {
            this.value = value;
        }
    }

    /**
     * Pairs an int error kind with a message; unlike the other wrappers it has no getters and is
     * read only through its JSON form.
     */
    public static class ErrorResponse {
        private String message;
        private int type;

        /**
         * Argument order is type first, then message, the reverse of the field declarations.
         */
        public ErrorResponse(int type, String message) {
            this.message = message;
            this.type = type;
        }

        /**
         * Builds a two-key object, so new ErrorResponse(3, "timeout") yields text holding "type":3
         * and "message":"timeout". When the JSON library raises JSONException it prints the trace
         * and returns null instead of throwing, so callers must check for null.
         */
        public String toJson(){
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("type", type);
                // A null message makes put drop the key rather than store a JSON null, so the
                // output then holds only type.
                jsonObject.put("message", message);
                return jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    public static class SocketJoined {
        private String value;

        public SocketJoined(String value) {
            this.value = value;
        }
    }

    public static class RideCancelledByDriver {
        private String value;

        public RideCancelledByDriver(String value) {
            this.value = value;
        }
    }

    public static class RideCancelledByAdmin {
        private String value;

        public RideCancelledByAdmin(String value) {
            this.value = value;
        }
    }

    public static class RideRequestCancelled {
        private String value;

        public RideRequestCancelled(String value) {
            this.value = value;
        }
    }

    public static class PoolCancelRideRequest {
        private String value;

        public PoolCancelRideRequest(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public static class CancelRideRequest {
        private String value;

        public CancelRideRequest(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }


    public static class RideRequestSent {
        private String value;

        public RideRequestSent(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public static class PoolRideRequest {
        private String value;

        public PoolRideRequest(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public static class CheckServiceConnection {
        private String value;

        public CheckServiceConnection(String value) {
            this.value = value;
        }
    }

    public static class RideRequest {
        private String value;

        public RideRequest(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public static class NoDriverFound {
        private String value;

        public NoDriverFound(String value) {
            this.value = value;
        }
    }

    public static class RideRequestAccepted {
        private String value;

        public RideRequestAccepted(String value) {
            this.value = value;
        }
    }
}
