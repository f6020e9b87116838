/*
 * Shows place search predictions as two-line rows and hands the tapped one to a subclass.
 * RecyclerView calls onCreateViewHolder and onBindViewHolder, which forward to createHolder and
 * bindHolder. bindHolder fills the row from the prediction at that position and wires a click that
 * calls the abstract onAddressSelected with the prediction's main text, description and place id.
 * The list passed to the constructor is kept by reference and read on every bind and count.
 */
package com.telteren.bookingnormal.ui.adapter;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telteren.bookingnormal.AppResources;
import com.telteren.bookingnormal.databinding.TwoTextBindingBase;
import com.telteren.core.places.model.SearchPrediction;

import java.util.ArrayList;

public abstract class AddressListAdapter extends RecyclerView.Adapter {

    private ArrayList<SearchPrediction> addresses;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder this adapter gets was built by createHolder.
        bindHolder((AddressViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    protected AddressListAdapter(ArrayList<SearchPrediction> addresses) {
        this.addresses = addresses;
    }

    public AddressViewHolder createHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        TwoTextBindingBase addressBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), AppResources.LayoutIds.raw_item_address, parent, false);
        return new AddressViewHolder(addressBinding);
    }

    public void bindHolder(AddressViewHolder holder, int position) {
        final SearchPrediction prediction = addresses.get(position);
        holder.binding.primaryLocation.setText(prediction.getStructuredFormatting().getMainText());
        holder.binding.secondaryLocation.setText(prediction.getDescription());
        // The listener captures the prediction object, not the index, so a tap reports the item
        // this row was last bound to.
        holder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAddressSelected(prediction.getStructuredFormatting().getMainText(), prediction.getDescription(), prediction.getPlaceId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return addresses.size();
    }

    class AddressViewHolder extends RecyclerView.ViewHolder {

        TwoTextBindingBase binding;

        AddressViewHolder(TwoTextBindingBase binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    protected abstract void onAddressSelected(String primaryText, String secondaryText, String placeId);
}
