/*
 * Ties an inflated layout, a root LinearLayout that includes a toolbar layout and holds a
 * RecyclerView, to a binding object. The public constructor has the data binding library's
 * mapBindings walk the root and fill a three-slot array; the private constructor hands the toolbar
 * binding and RecyclerView from that array to BaseRecyclerBinding. There are no variables of its
 * own, so invalidation, pending checks and execution are all forwarded to the toolbar binding.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.telteren.payment.binding.ToolbarBaseBinding;

public class ActivityIssueBindingImpl extends BaseRecyclerBinding {
    private static final int toolbarWithElevation = com.telteren.payment.AppResources.LayoutIds.layout_toolbar_with_elevation;
    private static final int rv_issue = com.telteren.bookingnormal.AppResources.ViewIds.rvIssue;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @android.support.annotation.Nullable
    private static final SparseIntArray viewIds;

    static {
        includedLayouts =
                new ViewDataBinding.IncludedLayouts(3);
        // Slot 0 is the root view, whose include of layout_toolbar_with_elevation has its binding
        // stored in slot 1.
        includedLayouts.setIncludes(
                0,
                new String[]{"layout_toolbar_with_elevation"},
                new int[]{1},
                new int[]{toolbarWithElevation});
        viewIds = new SparseIntArray();
        // The RecyclerView found by id goes to slot 2, so the array size of 3 passed to
        // mapBindings must equal the highest slot plus one.
        viewIds.put(rv_issue, 2);
    }

    /**
     * Starts at -1, all bits set, so the binding counts as pending even before the constructor's
     * invalidateAll runs.
     */
    private long dirtyFlags = -1;

    private final LinearLayout rootLayout;

    @UiThread
    public ActivityIssueBindingImpl(
            @android.support.annotation.Nullable DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        this(
                bindingComponent,
                root,
                mapBindings(
                        bindingComponent,
                        root,
                        3,
                        includedLayouts,
                        viewIds));
    }

    private ActivityIssueBindingImpl(DataBindingComponent bindingComponent, View root,
                              Object[] bindings) {
        super(bindingComponent, root, 1,
                (ToolbarBaseBinding) bindings[1],
                (RecyclerView) bindings[2]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag the layout used to mark this view for mapBindings once the view has been
        // captured.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value means a rebind is pending; hasPendingBindings and executeBindings
            // only compare it against zero.
            dirtyFlags = 0x2L;
        }
        // Invalidates the child too, because the toolbar's own flags decide whether it redraws
        // when executeBindingsOn runs it.
        toolbarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Reads and clears the flags under the same lock invalidateAll uses, so a flag set by
        // another thread after the clear survives for the next pass; the only real work is running
        // the toolbar binding.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        executeBindingsOn(toolbarBinding);
    }
}
