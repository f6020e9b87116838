/*
 * Maps a points summary: remaining and total points, plus a list of Reward entries, each with a
 * point count and a numeric redeem date. Gson fills every field, and none has a default, so an
 * absent key leaves its value null, including the list.
 */
package com.telteren.bookingnormal.ui.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RewardPoints {

    @SerializedName("remaining_point")
    @Expose
    private Integer remainingPoint;
    @SerializedName("total_point")
    @Expose
    private Integer totalPoint;
    @SerializedName("Reward")
    @Expose
    private List<Reward> rewards;

    public Integer getRemainingPoint() {
        return remainingPoint;
    }

    public Integer getTotalPoint() {
        return totalPoint;
    }

    public List<Reward> getRewards() {
        return rewards;
    }

    public class Reward {

        @SerializedName("point")
        @Expose
        private Integer point;
        @SerializedName("redeem_date")
        @Expose
        private Long redeemDate;

        public Integer getPoint() {
            return point;
        }

        public Long getRedeemDate() {
            return redeemDate;
        }
    }
}
