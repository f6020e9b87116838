/*
 * Maps one user review with a Float rating, the review text, the reviewer's first name and image,
 * and a date kept as a string rather than as the numeric timestamps other models here use.
 */
package com.telteren.bookingnormal.ui.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Review {

    /**
     * This is boxed, so a missing "rate" gives null rather than 0.
     */
    @SerializedName("rate")
    @Expose
    private Float rate;
    @SerializedName("review")
    @Expose
    private String review;
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("user_image")
    @Expose
    private String userImage;
    @SerializedName("user_first_name")
    @Expose
    private String userFirstName;

    public String getDate() {
        return date;
    }

    public String getUserImage() {
        return userImage;
    }

    public String getUserFirstName() {
        return userFirstName;
    }

    public Float getRate() {
        return rate;
    }

    public String getReview() {
        return review;
    }
}
