/*
 * Shows seats numbered 1 to seatCount as text cells and tracks one selected seat, which is drawn
 * with a ring background. A row maps to a seat by seat = position + 1, and selectedSeat is stored
 * as a seat number, not a position. A tap handled by the holder moves the selection and rebinds
 * only the old and new cells. getSelectedSeat lets the caller read the final choice.
 */
package com.telteren.bookingnormal.ui.adapter;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telteren.bookingnormal.AppResources;
import com.telteren.bookingnormal.databinding.TitleTextBaseBinding;

public class SeatSelectionAdapter extends RecyclerView.Adapter<SeatSelectionAdapter.SeatViewHolder> {

    private int seatCount;
    /**
     * This is a 1-based seat number. For example, selectedSeat 3 highlights the cell at position
     * 2.
     */
    private int selectedSeat;

    public SeatSelectionAdapter(int seatCount, int selectedSeat) {
        this.seatCount = seatCount;
        this.selectedSeat = selectedSeat;
    }

    @Override
    public SeatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        TitleTextBaseBinding dataBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                AppResources.LayoutIds.raw_item_selct_seat, parent, false);
        SeatViewHolder viewHolder = new SeatViewHolder(dataBinding);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(SeatViewHolder holder, int position) {

        // seat numbers start at 1
        int seat = position + 1;
        holder.binding.tvTitle.setText(String.valueOf(seat));

        if (seat == selectedSeat) {
            holder.binding.tvTitle.setBackgroundResource(AppResources.DrawableRes.shape_ring_primary);
        } else {
            // Clearing the background matters because a recycled cell may still carry the ring
            // from the seat it showed before.
            holder.binding.tvTitle.setBackground(null);
        }
    }

    @Override
    public int getItemCount() {
        return seatCount;
    }

    public int getSelectedSeat() {
        return selectedSeat;
    }

    class SeatViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TitleTextBaseBinding binding;

       SeatViewHolder(TitleTextBaseBinding itemBinding) {
            super(itemBinding.getRoot());
            this.binding = itemBinding;

            // The listener sits on tvTitle itself, and onClick acts only when the clicked view's
            // id equals AppResources.ViewIds.tvSeat.
            this.binding.tvTitle.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

            if (view.getId() == AppResources.ViewIds.tvSeat) {

                // Tapping the seat that is already selected returns early, so nothing is rebound.
                if (getAdapterPosition() + 1 == selectedSeat) {
                    return;
                }

                // The previous seat number is kept so its cell can be refreshed after selectedSeat
                // changes. Subtracting one turns it back into a position: seat 4 sits at position
                // 3.
                int actualSelectedPosition = selectedSeat;
                selectedSeat = getAdapterPosition() + 1;

                notifyItemChanged(actualSelectedPosition - 1);
                // Both rebinds read the new selectedSeat in onBindViewHolder, so the old cell
                // loses its ring and the tapped cell gains it.
                notifyItemChanged(getAdapterPosition());
            }
        }
    }
}
