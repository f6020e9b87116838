package com.telteren.bookingnormal.bus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each nested class gives a single String its own type. Two values that are both Strings then
 * cannot be passed where the other wrapper type is expected.
 */
public class Wrappers {

    /**
     * Holds the value as given; null and empty strings are kept without checks.
     */
    public static class Reference {
        private String value;

        public Reference(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public static class Currency {
        private String value;

        public Currency(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public static class Phone {
        private String value;

        public Phone(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public static class Quote {
        private String value;

        public Quote(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public static class Title {
        private String value;

        public Title(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public static class Url {
        private String value;

        public Url(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public static class AccountCode {
        private String value;

        public AccountCode(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * No constructor sets value here, so getValue returns whatever the field holds by default.
     */
    public static class Header {
        private String value;

        public String getValue() {
            return value;
        }
    }

    public static class Comment {
        private String value;

        public Comment(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public static class Description {
        private String value;

        public Description(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }


    /**
     * Only the constructor touches the value, so nothing in this class reads it back.
     */
    public static class Memo {
        private String value;

        public Memo(String value) {
            this.value = value;
        }
    }

    public static class Key {
        private String value;

        public Key(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public static class Label {
        private String value;

        public Label(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public static class Note {
        private String value;

        public Note(String value) {
            this.value = value;
        }
    }

    public static class Identifier {
        private String value;

        public Identifier(String value) {
            this.value = value;
        }
    }

    public static class Hint {
        private String value;

        public Hint(String value) {
            this.value = value;
        }
    }


    public static class Address2 {
        private String value;

        public Address2(String value) {
            this.value = value;
        }
    }

    /**
     * Carries an int type and a message and can render both as one JSON object.
     */
    public static class ErrorResponse {
        private String message;
        private int type;

        public ErrorResponse(int type, String message) {
            this.message = message;
            this.type = type;
        }

        /**
         * Returns null instead of throwing when building the JSON fails, so callers must handle a
         * null result.
         */
        public String toJson(){
            try {
                // For type 2 and message "timeout" the result is {"type":2,"message":"timeout"}.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("type", type);
                // A null message removes the key, so the JSON then holds only "type".
                jsonObject.put("message", message);
                return jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    public static class Avatar {
        private String value;

        public Avatar(String value) {
            this.value = value;
        }
    }

    public static class Extra {
        private String value;

        public Extra(String value) {
            this.value = value;
        }
    }

    public static class Amount {
        private String value;

        public Amount(String value) {
            this.value = value;
        }
    }

    public static class Website {
        private String value;

        public Website(String value) {
            this.value = value;
        }
    }

    public static class Region {
        private String value;

        public Region(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Wraps the string unchanged; a null value is stored and returned as null.
     */
    public static class BookingCode {
        private String value;

        public BookingCode(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }


    /**
     * The value is kept exactly as passed, with no parsing or trimming.
     */
    public static class Payload {
        private String value;

        public Payload(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public static class Summary {
        private String value;

        public Summary(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public static class Email {
        private String value;

        public Email(String value) {
            this.value = value;
        }
    }

    public static class Zone {
        private String value;

        public Zone(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public static class Owner {
        private String value;

        public Owner(String value) {
            this.value = value;
        }
    }

    public static class Venue {
        private String value;

        public Venue(String value) {
            this.value = value;
        }
    }
}
