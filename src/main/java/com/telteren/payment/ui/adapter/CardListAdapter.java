/*
 * Shows saved cards as rows with the last four digits and the expiry, and leaves every action to
 * the subclass through four abstract hooks. The owner keeps the rows in step through setCards,
 * which swaps the list reference, and through selectCard. selectCard sets each card's selected
 * flag, redraws, and reports through onSelectionChanged whether any card is ticked. Row clicks
 * pass the holder's adapter position as read at click time.
 */
package com.telteren.payment.ui.adapter;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telteren.payment.R;
import com.telteren.payment.binding.SwipeCardBaseBinding;
import com.telteren.payment.ui.model.CardInfo;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Saved cards with swipeable rows. A tap on a card, its default action or its delete action is
 * reported by position; the selection tick follows selectCard.
 */
public abstract class CardListAdapter extends RecyclerView.Adapter<CardListAdapter.CardViewHolder> {

    private Activity activity;
    /**
     * Held by reference; setCards replaces it, and selectCard writes selected flags into these
     * same card objects.
     */
    private ArrayList<CardInfo> cards;

    public CardListAdapter(Activity activity, ArrayList<CardInfo> cards) {
        this.activity = activity;
        this.cards = cards;
    }

    public abstract void onCardEdit(int position);

    public abstract void onCardDelete(int position);

    public abstract void onSelectionChanged(boolean selected);

    public abstract void onCardSelected(int position);

    public void setCards(ArrayList<CardInfo> cards) {
        this.cards = cards;
        notifyDataSetChanged();
    }

    /**
     * Ticks the card with this id and unticks the rest; null unticks all.
     */
    public void selectCard(String cardId) {
        boolean selected = false;
        for (CardInfo card : cards) {
            card.setSelected(card.getCardId().equals(cardId));
            // Ends true only if some card matched: with ids A, B and C, selecting B gives true,
            // while an unknown id gives false.
            selected |= card.isSelected();
        }
        notifyDataSetChanged();
        onSelectionChanged(selected);
    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SwipeCardBaseBinding binding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.row_cards, parent, false);
        return new CardViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(final CardViewHolder holder, int position) {
        CardInfo card = cards.get(position);
        holder.binding.tvCardNo.setText("**** **** **** " + card.getLastFour());
        // The month is zero-padded and the year printed as stored, so month 3 and year 28 show as
        // 03/28; Locale.ENGLISH keeps Western digits on any device locale.
        holder.binding.tvDate.setText(String.format(Locale.ENGLISH, "%02d/%d", card.getExpMonth(), card.getExpYear()));
        holder.binding.ivDone.setVisibility(card.isSelected() ? View.VISIBLE : View.INVISIBLE);
        holder.binding.linCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read when the click happens rather than at bind time, so
                // the position still fits if rows have moved since binding.
                onCardSelected(holder.getAdapterPosition());
            }
        });
        holder.binding.llDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCardEdit(holder.getAdapterPosition());
            }
        });
        holder.binding.llDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCardDelete(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    class CardViewHolder extends RecyclerView.ViewHolder {
        SwipeCardBaseBinding binding;

        CardViewHolder(SwipeCardBaseBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
