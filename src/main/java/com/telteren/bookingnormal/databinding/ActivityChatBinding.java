/*
 * Binds the chat screen's layout into BookingFormBinding. The slot tables place an elevated
 * toolbar include and four id'd views, and the constructor passes them on and schedules a first
 * bind. Invalidation, pending checks and execution all reach through to the inherited viewModel
 * binding.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telteren.bookingnormal.R;
import com.telteren.payment.binding.ToolbarBaseBinding;

public class ActivityChatBinding extends BookingFormBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // Keyed by 0, so the include sits directly under the root and takes slot 1. The ids then
        // fill slots 2 to 5, six slots in all.
        sIncludes.setIncludes(0, new String[]{"layout_toolbar_with_elevation"}, new int[]{1}, new int[]{R.layout.layout_toolbar_with_elevation});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rvItems, 2);
        sViewsWithIds.put(R.id.rlContainer, 3);
        sViewsWithIds.put(R.id.etInput, 4);
        sViewsWithIds.put(R.id.chat_ivSend, 5);
    }

    private long mDirtyFlags = -1L;

    public ActivityChatBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ActivityChatBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0, the root LinearLayout, is passed last, after the toolbar from slot 1.
        super(bindingComponent, root, 1
                , (EditText) bindings[4]
                , (ImageView) bindings[5]
                , (RelativeLayout) bindings[3]
                , (RecyclerView) bindings[2]
                , (ToolbarBaseBinding) bindings[1]
                , (LinearLayout) bindings[0]
        );
        // Clears the tag on the inherited llRoot view before setRootTag attaches this binding to
        // root.
        this.llRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        // This also marks the viewModel binding dirty, so a full invalidate reaches it as well.
        viewModel.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return viewModel.hasPendingBindings();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(viewModel);
    }
}
