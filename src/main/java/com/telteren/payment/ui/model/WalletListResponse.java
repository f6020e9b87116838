/*
 * Gson-mapped reply of the wallet-list request: a Wallet array of WalletItem entries, each with a
 * name, id and balance.
 */
package com.telteren.payment.ui.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;


public class WalletListResponse implements Serializable {

	@Expose
	@SerializedName("Wallet")
	private List<WalletItem> wallets = null;

	public List<WalletItem> getWallets() {
		return wallets;
	}

	public class WalletItem implements Serializable {

		@Expose
		@SerializedName("wallet_name")
		private String walletName;

		@Expose
		@SerializedName("wallet_id")
		private String walletId;

		@Expose
		@SerializedName("balance")
		private Double balance;

		public String getWalletName() {
			return walletName;
		}

		public String getWalletId() {
			return walletId;
		}

		public Double getBalance() {
			return balance;
		}

		/**
		 * The only setter here; it lets a parsed item's balance be replaced while its name and id
		 * stay as parsed.
		 */
		public void setBalance(Double balance) {
			this.balance = balance;
		}
	}

}
