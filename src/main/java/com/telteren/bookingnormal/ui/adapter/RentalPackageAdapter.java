/*
 * Shows rental packages as radio buttons with at most one checked, and passes the chosen package's
 * id and title to onPackageSelected. selectedPosition starts at -1, so no package is checked until
 * the first tap. bindHolder checks a row only when its position matches that index.
 */
package com.telteren.bookingnormal.ui.adapter;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telteren.bookingnormal.AppResources;
import com.telteren.bookingnormal.databinding.RadioItemBaseBinding;
import com.telteren.bookingnormal.ui.model.NamedItem;

import java.util.List;

/**
 * Can be used to create/bind viewModels to {@link RecyclerView}
 */
public abstract class RentalPackageAdapter extends RecyclerView.Adapter {

	private List<NamedItem> items;
	/**
	 * -1 means no package has been picked yet.
	 */
	private int selectedPosition=-1;

	protected RentalPackageAdapter(List<NamedItem> items) {
		this.items = items;
	}

	public RentalPackageViewHolder createHolder(ViewGroup parent, int viewType) {
		RadioItemBaseBinding binding =
				DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
						AppResources.LayoutIds.raw_item_rental_package, parent, false
				);
		return new RentalPackageViewHolder(binding);
	}

	public void bindHolder(RentalPackageViewHolder holder, final int position) {
		holder.binding.rbItem.setText(items.get(position).getTitle());
		// Set on every bind so a recycled row loses a check left from its previous position.
		holder.binding.rbItem.setChecked(selectedPosition==position);
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		bindHolder((RentalPackageViewHolder) holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}

	protected abstract void onPackageSelected(String id,String title);

	class RentalPackageViewHolder extends RecyclerView.ViewHolder {
		RadioItemBaseBinding binding;

		RentalPackageViewHolder(RadioItemBaseBinding binding) {
			super(binding.getRoot());
			this.binding = binding;
			this.binding.rbItem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// On a first tap, or a repeat tap on the same row, only the index changes; the
					// tapped radio button checks itself on click.
					if (selectedPosition==-1 ||
							selectedPosition==getAdapterPosition()){
						selectedPosition=getAdapterPosition();
					}else {
						int tempPos=selectedPosition;
						selectedPosition=getAdapterPosition();
						// Only the previously chosen row is rebound, which unchecks its radio; the
						// tapped row already shows as checked.
						RentalPackageAdapter.this.notifyItemChanged(tempPos);
					}
					onPackageSelected(items.get(getAdapterPosition()).getId(), items.get(getAdapterPosition()).getTitle());
				}
			});
		}
	}
}
