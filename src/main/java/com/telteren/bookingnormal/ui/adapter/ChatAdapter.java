/*
 * Shows a chat as a list of sender and receiver bubbles, each with message text and a formatted
 * time. Each item's isSelected flag picks the row type, the type picks which layout createHolder
 * inflates, and bindHolder fills the binding that matches that type. addItem and addItems append
 * to the shared list and notify only the inserted range, so existing rows are not rebound.
 */
package com.telteren.bookingnormal.ui.adapter;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telteren.bookingnormal.AppResources;
import com.telteren.bookingnormal.databinding.ChatReceiverBinding;
import com.telteren.bookingnormal.databinding.ChatSenderBinding;
import com.telteren.bookingnormal.ui.model.OptionItem;
import com.telteren.core.utils.DateFormatter;

import java.util.List;

public class ChatAdapter extends RecyclerView.Adapter {

    private List<OptionItem> chatItems;
    private int mode, limit;
    private Activity activity;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ChatViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public ChatAdapter(List<OptionItem> chatItems, int mode, int limit, Activity activity) {
        this.chatItems = chatItems;
        this.mode = mode;
        this.limit = limit;
        this.activity = activity;
    }

    public void addItems(List<OptionItem> items) {
        // Size is read before addAll so the range starts at the first new item: 5 items plus 3 new
        // notifies positions 5 to 7.
        int start = chatItems.size();
        chatItems.addAll(items);
        notifyItemRangeInserted(start, items.size());
    }

    public void addItem(OptionItem item) {
        chatItems.add(item);
        // The new item is last, at index size - 1.
        notifyItemInserted(chatItems.size() - 1);
    }

    // 0 = sender row, 1 = receiver row
    @Override
    public int getItemViewType(int position) {
        // An item with isSelected true becomes a sender row; false becomes a receiver row.
        return !chatItems.get(position).isSelected() ? 1 : 0;
    }

    /**
     * getItemViewType only yields 0 or 1, so one of the two cases returns a holder for every row
     * this adapter shows.
     */
    public ChatViewHolder createHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0: {
                ChatSenderBinding senderBinding = DataBindingUtil.inflate(
                        LayoutInflater.from(parent.getContext()), AppResources.LayoutIds.row_chat_sender_list, parent, false);
                return new ChatViewHolder(senderBinding);
            }
            case 1: {
                ChatReceiverBinding receiverBinding = DataBindingUtil.inflate(
                        LayoutInflater.from(parent.getContext()), AppResources.LayoutIds.row_chat_receiver_list, parent, false);
                return new ChatViewHolder(receiverBinding);
            }
        }
        return null;
    }

    public void bindHolder(ChatViewHolder holder, int position) {
        // A null list or a position outside it leaves the row untouched.
        if (chatItems == null || position < 0 || position >= chatItems.size()) return;

        OptionItem optionItem = chatItems.get(position);
        // Recomputing the view type selects the same binding the holder was built with; the
        // holder's other binding field is null.
        switch (getItemViewType(position)) {
            case 0:
                holder.senderBinding.message.setText(optionItem.getDescription());
                // Concatenating with "" turns the formatter's result into a String for setText.
                holder.senderBinding.time.setText(DateFormatter.format(optionItem.getTimestamp(), "hh:mm aa") + "");
                break;
            case 1:
                holder.receiverBinding.message.setText(optionItem.getDescription());
                holder.receiverBinding.time.setText(DateFormatter.format(optionItem.getTimestamp(), "hh:mm aa") + "");
                break;
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return chatItems == null ? 0 : chatItems.size();
    }

    /**
     * One holder class serves both row types; each constructor sets only its own binding.
     */
    class ChatViewHolder extends RecyclerView.ViewHolder {

        ChatSenderBinding senderBinding;
        ChatReceiverBinding receiverBinding;

        ChatViewHolder(ChatSenderBinding senderBinding) {
            super(senderBinding.getRoot());
            this.senderBinding = senderBinding;

            this.senderBinding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }

        ChatViewHolder(ChatReceiverBinding receiverBinding) {
            super(receiverBinding.getRoot());
            this.receiverBinding = receiverBinding;

            this.receiverBinding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }
}
