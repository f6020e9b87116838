/*
 * Maps a wallet summary: a total amount kept as a string, the remaining points, and a list of
 * RewardEntry items, each with an Integer type code and a Double value.
 */
package com.telteren.bookingnormal.ui.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WalletSummary {

    @SerializedName("total_amount")
    @Expose
    private String totalAmount;

    @SerializedName("remaining_point")
    @Expose
    private Integer remainingPoint;

    @SerializedName("Reward")
    @Expose
    private List<RewardEntry> rewards = null;

    /**
     * Returns "0" when "total_amount" is absent, so the string can be shown or parsed without a
     * null check; an empty string is returned as it is.
     */
    public String getTotalAmount() {
        return totalAmount == null ? "0" : totalAmount;
    }

    public List<RewardEntry> getRewards() {
        return rewards;
    }

    public Integer getRemainingPoint() {
        return remainingPoint;
    }

    public class RewardEntry {

        @SerializedName("reward_type")
        @Expose
        private Integer rewardType;
        @SerializedName("reward_amount_value")
        @Expose
        private Double rewardAmountValue;

        public Integer getRewardType() {
            return rewardType;
        }

        public Double getRewardAmountValue() {
            return rewardAmountValue;
        }
    }
}
