/*
 * Lists city titles from a caller-supplied list in a RecyclerView and hands taps back to the
 * subclass through onPlaceSelected. Each row shows only the title. New cities are appended with
 * addItems, which tells the view about just the inserted range.
 */
package com.telteren.bookingnormal.ui.adapter;

import android.annotation.SuppressLint;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telteren.bookingnormal.AppResources;
import com.telteren.bookingnormal.databinding.SingleTextBindingBase;
import com.telteren.bookingnormal.ui.model.LocationList;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds popular places to a {@link RecyclerView}; subclasses handle item clicks.
 */
public abstract class PopularPlacesAdapter extends RecyclerView.Adapter {

	/**
	 * The constructor keeps the caller's reference, so the caller and the adapter work on the same
	 * list.
	 */
	private ArrayList<LocationList.City> items;


	protected PopularPlacesAdapter(ArrayList<LocationList.City> items) {
		this.items = items;
	}

	/**
	 * The old size is recorded first because that is where the new rows start: 4 existing plus 3
	 * new notifies positions 4 to 6.
	 */
	public void addItems(List<LocationList.City> items) {
		int size = this.items.size();
		this.items.addAll(items);
		notifyItemRangeInserted(size, items.size());
	}

	public PopularPlaceViewHolder createHolder(ViewGroup parent, int viewType) {
		SingleTextBindingBase binding =
				DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
						AppResources.LayoutIds.raw_item_address_popular_places, parent, false
				);
		return new PopularPlaceViewHolder(binding);
	}

	public void bindHolder(PopularPlaceViewHolder holder, @SuppressLint("RecyclerView") final int position) {
		final LocationList.City place = items.get(position);
		holder.binding.primaryLocation.setText(place.getTitle());

		// A new listener is set on every bind, so a recycled row reports the city it now shows
		// together with the position captured at bind time.
		holder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PopularPlacesAdapter.this.onPlaceSelected(position, place);
			}
		});
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
		bindHolder((PopularPlaceViewHolder) holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}

	/**
	 * Called with the bound position and city when a row is tapped.
	 */
	protected abstract void onPlaceSelected(int position, LocationList.City place);

	class PopularPlaceViewHolder extends RecyclerView.ViewHolder {
		SingleTextBindingBase binding;

		PopularPlaceViewHolder(SingleTextBindingBase binding) {
			super(binding.getRoot());
			this.binding = binding;
		}
	}
}
