/*
 * Rows are inflated from a caller-supplied layout whose binding must be ItemDetailBinding.
 * onCreateViewHolder and onBindViewHolder forward to createHolder and bindHolder, and bindHolder
 * passes the notification at that position to the holder's bind. addItems appends to the list
 * given to the constructor and notifies only the new range.
 */
package com.telteren.bookingnormal.ui.adapter;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telteren.bookingnormal.databinding.ItemDetailBinding;
import com.telteren.bookingnormal.ui.model.NotificationList;
import com.telteren.core.utils.DateFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * Notification list. Each row shows date, title and message, and a tap reports the Notification.
 */
public abstract class DataListAdapter extends RecyclerView.Adapter {

    private ArrayList<NotificationList.Notification> items;
    private int layoutRes;
    private android.support.v7.app.AppCompatActivity dialog;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((DataViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    protected DataListAdapter(ArrayList<NotificationList.Notification> items, int layoutRes, android.support.v7.app.AppCompatActivity dialog) {
        this.items = items;
        this.layoutRes = layoutRes;
        this.dialog = dialog;
    }

    public void addItems(List<NotificationList.Notification> items) {
        // The start index is taken before adding, so 10 existing plus 4 new notifies positions 10
        // to 13.
        int start = this.items.size();
        this.items.addAll(items);
        notifyItemRangeInserted(start, items.size());
    }

    public DataViewHolder createHolder(ViewGroup parent, int viewType) {
        // layoutRes must name a layout whose generated binding is ItemDetailBinding, otherwise
        // this assignment throws a ClassCastException.
        final ItemDetailBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layoutRes, parent, false);
        return new DataViewHolder(binding);
    }

    public void bindHolder(DataViewHolder holder, int position) {
        // Skips binding for a null list or an out-of-range position.
        if (items == null || position < 0 || position >= items.size()) return;
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    class DataViewHolder extends RecyclerView.ViewHolder {

        ItemDetailBinding binding;

        DataViewHolder(ItemDetailBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read at tap time, so the reported notification stays
                    // right after items are added.
                    onItemSelected(items.get(getAdapterPosition()));
                }
            });
        }

        public void bind(NotificationList.Notification data) {
            // The date is formatted with a fixed year-month-day, 24-hour pattern.
            binding.date.setText(DateFormatter.format(data.getDate(), "yyyy-MM-dd HH:mm:ss"));
            binding.title.setText(data.getTitle());
            binding.message.setText(data.getMessage());
        }
    }

    public abstract void onItemSelected(NotificationList.Notification data);
}
