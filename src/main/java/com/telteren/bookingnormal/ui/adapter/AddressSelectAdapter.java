/*
 * Lists places from a places response as two-line rows, using the same row layout as the
 * prediction list, and reports taps to a subclass. onCreateViewHolder and onBindViewHolder forward
 * to createHolder and bindHolder. bindHolder shows the place text above its place name and wires a
 * click to the abstract onItemSelected. The constructor's list is held by reference and read on
 * each bind and count.
 */
package com.telteren.bookingnormal.ui.adapter;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telteren.bookingnormal.AppResources;
import com.telteren.bookingnormal.databinding.TwoTextBindingBase;
import com.telteren.bookingnormal.ui.model.PlacesResponse;

import java.util.ArrayList;

public abstract class AddressSelectAdapter extends RecyclerView.Adapter {

    private ArrayList<PlacesResponse.Place> addresses;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((AddressSelectViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    protected AddressSelectAdapter(ArrayList<PlacesResponse.Place> addresses) {
        this.addresses = addresses;
    }

    public AddressSelectViewHolder createHolder(ViewGroup parent, int viewType) {
        TwoTextBindingBase addressBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), AppResources.LayoutIds.raw_item_address, parent, false);
        return new AddressSelectViewHolder(addressBinding);
    }

    /**
     * position is final so the click listener can capture it; it is the position at bind time, and
     * it is passed to onItemSelected together with the place bound alongside it.
     */
    public void bindHolder(AddressSelectViewHolder holder, final int position) {
        final PlacesResponse.Place place = addresses.get(position);
        holder.binding.primaryLocation.setText(place.getText());
        holder.binding.secondaryLocation.setText(place.getPlaceName());
        holder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemSelected(position, place);
            }
        });
    }

    @Override
    public int getItemCount() {
        return addresses.size();
    }

    /**
     * Holds the inflated binding so bindHolder reaches primaryLocation and secondaryLocation
     * directly.
     */
    class AddressSelectViewHolder extends RecyclerView.ViewHolder {

        TwoTextBindingBase binding;

        AddressSelectViewHolder(TwoTextBindingBase binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    protected abstract void onItemSelected(int position, PlacesResponse.Place place);
}
