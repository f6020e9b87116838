/*
 * Maps one batch of notifications together with a flag read from "is_last". Each Notification
 * carries a title, a message and a numeric date.
 */
package com.telteren.bookingnormal.ui.model;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NotificationList {

    @SerializedName("is_last")
    @Expose
    private String isLast;

    @SerializedName("Notification")
    @Expose
    private List<Notification> notifications = null;

    /**
     * TextUtils.isEmpty covers both null and "", so a response that omits "is_last" or sends it
     * empty yields "Y"; any other value is returned unchanged.
     */
    public String getIsLast() {
        return TextUtils.isEmpty(isLast) ? "Y" : isLast;
    }

    public List<Notification> getNotifications() {
        return notifications;
    }

    public class Notification {

        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("message")
        @Expose
        private String message;
        @SerializedName("date")
        @Expose
        private Long date;

        public String getTitle() {
            return title;
        }

        public String getMessage() {
            return message;
        }

        public Long getDate() {
            return date;
        }
    }
}
