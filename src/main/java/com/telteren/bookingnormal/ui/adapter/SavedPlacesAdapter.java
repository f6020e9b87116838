/*
 * Lists saved places by their location text, and reports taps on a row and on its delete icon to
 * the subclass. The showDelete flag, fixed at construction, decides whether bindHolder shows the
 * delete icon and wires its listener. Both callbacks receive the place and the position captured
 * when the row was bound. clear and addItems change the same list that the caller passed in.
 */
package com.telteren.bookingnormal.ui.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telteren.bookingnormal.AppResources;
import com.telteren.bookingnormal.databinding.ImageTextBaseBinding;
import com.telteren.bookingnormal.ui.model.SavedPlaceList;
import com.telteren.core.utils.AppPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds saved places to a {@link RecyclerView}; subclasses handle item and delete clicks.
 */
public abstract class SavedPlacesAdapter extends RecyclerView.Adapter {

	private Context context;
	/**
	 * The caller's list reference is kept, so clear and addItems change the caller's list as well.
	 */
	private ArrayList<SavedPlaceList.SavedPlace> items;
	private boolean showDelete;
	private AppPreferences prefs;

	protected SavedPlacesAdapter(Context context, ArrayList<SavedPlaceList.SavedPlace> items,
	                             boolean showDelete) {
		this.context = context;
		this.items = items;
		this.showDelete = showDelete;
		prefs = new AppPreferences(context);
	}

	/**
	 * Removes every place and redraws the whole list.
	 */
	public void clear() {
		items.clear();
		notifyDataSetChanged();
	}

	/**
	 * The old size marks where the new rows start: 3 existing plus 2 new notifies positions 3 and
	 * 4.
	 */
	public void addItems(List<SavedPlaceList.SavedPlace> items) {
		int size = this.items.size();
		this.items.addAll(items);
		notifyItemRangeInserted(size, items.size());
	}

	public SavedPlaceViewHolder createHolder(ViewGroup parent, int viewType) {
		ImageTextBaseBinding binding =
				DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
						AppResources.LayoutIds.raw_item_saved_places, parent, false
				);
		return new SavedPlaceViewHolder(binding);
	}

	public void bindHolder(SavedPlaceViewHolder holder, final int position) {
		final SavedPlaceList.SavedPlace place = items.get(position);
		holder.binding.tvSecondaryLocation.setText(place.getLocation());

		// A new listener is set on every bind so a recycled row reports the place it now holds.
		holder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onItemClick(place, position);
			}
		});

		// When showDelete is false, the icon keeps the visibility given by the layout and gets no
		// listener here.
		if (showDelete) {
			holder.binding.ivItemDelete.setVisibility(View.VISIBLE);
			holder.binding.ivItemDelete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onDeleteClick(place, position);
				}
			});
		}
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		bindHolder((SavedPlaceViewHolder) holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}

	/**
	 * Receives the bound place, typed as Object, and its bind-time position.
	 */
	protected abstract void onItemClick(Object o, int position);

	/**
	 * Receives the place whose delete icon was tapped, with the position captured at bind time.
	 */
	protected abstract void onDeleteClick(Object o, int position);

	class SavedPlaceViewHolder extends RecyclerView.ViewHolder {
		ImageTextBaseBinding binding;

		SavedPlaceViewHolder(ImageTextBaseBinding binding) {
			super(binding.getRoot());
			this.binding = binding;
		}
	}
}
