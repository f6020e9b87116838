/*
 * Binds each wallet's name and formatted balance into a row of the layout resource given to the
 * constructor, and shows the row's tick only when the layout has one and the wallet id matches the
 * selected id. Row taps go to the subclass's onItemClicked. addItems and updateAmount change the
 * held list in place and send the matching notify call, while selectWallet rebinds every row. The
 * rounding flag and currency symbol are read from AppPreferences on each bind.
 */
package com.telteren.payment.ui.adapter;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telteren.core.utils.AppPreferences;
import com.telteren.core.utils.FareFormatter;
import com.telteren.payment.R;
import com.telteren.payment.ui.model.WalletListResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Wallets with their balances in rows of the given layout (row_item_wallet_list, or
 * row_item_payment_wallet_list with a selection tick). A tap on a row goes to onItemClicked.
 */
public abstract class WalletListAdapter extends RecyclerView.Adapter<WalletListAdapter.WalletViewHolder> {

    /**
     * The caller's list itself, not a copy, so the changes made here are visible to whoever passed
     * it in.
     */
    private ArrayList<WalletListResponse.WalletItem> items;
    private int layoutRes;
    private Activity activity;
    private AppPreferences preferences;
    private String selectedWalletId;

    public WalletListAdapter(ArrayList<WalletListResponse.WalletItem> items, int layoutRes, Activity activity) {
        this.items = items;
        this.layoutRes = layoutRes;
        this.activity = activity;
        preferences = new AppPreferences(activity);
    }

    public abstract void onItemClicked(WalletListResponse.WalletItem item);

    public void addItems(List<WalletListResponse.WalletItem> wallets) {
        // The old size is taken before addAll and becomes the first new position: with 3 rows and
        // 2 wallets added, rows 3 and 4 are reported inserted.
        int size = items.size();
        items.addAll(wallets);
        notifyItemRangeInserted(size, wallets.size());
    }

    public void updateAmount(String walletId, double balance) {
        // There is no break, so every row with that id is updated and notified; an unknown id
        // changes nothing.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getWalletId().equals(walletId)) {
                items.get(i).setBalance(balance);
                notifyItemChanged(i);
            }
        }
    }

    /**
     * Ticks the wallet with this id in layouts that have a tick; null unticks all.
     */
    public void selectWallet(String walletId) {
        selectedWalletId = walletId;
        // The previously ticked row's position is not stored, so all rows are rebound to clear the
        // old tick and draw the new one.
        notifyDataSetChanged();
    }

    @Override
    public WalletViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the root view is kept; attachToParent is false because RecyclerView adds the row
        // itself.
        return new WalletViewHolder(DataBindingUtil.inflate(LayoutInflater.from(activity), layoutRes, parent, false).getRoot());
    }

    @Override
    public void onBindViewHolder(WalletViewHolder holder, int position) {
        // Final so that the click listener below captures this row's item.
        final WalletListResponse.WalletItem item = items.get(position);
        ((TextView) holder.itemView.findViewById(R.id.tvTitle)).setText(item.getWalletName());
        ((TextView) holder.itemView.findViewById(R.id.tvAmount)).setText(FareFormatter.format(preferences.getBoolean("is_rounded_fare", false),
                item.getBalance(), preferences.getString("company_currency_symbol", "$")));
        View tick = holder.itemView.findViewById(R.id.ivDone);
        // Layouts without ivDone return null here and skip the tick.
        if (tick != null) {
            // With no wallet selected, equals(null) is false, so every tick is hidden; INVISIBLE
            // keeps the tick's space in the row.
            tick.setVisibility(item.getWalletId().equals(selectedWalletId) ? View.VISIBLE : View.INVISIBLE);
        }
        // Set again on each bind, because holders are recycled and must not keep a previous item's
        // listener.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClicked(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class WalletViewHolder extends RecyclerView.ViewHolder {
        WalletViewHolder(View itemView) {
            super(itemView);
        }
    }
}
