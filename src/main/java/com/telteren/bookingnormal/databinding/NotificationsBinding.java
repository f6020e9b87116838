/*
 * Ties an inflated list layout to a binding: the public constructor has mapBindings fill four
 * slots from the root LinearLayout, and the private constructor passes the included toolbar
 * binding, a RecyclerView and an error text view to RecyclerErrorBinding. With no variables of its
 * own, invalidation, pending checks and execution are all forwarded to the toolbar binding.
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

import com.telteren.bookingnormal.AppResources;
import com.telteren.core.widget.CustomTextView;
import com.telteren.payment.binding.ToolbarBaseBinding;

public class NotificationsBinding extends RecyclerErrorBinding {
    private static final int toolbarWithElevation = com.telteren.payment.AppResources.LayoutIds.layout_toolbar_with_elevation;

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @android.support.annotation.Nullable
    private static final SparseIntArray viewIds;

    static {
        includedLayouts =
                new ViewDataBinding.IncludedLayouts(4);
        // The root in slot 0 contains the layout_toolbar_with_elevation include, whose binding is
        // stored in slot 1.
        includedLayouts.setIncludes(
                0,
                new String[]{"layout_toolbar_with_elevation"},
                new int[]{1},
                new int[]{toolbarWithElevation});
        viewIds = new SparseIntArray();
        // The list and error views found by id take slots 2 and 3, so the array size of 4 must
        // equal the highest slot plus one.
        viewIds.put(AppResources.ViewIds.rvNotifications, 2);
        viewIds.put(AppResources.ViewIds.tvError, 3);
    }

    /**
     * Starts at -1, all bits set, so hasPendingBindings is true until executeBindings first clears
     * it.
     */
    private long dirtyFlags = -1;
    private final LinearLayout rootLayout;

    @UiThread
    public NotificationsBinding(
            @android.support.annotation.Nullable DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        this(
                bindingComponent,
                root,
                mapBindings(
                        bindingComponent,
                        root,
                        4,
                        includedLayouts,
                        viewIds));
    }

    private NotificationsBinding(DataBindingComponent bindingComponent, View root,
                                 Object[] bindings) {
        // A local field count of 1 goes to ViewDataBinding, the same value as the other bindings
        // here; the three views follow in the superclass's order of toolbar, list, error text.
        super(bindingComponent,
                root,
                1,
                (ToolbarBaseBinding) bindings[1],
                (RecyclerView) bindings[2],
                (CustomTextView) bindings[3]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the marker tag mapBindings used to locate the root before this binding is
        // attached with setRootTag.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        // Invalidating the child as well makes sure the toolbar redraws when executeBindingsOn
        // runs it.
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
        long dirtyFlags = 0;
        // Takes and zeroes the flags under the lock shared with invalidateAll, so a later
        // invalidation is kept for the next pass; the toolbar binding does the actual work.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        executeBindingsOn(toolbarBinding);
    }
}
