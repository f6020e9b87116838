/*
 * Shows redeemed rewards as rows with the redemption date and point count, with an optional
 * loading row. A null entry marks that loading row: getItemViewType maps it to the progress type,
 * createHolder inflates the progress layout for it, and bindHolder skips it because that holder
 * has no binding. showProgress appends the null, and hideProgress removes it only while it is
 * still the last entry. For the row to be found, hideProgress has to run before addItems appends
 * more rewards.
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
import com.telteren.bookingnormal.ui.model.RewardPoints;
import com.telteren.core.utils.AppPreferences;
import com.telteren.core.utils.DateFormatter;

import java.util.ArrayList;
import java.util.List;

public class RedeemedRewardsAdapter extends RecyclerView.Adapter {

	/**
	 * View-type codes returned by getItemViewType and compared in createHolder; all that matters
	 * is that the two differ.
	 */
	private final int progressViewType = 1;
	private final int rewardViewType = 2;

	private Context context;

	private List<RewardPoints.Reward> items;
	private String currencySymbol;
	private boolean roundedFare;

	public RedeemedRewardsAdapter(Context context, AppPreferences prefs) {
		this.context = context;
		// The adapter owns this list and it starts empty; rows arrive only through addItems and
		// showProgress.
		items = new ArrayList<>();
		// Both settings are read once here, with false and "$" as the defaults when unset.
		this.roundedFare = prefs.getCompanyBoolean("is_rounded_fare", false);
		currencySymbol = prefs.getAppString("company_currency_symbol", "$");

	}

	/**
	 * New rows start at the old size: 10 existing plus 5 new notifies positions 10 to 14.
	 */
	public void addItems(List<RewardPoints.Reward> items) {
		int size = this.items.size();
		this.items.addAll(items);
		notifyItemRangeInserted(size, items.size());
	}

	@SuppressWarnings("unused")
	public void showProgress() {
		// Null is the loading-row marker recognised by getItemViewType and bindHolder.
		items.add(null);
		notifyItemInserted(items.size() - 1);
	}

	@SuppressWarnings("unused")
	public void hideProgress() {
		// Only a trailing marker is removed. After the removal the new size equals the old last
		// index, which is why notifyItemRemoved receives items.size().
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

	public RedeemedRewardViewHolder createHolder(ViewGroup parent, int viewType) {
		if (viewType == progressViewType) {
			ProgressBindingBase progressBinding =
					DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
							AppResources.LayoutIds.raw_item_content_progress, parent, false
					);
			return new RedeemedRewardViewHolder(progressBinding);
		}
		TwoTextBaseBinding binding =
				DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
						AppResources.LayoutIds.raw_item_reward, parent, false
				);
		return new RedeemedRewardViewHolder(binding);
	}

	public void bindHolder(RedeemedRewardViewHolder holder, final int position) {
		// Progress holders come from the other constructor and leave binding null, so this check
		// keeps the loading row from reading a null reward.
		if (holder.binding != null) {
			RewardPoints.Reward reward = items.get(position);

			// The redeem date is formatted as two-digit day, abbreviated month and two-digit year,
			// then placed into the redeemed_on string.
			holder.binding.tvSecondary.setText(
					context.getString(AppResources.StringRes.redeemed_on,
							DateFormatter.format(reward.getRedeemDate(), "dd MMM yy")
					)
			);
			holder.binding.tvPrimary.setText(
					context.getString(
							AppResources.StringRes._points, reward.getPoint()
					)
			);
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		bindHolder((RedeemedRewardViewHolder) holder, position);
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	/**
	 * A single holder class serves both view types; binding is set only for reward rows.
	 */
	class RedeemedRewardViewHolder extends RecyclerView.ViewHolder {
		TwoTextBaseBinding binding;

		RedeemedRewardViewHolder(TwoTextBaseBinding binding) {
			super(binding.getRoot());
			this.binding = binding;
		}

		@SuppressWarnings("unused")
		RedeemedRewardViewHolder(ProgressBindingBase progressBinding) {
			super(progressBinding.getRoot());
		}
	}
}
