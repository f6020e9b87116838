/*
 * Binds a card layout with a CardView root, one image view and five text views, and hands each
 * mapped view to BookingCardBindingBase. The public constructor fills a seven-slot array with
 * mapBindings. The private constructor casts those slots into the base fields, tags the root and
 * calls invalidateAll. The dirtyFlags field is read and written only under the instance lock:
 * invalidateAll sets it, hasPendingBindings tests it for nonzero and executeBindings clears it.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

public class BookingCardBinding extends BookingCardBindingBase {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, so the six
     * ids take slots 1 to 6.
     */
    private static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();
    static {
    VIEW_ID_MAP.put(com.telteren.bookingnormal.AppResources.ViewIds.ivMap, 1);
        VIEW_ID_MAP.put(com.telteren.bookingnormal.AppResources.ViewIds.tvDate, 2);
        VIEW_ID_MAP.put(com.telteren.bookingnormal.AppResources.ViewIds.tvAmount, 3);
        VIEW_ID_MAP.put(com.telteren.bookingnormal.AppResources.ViewIds.tvCarType, 4);
        VIEW_ID_MAP.put(com.telteren.bookingnormal.AppResources.ViewIds.tvPaymentMethod, 5);
        VIEW_ID_MAP.put(com.telteren.bookingnormal.AppResources.ViewIds.tvCancelled, 6);
    }
    
    // views
    private final android.support.v7.widget.CardView rootCard;

    // runtime
    private long dirtyFlags = -1;

    public BookingCardBinding(DataBindingComponent bindingComponent, View root) {
        // Seven slots, one for the root and one for each id in VIEW_ID_MAP.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, INCLUDES, VIEW_ID_MAP));
    }
    private BookingCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the base constructor's parameter order, not index order. For
        // example, amount receives bindings[3], the tvAmount slot, and date receives bindings[2].
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (com.telteren.core.widget.CustomTextView) bindings[3]
            , (com.telteren.core.widget.CustomTextView) bindings[6]
            , (com.telteren.core.widget.CustomTextView) bindings[4]
            , (com.telteren.core.widget.CustomTextView) bindings[2]
            , (com.telteren.core.widget.CustomTextView) bindings[5]
            );
        this.rootCard = (android.support.v7.widget.CardView) bindings[0];
        // Clears the root view's tag after mapping, then setRootTag links this binding to root.
        this.rootCard.setTag(null);
        setRootTag(root);
        // Runs last, after every view field is assigned, so the rebind it schedules sees a fully
        // built object.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // The field starts at -1 with all bits set, so the binding counts as pending even
            // before this; here it narrows to the single 0x1L bit.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and zeroes the flags inside the lock, so an invalidateAll on another thread
        // either lands before the copy or sets the flags again and schedules a new pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
