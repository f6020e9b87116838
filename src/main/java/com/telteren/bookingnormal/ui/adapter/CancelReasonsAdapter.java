/*
 * Shows cancellation reasons as a single-choice list of checkboxes, each checked state read from
 * that Reason's selected flag. A tap clears the flag on the reason at selectedPosition, sets it on
 * the tapped row, stores that row as the new selectedPosition and rebinds every row. The Reason
 * objects therefore carry the choice, and getReasons returns the same list for the caller to read.
 * More reasons can be appended later with addReasons.
 */
package com.telteren.bookingnormal.ui.adapter;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telteren.bookingnormal.AppResources;
import com.telteren.bookingnormal.databinding.CancelReasonItemBinding;
import com.telteren.bookingnormal.ui.model.ReasonResponse;

import java.util.ArrayList;
import java.util.List;

public class CancelReasonsAdapter extends RecyclerView.Adapter {

    private Activity activity;
    /**
     * Index of the reason whose flag the next tap clears. It starts at 0, so the first tap clears
     * reason 0's flag before setting the tapped one.
     */
    private int selectedPosition = 0;
    private ArrayList<ReasonResponse.Reason> reasons;

    public CancelReasonsAdapter(ArrayList<ReasonResponse.Reason> reasons, Activity activity) {
        this.reasons = reasons;
        this.activity = activity;
    }


    /**
     * Appends to the held list and announces only the new range; for example, 3 existing reasons
     * plus 2 new ones inserts positions 3 and 4.
     */
    public void addReasons(List<ReasonResponse.Reason> mReasons) {
        int oldSize = reasons.size();
        reasons.addAll(mReasons);
        notifyItemRangeInserted(oldSize, mReasons.size());
    }

    public CancelReasonViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        CancelReasonItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                AppResources.LayoutIds.row_item_cancel_reasons, parent, false);
        return new CancelReasonViewHolder(binding);
    }

    public void bindViewHolder(CancelReasonViewHolder holder, int position) {
        // A position outside the list leaves the recycled row as it was instead of throwing.
        if (reasons != null && position >= 0 && position < reasons.size()) {
            ReasonResponse.Reason reason = reasons.get(position);
            holder.binding.reasonCheckBox.setText(reason.getTitle());
            holder.binding.reasonCheckBox.setChecked(reason.isSelected());
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((CancelReasonViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        return (reasons == null) ? 0 : reasons.size();
    }


    /**
     * Returns the adapter's own list, so its selected flags reflect the taps made in the UI.
     */
    public ArrayList<ReasonResponse.Reason> getReasons() {
        return reasons;
    }

    class CancelReasonViewHolder extends RecyclerView.ViewHolder {
        CancelReasonItemBinding binding;
        CancelReasonViewHolder(CancelReasonItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.reasonCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reasons.get(selectedPosition).setSelected(false);
                    reasons.get(getLayoutPosition()).setSelected(true);
                    selectedPosition = getLayoutPosition();
                    // A full rebind is needed because two rows change at once: the old choice
                    // unchecks and the new one checks.
                    notifyDataSetChanged();
                }
            });
        }
    }
}
