/*
 * Connects an inflated layout to the view fields of PaymentListBinding and keeps one included
 * layout binding in step with it. The public constructor maps the view tree into slots using the
 * static tables, and the private constructor passes those slots to the base class. The three
 * overrides share mDirtyFlags under a lock on this object, and each also forwards to
 * includePayment.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.telteren.core.widget.CustomButton;
import com.telteren.core.widget.CustomTextView;
import com.telteren.payment.binding.ToolbarBaseBinding;

public class CabSelectionBindingImpl extends PaymentListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout rootLayout;

    static {
        // Seven slots: the include sits under the slot-0 root and its binding goes to slot 1, and
        // slots 2 to 6 hold the views found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(
                0,
                new String[]{"layout_toolbar_with_elevation"},
                new int[]{1},
                new int[]{com.telteren.payment.R.layout.layout_toolbar_with_elevation});
        sViewsWithIds = new SparseIntArray();
        // Each id maps to its view's slot in the array mapBindings returns; for example
        // btnContinue lands in slot 6 and is cast to CustomButton below.
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.tvPickup, 2);
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.tvDropOffLocation, 3);
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.progressBar, 4);
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.rvCabs, 5);
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.btnContinue, 6);
    }

    /**
     * Starts with every bit set, and the constructor's invalidateAll narrows it to 0x2, which
     * still counts as pending until executeBindings runs.
     */
    private long mDirtyFlags = -1L;
    public CabSelectionBindingImpl(
            DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 7, sIncludes, sViewsWithIds));
    }

    private CabSelectionBindingImpl(
            DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order, so slot 6 comes first and
        // slot 2 last; every slot from 0 to 6 is used once.
        super(bindingComponent, view, 1
                , (CustomButton) bindings[6]
                , (ProgressBar) bindings[4]
                , (RecyclerView) bindings[5]
                , (ToolbarBaseBinding) bindings[1]
                , (CustomTextView) bindings[3]
                , (CustomTextView) bindings[2]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        // Called last so every field is set before the first rebind is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        // The included binding keeps its own flags, so it has to be invalidated separately.
        includePayment.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includePayment.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Reading and clearing in one locked step means an invalidateAll that arrives after
            // this point sets the flag again and asks for another rebind.
            mDirtyFlags = 0;
        }
        executeBindingsOn(includePayment);
    }
}
