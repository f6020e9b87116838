/*
 * Maps a layout with one nested include into the fields of CancelRequestBinding and keeps the
 * included toolbar binding in step with it. The public constructor builds a slot array from the
 * static include and id tables; the private one casts each slot to its field type. The three
 * overrides share mDirtyFlags under a lock on this object and each also forwards to toolbar.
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
import com.telteren.core.widget.CustomButton;
import com.telteren.core.widget.CustomEditText;
import com.telteren.payment.binding.ToolbarTitleBaseBinding;

public class CancelRequestBindingImpl extends CancelRequestBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout rootLayout;
    private final FrameLayout containerLayout;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // The include lives inside the slot-1 container, not the root, and its binding is stored
        // in slot 2.
        sIncludes.setIncludes(
                1,
                new String[]{"layout_toolbar"},
                new int[]{2},
                new int[]{com.telteren.payment.AppResources.LayoutIds.layout_toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.tilSourceLocation, 3);
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.tvPickUpLocation, 4);
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.mkLoader, 5);
        // Worked case: btnCancelRequest maps to slot 6, which the constructor casts to
        // CustomButton and passes as button.
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.btnCancelRequest, 6);
    }

    /**
     * Every bit is set at first; the constructor's invalidateAll replaces this with the single 0x2
     * bit.
     */
    private long mDirtyFlags = -1L;
    public CancelRequestBindingImpl(
            DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 7, sIncludes, sViewsWithIds));
    }

    private CancelRequestBindingImpl(
            DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // All seven slots are used once: 2 to 6 go to the base class here, and 0 and 1 are kept
        // below as private layouts.
        super(bindingComponent, view, 1
                , (CustomButton) bindings[6]
                , (ToolbarTitleBaseBinding) bindings[2]
                , (MKLoader) bindings[5]
                , (TextInputLayout) bindings[3]
                , (CustomEditText) bindings[4]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.containerLayout = (FrameLayout) bindings[1];
        // Slots 0 and 1 carry no id, so they are kept here and their tags, needed only for
        // mapping, are cleared.
        this.containerLayout.setTag(null);
        setRootTag(view);
        // Runs after every field is assigned so the first rebind sees a complete object.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        // Without this the toolbar's own flags would stay clear and it would skip its rebind.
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
        // Pending work in the included layout counts as pending for this one too.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the toolbar's pending bindings after this binding's flags have been cleared.
        executeBindingsOn(toolbar);
    }
}
