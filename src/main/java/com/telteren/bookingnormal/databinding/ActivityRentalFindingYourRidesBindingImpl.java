/*
 * Builds the concrete binding. A static table tells mapBindings which views to collect, and the
 * constructor casts the resulting array into the base class's fields. No variables are bound, so
 * each pass only forwards to the included toolbar binding. invalidateAll, hasPendingBindings and
 * executeBindings share mDirtyFlags under the instance lock.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TextInputLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.tuyenmonkey.mkloader.MKLoader;
import com.telteren.bookingnormal.R;
import com.telteren.core.widget.CustomButton;
import com.telteren.core.widget.CustomEditText;
import com.telteren.payment.binding.ToolbarTitleBaseBinding;

public class ActivityRentalFindingYourRidesBindingImpl extends ActivityRentalFindingYourRidesBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout mboundView0;
    private final FrameLayout mboundView1;
    private long mDirtyFlags = -1L;

    static {
        // Sized 7 to match the slot count passed to mapBindings. The include under the view in
        // slot 1 becomes the toolbar binding stored in slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(1, new String[]{"layout_toolbar"}, new int[]{2}, new int[]{com.telteren.payment.R.layout.layout_toolbar});
        // Maps each view id to its slot. For example, R.id.tvPickUpLocation goes to slot 4, which
        // the constructor then casts to CustomEditText.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tilSourceLocation, 3);
        sViewsWithIds.put(R.id.tvPickUpLocation, 4);
        sViewsWithIds.put(R.id.mkLoader, 5);
        sViewsWithIds.put(R.id.btnCancelRequest, 6);
    }

    public ActivityRentalFindingYourRidesBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ActivityRentalFindingYourRidesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (CustomButton) bindings[6]
                , (ToolbarTitleBaseBinding) bindings[2]
                , (MKLoader) bindings[5]
                , (TextInputLayout) bindings[3]
                , (CustomEditText) bindings[4]
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to find this view. The frame at slot 1 gets the
        // same treatment below.
        this.mboundView0.setTag(null);
        this.mboundView1 = (FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        layoutToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // The flags are read and zeroed in one locked step. An invalidateAll that arrives
            // after this point therefore leaves a fresh non-zero value for the next pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(layoutToolbar);
    }

}
