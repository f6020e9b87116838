/*
 * Lists referral records with the referred user's name, phone and picture, plus the referral
 * amount and date. Row taps go to the subclass through onItemClick. The list passed in is kept and
 * extended by addItems. Each holder reads that list again at click time using its current adapter
 * position. Rows without user detail still show amount and date.
 */
package com.telteren.bookingnormal.ui.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telteren.bookingnormal.AppResources;
import com.telteren.bookingnormal.databinding.UserCardBindingBase;
import com.telteren.bookingnormal.ui.model.Referral;
import com.telteren.core.utils.DateFormatter;
import com.telteren.core.utils.ImageLoader;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Can be used to create/bind viewModels to {@link RecyclerView}
 */
public abstract class ReferHistoryAdapter extends RecyclerView.Adapter {

	private Context context;
	/**
	 * The constructor keeps the caller's reference, so items appended through addItems land in the
	 * caller's list too.
	 */
	private ArrayList<Referral> items;


	protected ReferHistoryAdapter(Context context, ArrayList<Referral> items) {
		this.context = context;
		this.items = items;
	}

	/**
	 * The old size is the first new position: 6 existing plus 2 new notifies positions 6 and 7.
	 */
	public void addItems(List<Referral> items) {
		int size = this.items.size();
		this.items.addAll(items);
		notifyItemRangeInserted(size, items.size());
	}

	public ReferHistoryViewHolder createHolder(ViewGroup parent, int viewType) {
		UserCardBindingBase binding =
				DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
						AppResources.LayoutIds.raw_item_refer_history, parent, false
				);
		return new ReferHistoryViewHolder(binding);
	}

	public void bindHolder(ReferHistoryViewHolder holder, final int position) {
		// Guards against a null list and out-of-range positions so the row is skipped rather than
		// throwing.
		if (items != null) {
			if (position >= 0 && position < items.size()) {
				holder.bind(items.get(position));
			}
		}
	}

	@Override
	public int getItemCount() {
		return (items == null) ? 0 : items.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		bindHolder((ReferHistoryViewHolder) holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}

	public abstract void onItemClick(Referral referral);

	class ReferHistoryViewHolder extends RecyclerView.ViewHolder {
		UserCardBindingBase binding;

		ReferHistoryViewHolder(UserCardBindingBase binding) {
			super(binding.getRoot());
			this.binding = binding;

			// The listener is set once per holder and looks the referral up when clicked, so it
			// follows whichever row the holder is bound to at that moment.
			this.binding.getRoot().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ReferHistoryAdapter.this.onItemClick(items.get(getAdapterPosition()));
				}
			});
		}

		/**
		 * Name and phone are each joined with a single space by MessageFormat.
		 */
		public void bind(Referral referral) {
			Referral.ReferredUser user=referral.getUserDetail();
			// Name, phone and picture are set only when user detail is present; amount and date
			// below are set either way.
			if (user!=null) {
				binding.name.setText(MessageFormat.format("{0} {1}",
						user.getFirstName(),
						user.getLastName()
				));
				binding.mobileNumber.setText(MessageFormat.format("{0} {1}",
						user.getDialCode(),
						user.getPhoneNo()
				));
				ImageLoader.load(com.bumptech.glide.Glide.with(context),user.getImage(),binding.userImage);
			}
			// Locale.ENGLISH fixes a dot as decimal separator on any device, and %.2f gives two
			// decimals, so 12.5 shows as 12.50.
			binding.amount.setText(String.format(Locale.ENGLISH,"%.2f",referral.getReferralAmount()));
			binding.date.setText(DateFormatter.format(referral.getReferralDate(),"dd MMM yy"));
		}
	}
}
