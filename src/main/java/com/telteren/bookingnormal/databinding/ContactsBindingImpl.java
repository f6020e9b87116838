/*
 * Fills ContactsBinding's fields from the inflated layout and tracks whether a rebind is pending.
 * The static tables tell mapBindings which array slot each view goes into: slot 0 is the root,
 * slot 1 is the included toolbar, and slots 2 to 5 are the views found by id. The constructor tags
 * the root and then calls invalidateAll, which marks this binding and the toolbar dirty and
 * schedules a rebind. Later, executeBindings clears the flag and runs the toolbar's pending
 * bindings.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.telteren.bookingnormal.R;
import com.telteren.core.widget.CustomButton;
import com.telteren.payment.binding.ToolbarTitleBaseBinding;

public class ContactsBindingImpl extends ContactsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // The array has six slots: the root, one include and four views with ids. The include
        // declared under parent slot 0 lands in slot 1, inflated from the payment module's toolbar
        // layout.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0
                , new String[]{"layout_toolbar"}
                , new int[]{1}
                , new int[]{com.telteren.payment.R.layout.layout_toolbar}
        );

        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.llMain, 2);
        sViewsWithIds.put(R.id.llNoContact, 3);
        sViewsWithIds.put(R.id.rvContacts, 4);
        sViewsWithIds.put(R.id.btnAddContacts, 5);
    }

    private final LinearLayout rootLayout;

    /**
     * Starts with every bit set, so the binding reports pending work until the first
     * executeBindings resets it.
     */
    private long mDirtyFlags = -1L;

    public ContactsBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ContactsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (CustomButton) bindings[5]
                , (ToolbarTitleBaseBinding) bindings[1]
                , (LinearLayout) bindings[2]
                , (LinearLayout) bindings[3]
                , (RecyclerView) bindings[4]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to find the root, so the tag is free for other use.
        this.rootLayout.setTag(null);

        // Stores this binding on the root view, so the binding can later be looked up from the
        // view.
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
            // The flags are read and reset under the same lock, so an invalidateAll on another
            // thread either lands before the read or sets a fresh bit after the reset, and is
            // never lost.
            mDirtyFlags = 0;
        }

        executeBindingsOn(layoutToolbar);
    }
}
