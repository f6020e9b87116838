/*
 * Shows a row of numbered day circles, 1 through dayCount, and tracks which one the user picked.
 * The constructor fills the supplied list straight away, and callers read the choice back through
 * getSelectedNumber. Each row's click listener clears the old pick, marks the tapped row, asks for
 * a full redraw and then stores the new index. bind turns each entry's enabled flag into a filled
 * or a plain circle.
 */
package com.telteren.bookingnormal.ui.adapter;

import android.databinding.DataBindingUtil;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telteren.bookingnormal.AppResources;
import com.telteren.bookingnormal.databinding.NumberTextBaseBinding;
import com.telteren.bookingnormal.ui.model.Selection;

import java.util.ArrayList;

public class DaySelectorAdapter extends RecyclerView.Adapter {
	/**
	 * The list is the caller's own reference; populate appends to it, so any entries already there
	 * stay ahead of the new days.
	 */
	private ArrayList<Selection> items;

	private int layoutResId;
	private android.support.v7.app.AppCompatActivity activity;
	private int dayCount;
	/**
	 * Zero-based index of the highlighted row; it starts at 0 to match the first day that populate
	 * marks as enabled.
	 */
	private int selectedPosition = 0;

	public DaySelectorAdapter(ArrayList<Selection> items, int layoutResId, android.support.v7.app.AppCompatActivity activity, int dayCount) {
		this.items = items;
		this.layoutResId = layoutResId;
		this.activity = activity;
		this.dayCount = dayCount;
		populate();
	}

	/**
	 * Appends dayCount entries numbered from 1, with only the first enabled: for dayCount 3 the
	 * list gains (1, true), (2, false), (3, false). A dayCount of zero or less adds nothing.
	 */
	public void populate() {
		for (int i = 0; i < dayCount; i++) {
			if (i == 0)
				this.items.add(new Selection(i + 1, true));
			else
				this.items.add(new Selection(i + 1, false));
		}
		notifyDataSetChanged();
	}

	public CircleViewHolder createHolder(ViewGroup parent, int viewType) {
		NumberTextBaseBinding binding =
				DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layoutResId, parent, false);
		return new CircleViewHolder(binding);
	}

	public void bindHolder(CircleViewHolder holder, int position) {
		// Guards against a null list and out-of-range positions, so binding skips the row instead
		// of throwing.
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

	/**
	 * Converts the zero-based index to the day number shown on screen; index 2 gives day 3.
	 */
	public int getSelectedNumber() {
		return selectedPosition + 1;
	}

	class CircleViewHolder extends RecyclerView.ViewHolder {
		NumberTextBaseBinding binding;

		CircleViewHolder(NumberTextBaseBinding binding) {
			super(binding.getRoot());
			this.binding = binding;

			this.binding.tvNumber.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The old pick is disabled before the tapped row is enabled, so tapping the
					// current pick leaves it enabled.
					items.get(selectedPosition).setEnabled(false);
					items.get(getLayoutPosition()).setEnabled(true);
					notifyDataSetChanged();
					// bind reads only the enabled flags, so this index matters for the next click
					// and for getSelectedNumber.
					selectedPosition = getLayoutPosition();
				}
			});
		}

		public void bind(Selection item) {
			binding.tvNumber.setText(String.valueOf(item.getIndex()));
			// Each branch sets both background and text colour, so a recycled view never keeps the
			// look of its previous row.
			if (item.isEnabled()) {
				binding.tvNumber.setBackgroundResource(AppResources.DrawableRes.shape_circle_chat);
				binding.tvNumber.setTextColor(ContextCompat.getColor(activity, AppResources.ColorRes.white));
			} else {
				binding.tvNumber.setBackgroundResource(AppResources.DrawableRes.shape_circle_white);
				binding.tvNumber.setTextColor(ContextCompat.getColor(activity, AppResources.ColorRes.colorTextPrimary));
			}
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		bindHolder((CircleViewHolder) holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}
}
