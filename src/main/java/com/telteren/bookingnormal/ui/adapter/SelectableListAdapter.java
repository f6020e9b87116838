/*
 * Shows languages as rows with a tick beside the one selected, using a caller-supplied layout with
 * an ItemTickBinding. selectedPosition is the shared state: bind shows the tick only on that row,
 * and a tap updates it, rebinds every row and then reports the tapped Language. addItems appends
 * to the constructor's list and notifies only the new range.
 */
package com.telteren.bookingnormal.ui.adapter;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telteren.bookingnormal.databinding.ItemTickBinding;
import com.telteren.bookingnormal.ui.model.ConfigResponse;

import java.util.ArrayList;
import java.util.List;

public abstract class SelectableListAdapter extends RecyclerView.Adapter {

    private ArrayList<ConfigResponse.Language> items;
    /**
     * selectedPosition starts at 0, so the first row shows the tick until another is chosen.
     */
    private int layoutRes, selectedPosition = 0;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((SelectableViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    protected SelectableListAdapter(ArrayList<ConfigResponse.Language> items, int layoutRes) {
        this.items = items;
        this.layoutRes = layoutRes;
    }

    public void addItems(List<ConfigResponse.Language> items) {
        int start = this.items.size();
        this.items.addAll(items);
        notifyItemRangeInserted(start, items.size());
    }

    public SelectableViewHolder createHolder(ViewGroup parent, int viewType) {
        // layoutRes must produce an ItemTickBinding, or the assignment throws a
        // ClassCastException.
        final ItemTickBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layoutRes, parent, false);
        return new SelectableViewHolder(binding);
    }

    public void bindHolder(SelectableViewHolder holder, int position) {
        if (items == null || position < 0 || position >= items.size()) return;
        holder.bind(items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    class SelectableViewHolder extends RecyclerView.ViewHolder {

        ItemTickBinding binding;

        SelectableViewHolder(ItemTickBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // notifyDataSetChanged rebinds every row, so the previously ticked row hides
                    // its tick.
                    selectedPosition = getLayoutPosition();
                    notifyDataSetChanged();
                    onItemSelected(items.get(getLayoutPosition()));
                }
            });
        }

        public void bind(ConfigResponse.Language item, int position) {
            binding.text.setText(item.getName());
            if (position == selectedPosition) {
                binding.tick.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the tick's space in the layout.
                binding.tick.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * No notify here; rows already on screen keep their tick until they are rebound, so set it
     * before the list is shown or refresh afterwards.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public abstract void onItemSelected(ConfigResponse.Language data);
}
