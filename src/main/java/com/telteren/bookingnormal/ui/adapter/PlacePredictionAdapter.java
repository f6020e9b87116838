/*
 * Lists Places autocomplete predictions, each row showing the primary text above the full text.
 * Predictions are appended with addPredictions or dropped with clear. A tap on a row hands that
 * row's prediction to the subclass through onPredictionClicked. Each bind installs a fresh click
 * listener tied to that position's prediction, replacing the empty one set when the holder was
 * created.
 */
package com.telteren.bookingnormal.ui.adapter;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.telteren.bookingnormal.AppResources;
import com.telteren.bookingnormal.databinding.TwoTextBindingBase;

import java.util.ArrayList;
import java.util.List;

public abstract class PlacePredictionAdapter extends RecyclerView.Adapter {

    private ArrayList<AutocompletePrediction> predictions;
    private android.support.v7.app.AppCompatActivity host;

    protected PlacePredictionAdapter(ArrayList<AutocompletePrediction> predictions,
            android.support.v7.app.AppCompatActivity host) {
        this.predictions = predictions;
        this.host = host;
    }

    protected abstract void onPredictionClicked(AutocompletePrediction prediction);

    /**
     * Notifies only the inserted range, starting at the old size.
     */
    public void addPredictions(List<AutocompletePrediction> mPredictions) {
        int oldSize = predictions.size();
        predictions.addAll(mPredictions);
        notifyItemRangeInserted(oldSize, mPredictions.size());
    }

    public AddressViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        TwoTextBindingBase binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext())
                        , AppResources.LayoutIds.raw_item_address, parent, false);
        return new AddressViewHolder(binding);
    }

    public void bindViewHolder(AddressViewHolder holder, int position) {
        final AutocompletePrediction prediction = predictions.get(position);
        // Passing null as the style to getPrimaryText and getFullText returns the text without
        // marking the matched parts.
        holder.binding.primaryLocation.setText(prediction.getPrimaryText(null).toString());
        holder.binding.secondaryLocation.setText(prediction.getFullText(null).toString());
        // Set on every bind rather than once per holder, because the listener captures one
        // prediction and recycled rows show different predictions.
        holder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPredictionClicked(prediction);
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((AddressViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    /**
     * Empties the held list in place and rebinds everything.
     */
    public void clear() {
        predictions.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return predictions.size();
    }

    class AddressViewHolder extends RecyclerView.ViewHolder {
        TwoTextBindingBase binding;
        AddressViewHolder(TwoTextBindingBase binding) {
            super(binding.getRoot());
            this.binding = binding;
            // A view keeps only one click listener, so the one set in bindViewHolder replaces this
            // one.
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }
}
