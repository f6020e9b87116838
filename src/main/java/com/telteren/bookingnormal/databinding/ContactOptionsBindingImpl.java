/*
 * Fills a ContactOptionsBinding from an inflated view tree. Seven view ids map to slots 1 to 7 of
 * an eight-slot array built by mapBindings. Slot 0 holds the root LinearLayout, which this class
 * keeps for itself rather than passing it up. With no observed fields, dirtyFlags only marks a
 * pending rebind: invalidateAll sets it and requests one, executeBindings clears it, and
 * hasPendingBindings reports it.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telteren.bookingnormal.AppResources.ViewIds;
import com.telteren.core.widget.CustomTextView;

public class ContactOptionsBindingImpl extends ContactOptionsBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    private final LinearLayout rootLayout;
    /**
     * The value -1 sets every bit, so the binding reads as pending even before the constructor
     * calls invalidateAll.
     */
    private long dirtyFlags = -1;

    static {
        // Each value is a slot in the bindings array. For example, flMe goes to bindings[2], which
        // becomes meLayout.
        viewsWithIds.put(ViewIds.tvTitle, 1);
        viewsWithIds.put(ViewIds.flMe, 2);
        viewsWithIds.put(ViewIds.tvMe, 3);
        viewsWithIds.put(ViewIds.ivDoneMe, 4);
        viewsWithIds.put(ViewIds.flOther, 5);
        viewsWithIds.put(ViewIds.tvOtherContact, 6);
        viewsWithIds.put(ViewIds.ivDoneOtherContact, 7);
    }

    public ContactOptionsBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includes, viewsWithIds));
    }

    private ContactOptionsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view's class in the layout, or a ClassCastException is thrown
        // here. A slot left null by a missing id passes through as a null field.
        super(bindingComponent, root, 0, (FrameLayout) bindings[2], (FrameLayout) bindings[5], (ImageView) bindings[4],
                (ImageView) bindings[7], (CustomTextView) bindings[3], (CustomTextView) bindings[6],
                (CustomTextView) bindings[1]);
        // Slot 0 is the root view found by mapBindings. Its tag is cleared before setRootTag
        // stores this binding on root.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Set under the same lock that executeBindings and hasPendingBindings use, so a set
            // and a clear never interleave.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        // Only resets the flags. No view values are written, so a rebind just ends the pending
        // state.
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
