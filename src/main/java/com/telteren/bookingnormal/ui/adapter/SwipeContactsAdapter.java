/*
 * Shows emergency contacts as swipeable rows with name and phone, whose call and delete buttons
 * report the row's position to the subclass through onPrimaryAction and onSecondaryAction. A swipe
 * listener on each row closes the previously open row when another starts opening, and stores a
 * row in openLayout once it is open. openLayout is a weak reference, so it does not keep a row
 * view alive. The swipe library's item manager is bound for each row, with its bindView overridden
 * to do nothing.
 */
package com.telteren.bookingnormal.ui.adapter;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daimajia.swipe.SwipeLayout;
import com.telteren.bookingnormal.AppResources;
import com.telteren.bookingnormal.databinding.EmergencyContactBinding;
import com.telteren.bookingnormal.ui.model.ContactsResponse;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public abstract class SwipeContactsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
        com.daimajia.swipe.interfaces.SwipeAdapterInterface {

    private ArrayList<ContactsResponse.Contact> contacts;
    /**
     * bindView is overridden empty, so the call in onBindViewHolder does no item-manager work for
     * the row.
     */
    private com.daimajia.swipe.implments.SwipeItemRecyclerMangerImpl swipeItemManager = new com.daimajia.swipe.implments.SwipeItemRecyclerMangerImpl(this) {
        @Override
        public void bindView(View view, int position) {

        }
    };
    /**
     * Held weakly so a detached row layout can be collected; get() may then return null.
     */
    private WeakReference<SwipeLayout> openLayout;

    protected SwipeContactsAdapter(ArrayList<ContactsResponse.Contact> contacts) {
        this.contacts = contacts;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        EmergencyContactBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), AppResources.LayoutIds.row_emergency_contacts, parent, false);
        return new ContactViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ContactViewHolder) {
            swipeItemManager.bindView(holder.itemView, position);

            final ContactViewHolder contactHolder = (ContactViewHolder) holder;

            contactHolder.binding.name.setText(contacts.get(position).getName());
            contactHolder.binding.phone.setText(contacts.get(position).getPhoneNumber());

            contactHolder.binding.callButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read at tap time, so the index stays right after rows
                    // above are inserted or removed.
                    onPrimaryAction(contactHolder.getAdapterPosition());
                }
            });

            contactHolder.binding.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSecondaryAction(contactHolder.getAdapterPosition());
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    public abstract void onPrimaryAction(int position);

    public abstract void onSecondaryAction(int position);

    /**
     * Clears the reference even when the layout was already collected, so the next check sees no
     * open row.
     */
    private void closeOpenLayout() {
        if (openLayout != null) {
            SwipeLayout layout = openLayout.get();
            if (layout != null) {
                layout.close();
            }
            openLayout = null;
        }
    }

    private void setOpenLayout(SwipeLayout swipeLayout) {
        // Replaces any earlier reference; closing the earlier row happens in onStartOpen, not
        // here.
        openLayout = new WeakReference<>(swipeLayout);
    }

    private class ContactViewHolder extends RecyclerView.ViewHolder {
        EmergencyContactBinding binding;

        ContactViewHolder(EmergencyContactBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            // In this listener, onStartOpen(layout) closes whichever other row is recorded as open and onOpen(layout)
            // records this layout as open. The other callbacks are empty.
            this.binding.swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
                @Override
                public void onStartOpen(SwipeLayout layout) {
                    // If the stored layout was collected, get() returns null, which differs from
                    // layout, so closeOpenLayout only clears the reference.
                    if (openLayout == null || openLayout.get() != layout) {
                        closeOpenLayout();
                    }
                }

                @Override
                public void onOpen(SwipeLayout layout) {
                    setOpenLayout(layout);
                }

                @Override
                public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {

                }

                @Override
                public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {

                }

                @Override
                public void onStartClose(SwipeLayout layout) {
                }

                @Override
                public void onClose(SwipeLayout layout) {
                }
            });
        }
    }
}
