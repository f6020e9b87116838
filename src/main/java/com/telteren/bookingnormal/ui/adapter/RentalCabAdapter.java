/*
 * Lists rental cab types with title, description, fare and image, and marks one with a radio
 * button. Two indexes are kept. selectedPosition decides whether a tap is reported to
 * onCabSelected as a select or a deselect, and checkedPosition decides which radio button is
 * checked at bind time. A tap reports first, then moves the checked index and refreshes the old
 * row, then stores the tapped row as selected and redraws the whole list. updateItems swaps in a
 * new list and fare multiplier and redraws, leaving both indexes unchanged.
 */
package com.telteren.bookingnormal.ui.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telteren.bookingnormal.AppResources;
import com.telteren.bookingnormal.databinding.SelectableItemBindingBase;
import com.telteren.bookingnormal.ui.model.CabTypesResponse;
import com.telteren.core.utils.AppPreferences;
import com.telteren.core.utils.FareFormatter;
import com.telteren.core.utils.ImageLoader;

import java.util.ArrayList;

public abstract class RentalCabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private Drawable infoIcon;
	private Context context;
	private ArrayList<CabTypesResponse.CabType> items;
	/**
	 * Fare rounding and currency symbol are read from these preferences on every bind, so a
	 * changed setting shows on the next redraw.
	 */
	private AppPreferences prefs;

	private int selectedPosition = 0;
	/**
	 * The multiplier is applied to each cab's amount only when it is above 1; values of 1 or less
	 * leave fares unchanged.
	 */
	private double fareMultiplier = 1;
	/**
	 * Index of the row whose radio button is checked; starts at the first row.
	 */
	private int checkedPosition=0;

	protected RentalCabAdapter(Context context, ArrayList<CabTypesResponse.CabType> items) {
		this.context = context;
		this.items = items;
		prefs = new AppPreferences(this.context);
		infoIcon = AppCompatResources.getDrawable(context, AppResources.DrawableRes.ic_vector_info_outline_blue);
	}

	public void updateItems(ArrayList<CabTypesResponse.CabType> items, double fareMultiplier) {
		this.items = items;
		this.fareMultiplier = fareMultiplier;
		this.notifyDataSetChanged();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		SelectableItemBindingBase binding =
				DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
						AppResources.LayoutIds.raw_item_rental_cab_selection,
						parent, false
				);
		return new RentalCabViewHolder(binding);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (holder instanceof RentalCabViewHolder) {

			RentalCabViewHolder viewHolder = (RentalCabViewHolder) holder;
			viewHolder.binding.tvCarType.setText(items.get(position).getTitle());
			viewHolder.binding.tvCabInfo.setText(items.get(position).getDescription());

			// With an amount of 200, a multiplier of 1.5 shows 300, while a multiplier of 0.8
			// still shows 200.
			Double fare = items.get(position).getAmount();
			if (fareMultiplier > 1)
				fare = fare * fareMultiplier;
			viewHolder.binding.tvFare.setText(
					FareFormatter.format(
							prefs.getCompanyBoolean("is_rounded_fare", false),
							fare,
							prefs.getAppString("company_currency_symbol", "$")
					)
			);

			ImageLoader.load(
					com.bumptech.glide.Glide.with(context), items.get(position).getImage(),
					viewHolder.binding.ivCarIcon
			);

			// Set on every bind, so a recycled row drops a check carried over from its previous
			// position.
			viewHolder.binding.radioButton.setChecked(checkedPosition==position);
		}
	}

	/**
	 * Redraws every row; the checked radio comes from checkedPosition, not from this index.
	 */
	public void setSelectedPosition(int position) {
		this.selectedPosition = position;
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	protected abstract void onCabSelected(View v, int position, boolean isToSelect);


	public class RentalCabViewHolder extends RecyclerView.ViewHolder {
		SelectableItemBindingBase binding;

		RentalCabViewHolder(SelectableItemBindingBase binding) {
			super(binding.getRoot());
			this.binding = binding;


			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The comparison uses selectedPosition before it is updated below. Tapping the
					// row that is already selected reports false, and any other row reports true.
					if (selectedPosition == getLayoutPosition())
						RentalCabAdapter.this.onCabSelected(v, getLayoutPosition(), false);
					else
						RentalCabAdapter.this.onCabSelected(v, getLayoutPosition(), true);

					// When the check stays on the same row, there is no old row to refresh.
					if (checkedPosition == -1 ||
							checkedPosition == getAdapterPosition()) {
						checkedPosition = getAdapterPosition();
					} else {
						// Refresh the previously checked row.
						int tempCheckedState = checkedPosition;
						checkedPosition = getAdapterPosition();
						notifyItemChanged(tempCheckedState);
					}

					// Stores the new selection and redraws all rows, which also draws the radio of
					// the newly checked row.
					setSelectedPosition(getLayoutPosition());
				}
			});
		}
	}
}
