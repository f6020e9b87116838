/*
 * Builds the due payment binding from an inflated root view. The public constructor maps the tree
 * into 13 slots, and the private one casts the slots into the superclass fields plus the root
 * RelativeLayout and the nested LinearLayout. The nested layout at slot 1 holds the toolbar
 * include at slot 2, and slots 3 to 12 come from sViewsWithIds. dirtyFlags is shared by
 * invalidateAll, hasPendingBindings and executeBindings under the object's lock, and each also
 * acts on the toolbar.
 */
package com.telteren.payment.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telteren.payment.R;

public class DuePaymentBindingImpl extends DuePaymentBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(1
            , new String[] {"layout_toolbar"}
            , new int[] {2}
            , new int[] {R.layout.layout_toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvDueMessage, 3);
        sViewsWithIds.put(R.id.ivCarImage, 4);
        sViewsWithIds.put(R.id.tvDestinationLocation, 5);
        sViewsWithIds.put(R.id.tvVehicleType, 6);
        sViewsWithIds.put(R.id.relCard, 7);
        sViewsWithIds.put(R.id.llMain, 8);
        sViewsWithIds.put(R.id.rvPayment, 9);
        sViewsWithIds.put(R.id.tvAddPaymentMethod, 10);
        sViewsWithIds.put(R.id.tvBottom, 11);
        sViewsWithIds.put(R.id.btnPayNow, 12);
    }
    // views
    private final RelativeLayout rootLayout;
    private final LinearLayout contentLayout;

    public DuePaymentBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private DuePaymentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // For example, slot 8 (llMain) becomes mainLayout, slot 7 (relCard) becomes cardLayout and
        // slot 3 (tvDueMessage) becomes dueMessageText. The 1 is the local field count given to
        // the base class.
        super(bindingComponent, root, 1
            , (com.telteren.core.widget.CustomButton) bindings[12]
            , (com.telteren.payment.binding.ToolbarTitleBaseBinding) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.support.v7.widget.RecyclerView) bindings[9]
            , (com.telteren.core.widget.CustomTextView) bindings[10]
            , (com.telteren.core.widget.CustomTextView) bindings[11]
            , (com.telteren.core.widget.CustomTextView) bindings[5]
            , (com.telteren.core.widget.CustomTextView) bindings[3]
            , (com.telteren.core.widget.CustomTextView) bindings[6]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentLayout = (LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        // After the tags of slots 0 and 1 are cleared, setRootTag stores this binding on the root
        // so it can be found from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single bit 0x2L, replacing any pending value, before the toolbar is
                // invalidated outside the lock.
                dirtyFlags = 0x2L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the toolbar counts even when this binding's own flags are clear.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Snapshot and clear happen in one locked step; the toolbar then runs its own pending
            // bindings outside the lock.
            this.dirtyFlags = 0;
        }
        executeBindingsOn(toolbar);
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
