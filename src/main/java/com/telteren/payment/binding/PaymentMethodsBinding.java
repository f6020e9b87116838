/*
 * Binds a payment-method screen: a root RelativeLayout with a LinearLayout that includes a toolbar
 * layout, followed by cash, card and wallet rows, two progress bars, two RecyclerViews and two
 * text views. The constructor maps 16 slots, hands the toolbar binding and 14 views to
 * PaymentBinding, clears the layout tags of the two plain containers and marks everything dirty.
 * invalidateAll, hasPendingBindings and executeBindings each pass the same call on to the toolbar
 * binding after they handle their own flag, which is read and written only under this object's
 * lock.
 */
package com.telteren.payment.binding;

import android.databinding.DataBindingComponent;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.telteren.core.widget.CustomTextView;
import com.telteren.payment.R;

public class PaymentMethodsBinding extends PaymentBinding {

    private static final IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEWS_WITH_IDS;
    private long mDirtyFlags = -1;
    private final RelativeLayout relRoot;
    private final LinearLayout llRoot;

    static {
        INCLUDES = new IncludedLayouts(16);
        // The first argument is the slot of the view that holds the include, here llRoot at slot
        // 1, and the toolbar binding is placed in slot 2; the ids fill slots 3 to 15, so the array
        // holds 16 entries.
        INCLUDES.setIncludes(1,
                new String[]{"layout_toolbar"},
                new int[]{2},
                new int[]{R.layout.layout_toolbar});
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.llMain, 3);
        VIEWS_WITH_IDS.put(R.id.llCash, 4);
        VIEWS_WITH_IDS.put(R.id.ivDone, 5);
        VIEWS_WITH_IDS.put(R.id.llCreditCard, 6);
        VIEWS_WITH_IDS.put(R.id.ivDoneCard, 7);
        VIEWS_WITH_IDS.put(R.id.relWallet, 8);
        VIEWS_WITH_IDS.put(R.id.pbWalletProgress, 9);
        VIEWS_WITH_IDS.put(R.id.rvWallet, 10);
        VIEWS_WITH_IDS.put(R.id.llCards, 11);
        VIEWS_WITH_IDS.put(R.id.pbCreditCardProgress, 12);
        VIEWS_WITH_IDS.put(R.id.rvPayment, 13);
        VIEWS_WITH_IDS.put(R.id.tvAddPaymentMethod, 14);
        VIEWS_WITH_IDS.put(R.id.tvBottom, 15);
    }


    public PaymentMethodsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, INCLUDES, VIEWS_WITH_IDS));
    }

    private PaymentMethodsBinding(DataBindingComponent bindingComponent, View root,
                                  Object[] bindings) {
        // Slot 2 has to hold a ToolbarTitleBaseBinding or this cast throws. The views are passed
        // in the order that the superclass declares rather than by slot, so slot 11 (llCards)
        // comes before slot 4 (llCash).
        super(bindingComponent, root, 1
                , (ToolbarTitleBaseBinding) bindings[2], (ImageView) bindings[5], (ImageView) bindings[7], (LinearLayout) bindings[11], (LinearLayout) bindings[4], (LinearLayout) bindings[6], (LinearLayout) bindings[3], (ProgressBar) bindings[12], (ProgressBar) bindings[9], (RelativeLayout) bindings[8], (RecyclerView) bindings[13], (RecyclerView) bindings[10], (CustomTextView) bindings[14], (CustomTextView) bindings[15]
        );
        this.relRoot = (RelativeLayout) bindings[0];
        this.relRoot.setTag(null);
        // Slots 0 and 1 have no id entry and are found through their layout tags. Both tags are
        // cleared once mapping is done, and the root tag is set afterwards.
        this.llRoot = (LinearLayout) bindings[1];
        this.llRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Because one local field is declared, the whole-layout bit is 0x2, which leaves bit
            // 0x1 for that field.
            mDirtyFlags = 0x2L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        final long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbar);
    }
}
