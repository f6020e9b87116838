/*
 * Gson-mapped wallet summary holding the current balance, the minimum balance, an is_last paging
 * flag, a low-balance flag and a Wallet list of transactions. Each transaction carries an amount,
 * payment type, date, status, trip id and description.
 */
package com.telteren.payment.ui.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WalletBalance  {

    @Expose
    @SerializedName("Wallet")
    private List<WalletBalance.WalletTransaction> wallets = null;

    public List<WalletBalance.WalletTransaction> getWallets() {
        return wallets;
    }

    public String getIsLast() {
        return isLast;
    }

    @Expose
    @SerializedName("is_last")
    private String isLast;

    @Expose
    @SerializedName("is_show_low_bal")
    private String showLowBalance;

    public String getShowLowBalance() {
        // An absent is_show_low_bal reads as "N" rather than null.
        return (showLowBalance==null)?"N":showLowBalance;
    }

    public Double getWalletBalance() {
        return walletBalance;
    }

    @Expose
    @SerializedName("wallet_balance")
    private Double walletBalance;

    public Double getMinBalance() {
        return minBalance;
    }

    @Expose
    @SerializedName("min_balance")
    private Double minBalance;

    public class WalletTransaction {

        @Expose
        @SerializedName("amount")
        private Double amount;

        @Expose
        @SerializedName("payment_type")
        private String paymentType;

        @Expose
        @SerializedName("topup_date")
        private Integer topupDate;

        @Expose
        @SerializedName("status")
        private String status;

        public Double getAmount() {
            // A null amount reads as 0.0, since the int 0 is widened and boxed.
            return (amount==null)?0:amount;
        }

        public String getPaymentType() {
            return paymentType;
        }

        public Integer getTopupDate() {
            return topupDate;
        }

        public String getStatus() {
            return status;
        }

        public String getTripId() {
            return tripId;
        }

        public String getDescription() {
            // An absent description reads as the empty string, so it can be shown or concatenated
            // without a null check.
            return (description==null)?"":description;
        }

        @Expose
        @SerializedName("trip_id")
        private String tripId;

        @Expose
        @SerializedName("description")
        private String description;

    }
}
