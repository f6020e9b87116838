/*
 * Gson model of the sign-in answer: @SerializedName ties each field to its JSON key, and any key
 * the server leaves out stays null. Nothing here checks values; AppPreferences.saveLoginResponse
 * copies user, company and both token parts into preferences, and saveUser copies only the tokens.
 */
package com.telteren.core.base.model;

import com.google.gson.annotations.SerializedName;

/**
 * The sign-in answer: a message, the "Auth" token pair and the "User" with its "Company".
 */
public class LoginResponse {
    /**
     * Neither save method in AppPreferences stores the message.
     */
    @SerializedName("message")
    private String message;
    @SerializedName("Auth")
    private Auth auth;
    @SerializedName("User")
    private User user;

    public String getMessage() {
        return message;
    }

    public Auth getAuth() {
        return auth;
    }

    public User getUser() {
        return user;
    }

    /**
     * Both parts are stored under token and token_token; RentalPaymentInfoActivity joins them as
     * token_token, a space, then token in the Authorization header.
     */
    public static class Auth {
        @SerializedName("token")
        private String token;
        @SerializedName("token_token")
        private String tokenToken;

        public String getToken() {
            return token;
        }

        public String getTokenToken() {
            return tokenToken;
        }
    }

    /**
     * Every field is a String, ratings, points and phone_verified included, so saveLoginResponse
     * stores them without conversion.
     */
    public static class User {
        @SerializedName("id")
        private String id;
        @SerializedName("first_name")
        private String firstName;
        @SerializedName("last_name")
        private String lastName;
        @SerializedName("email")
        private String email;
        @SerializedName("average_ratings")
        private String averageRatings;
        @SerializedName("points")
        private String points;
        @SerializedName("dob")
        private String dob;
        @SerializedName("gender")
        private String gender;
        @SerializedName("user_image")
        private String userImage;
        @SerializedName("dial_code")
        private String dialCode;
        /**
         * Read from phone_no but stored by saveLoginResponse under phone_number.
         */
        @SerializedName("phone_no")
        private String phoneNumber;
        @SerializedName("city")
        private String city;
        @SerializedName("phone_verified")
        private String phoneVerified;
        @SerializedName("language")
        private String language;
        /**
         * language and language_id are among the keys resetSessionFlags keeps.
         */
        @SerializedName("language_id")
        private String languageId;
        @SerializedName("referral_code")
        private String referralCode;
        /**
         * Nested inside the User object, not at the top level; saveLoginResponse needs it present,
         * as it reads its fields directly.
         */
        @SerializedName("Company")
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

        public String getEmail() {
            return email;
        }

        public String getAverageRatings() {
            return averageRatings;
        }

        public String getPoints() {
            return points;
        }

        public String getDob() {
            return dob;
        }

        public String getGender() {
            return gender;
        }

        public String getUserImage() {
            return userImage;
        }

        public String getDialCode() {
            return dialCode;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public String getCity() {
            return city;
        }

        public String getPhoneVerified() {
            return phoneVerified;
        }

        public String getLanguage() {
            return language;
        }

        public String getLanguageId() {
            return languageId;
        }

        public String getReferralCode() {
            return referralCode;
        }

        public Company getCompany() {
            return company;
        }
    }

    /**
     * Each field lands under a company_ key; company_currency_symbol is what
     * RentalPaymentInfoActivity.money reads for its currency sign.
     */
    public static class Company {
        @SerializedName("id")
        private String id;
        @SerializedName("name")
        private String name;
        @SerializedName("country")
        private String country;
        @SerializedName("currency")
        private String currency;
        @SerializedName("currency_symbol")
        private String currencySymbol;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCountry() {
            return country;
        }

        public String getCurrency() {
            return currency;
        }

        public String getCurrencySymbol() {
            return currencySymbol;
        }
    }
}
