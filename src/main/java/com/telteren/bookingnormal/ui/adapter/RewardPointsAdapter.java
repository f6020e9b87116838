/*
 * Lists wallet reward entries either as a money amount or as whole points, depending on each
 * entry's reward type. A null entry stands for a loading row. getItemViewType maps it to the
 * progress type, createHolder inflates the progress layout, and bindHolder skips it because that
 * holder has no binding. showProgress appends the marker and hideProgress removes it only while it
 * is last, so hideProgress must run before addItems. clear empties everything for a fresh load.
 */
package com.telteren.bookingnormal.ui.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.telteren.bookingnormal.AppResources;
import com.telteren.bookingnormal.databinding.ProgressBindingBase;
import com.telteren.bookingnormal.databinding.TwoTextBaseBinding;
import com.telteren.bookingnormal.ui.model.WalletSummary;
import com.telteren.core.utils.AppPreferences;
import com.telteren.core.utils.FareFormatter;

import java.util.ArrayList;
import java.util.List;

public class RewardPointsAdapter extends RecyclerView.Adapter {

	/**
	 * View-type codes returned by getItemViewType and compared in createHolder; the two only have
	 * to differ.
	 */
	private final int progressViewType = 1;
	private final int rewardViewType = 2;

	private Context context;

	private List<WalletSummary.RewardEntry> items;
	private String currencySymbol;
	private boolean roundedFare;

	/**
	 * The adapter owns an empty list from the start. Rounding and currency symbol are read once
	 * here, with false and "$" defaults, and used for money rows.
	 */
	public RewardPointsAdapter(Context context, AppPreferences prefs) {
		this.context = context;
		items = new ArrayList<>();
		this.roundedFare = prefs.getCompanyBoolean("is_rounded_fare", false);
		currencySymbol = prefs.getAppString("company_currency_symbol", "$");

	}

	/**
	 * Also drops any loading marker, then redraws the whole list.
	 */
	public void clear() {
		items.clear();
		notifyDataSetChanged();
	}

	/**
	 * The old size is the first new position: 8 existing plus 4 new notifies positions 8 to 11.
	 */
	public void addItems(List<WalletSummary.RewardEntry> items) {
		int size = this.items.size();
		this.items.addAll(items);
		notifyItemRangeInserted(size, items.size());
	}

	@SuppressWarnings("unused")
	public void showProgress() {
		// Null is the marker that getItemViewType turns into the progress view type.
		items.add(null);
		notifyItemInserted(items.size() - 1);
	}

	@SuppressWarnings("unused")
	public void hideProgress() {
		// Only a trailing marker is removed. The new size equals the old last index, which is the
		// position passed to notifyItemRemoved.
		if (items.get(items.size() - 1) == null) {
			items.remove(items.size() - 1);
			notifyItemRemoved(items.size());
		}
	}

	// A null item stands for the loading row.
	@Override
	public int getItemViewType(int position) {
		return (items.get(position) == null) ? progressViewType : rewardViewType;
	}

	public RewardPointsViewHolder createHolder(ViewGroup parent, int viewType) {
		if (viewType == progressViewType) {
			ProgressBindingBase progressBinding =
					DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
							AppResources.LayoutIds.raw_item_content_progress, parent, false
					);
			return new RewardPointsViewHolder(progressBinding);
		}
		TwoTextBaseBinding binding =
				DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
						AppResources.LayoutIds.raw_item_reward, parent, false
				);
		return new RewardPointsViewHolder(binding);
	}

	public void bindHolder(RewardPointsViewHolder holder, final int position) {
		// Progress holders leave binding null, so this check stops the loading row from reading a
		// null entry.
		if (holder.binding != null) {
			WalletSummary.RewardEntry reward = items.get(position);

			// Type 1 is shown as money using the stored rounding flag and currency symbol; every
			// other type is shown as points.
			if (reward.getRewardType()==1){

				holder.binding.tvPrimary.setText(
						FareFormatter.format(
								roundedFare,reward.getRewardAmountValue(),
								currencySymbol
						)
				);
			}else{
				// intValue drops the fraction, so a value of 12.9 shows as 12 points.
				holder.binding.tvPrimary.setText(
						context.getString(
								AppResources.StringRes._points, reward.getRewardAmountValue().intValue()
						)
				);
			}
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		bindHolder((RewardPointsViewHolder) holder, position);
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	/**
	 * A single holder class serves both view types; binding is set only for reward rows.
	 */
	class RewardPointsViewHolder extends RecyclerView.ViewHolder {
		TwoTextBaseBinding binding;

		RewardPointsViewHolder(TwoTextBaseBinding binding) {
			super(binding.getRoot());
			this.binding = binding;
		}

		@SuppressWarnings("unused")
		RewardPointsViewHolder(ProgressBindingBase progressBinding) {
			super(progressBinding.getRoot());
		}
	}
}
