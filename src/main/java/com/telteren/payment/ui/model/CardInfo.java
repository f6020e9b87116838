/*
 * Gson-mapped payment card holding expiry month and year, card id and last four digits, plus a
 * local selection flag.
 */
package com.telteren.payment.ui.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;


public class CardInfo implements Serializable {

	public Long getExpMonth() {
		return expMonth;
	}

	public Long getExpYear() {
		return expYear;
	}

	public String getCardId() {
		return cardId;
	}

	public String getLastFour() {
		return lastFour;
	}

	@SerializedName("exp_month")
	private Long expMonth;

	@SerializedName("exp_year")
	private Long expYear;

	@SerializedName("id")
	private String cardId;

	@SerializedName("last4")
	private String lastFour;

	private boolean selected = false;

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
