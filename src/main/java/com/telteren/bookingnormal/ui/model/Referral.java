/*
 * Maps one referral entry: an amount, a numeric date, and the referred user's name, phone and
 * image fields, which Gson reads from the nested "UserDetail" object into ReferredUser. All values
 * are boxed numbers or strings and stay null when their keys are absent, because no getter
 * supplies a default.
 */
package com.telteren.bookingnormal.ui.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Referral {

    @SerializedName("referral_amount")
    @Expose
    private Double referralAmount;
    @SerializedName("referral_date")
    @Expose
    private Long referralDate;
    @SerializedName("UserDetail")
    @Expose
    private ReferredUser userDetail;

    public Double getReferralAmount() {
        return referralAmount;
    }

    public Long getReferralDate() {
        return referralDate;
    }

    public ReferredUser getUserDetail() {
        return userDetail;
    }

    public class ReferredUser {

        @SerializedName("first_name")
        @Expose
        private String firstName;
        @SerializedName("last_name")
        @Expose
        private String lastName;
        /**
         * The dial code and phone number arrive as separate strings, so a caller that shows a full
         * number must join them itself.
         */
        @SerializedName("dial_code")
        @Expose
        private String dialCode;
        @SerializedName("phone_no")
        @Expose
        private String phoneNo;
        @SerializedName("image")
        @Expose
        private String image;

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
    }
}
