/*
 * Ties an inflated drawer layout to a binding: the public constructor has mapBindings fill a
 * four-slot array from the root DrawerLayout, and the private constructor passes the container
 * frame, the drawer and the included slide menu binding to DrawerBaseBinding. An inner FrameLayout
 * that hosts the menu include is kept privately. With no variables of its own, rebinding only
 * forwards to the menu binding.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.telteren.bookingnormal.AppResources;

public class DrawerContentBinding extends DrawerBaseBinding {

    private final static int slideMenu = AppResources.LayoutIds.layout_slide_menu;

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @android.support.annotation.Nullable
    private static final SparseIntArray viewIds;

    static {
        includedLayouts =
                new ViewDataBinding.IncludedLayouts(4);
        // The FrameLayout in slot 1, not the root, contains the layout_slide_menu include, whose
        // binding lands in slot 2.
        includedLayouts.setIncludes(
                1,
                new String[]{"layout_slide_menu"},
                new int[]{2},
                new int[]{slideMenu});
        viewIds = new SparseIntArray();
        // The container view found by id fills slot 3, the last of the four slots.
        viewIds.put(AppResources.ViewIds.container, 3);
    }

    private long dirtyFlags = -1;
    /**
     * Holds the slot-1 frame that wraps the menu, which is a different view from the inherited
     * contentFrame taken from slot 3.
     */
    private final FrameLayout contentFrame2;

    @UiThread
    public DrawerContentBinding(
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

    private DrawerContentBinding(DataBindingComponent bindingComponent, View root,
                                 Object[] bindings) {
        // Slot 0 is the DrawerLayout root itself, so drawerLayout and the view passed as root are
        // the same object here.
        super(bindingComponent, root, 1,
                (FrameLayout) bindings[3],
                (DrawerLayout) bindings[0],
                (NavDrawerBindingBase) bindings[2]
        );
        this.drawerLayout.setTag(null);
        this.contentFrame2 = (FrameLayout) bindings[1];
        this.contentFrame2.setTag(null);
        setRootTag(root);
        // Runs last so the menu binding, registered as contained by the superclass, is marked
        // dirty along with this one.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        // Forwarding keeps the menu's own dirty state in step, since executeBindings below does
        // nothing except run the menu binding.
        menuBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (menuBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Swaps the flags to zero under the lock shared with invalidateAll, so hasPendingBindings
        // turns false until the next invalidation; the menu binding then executes its own pending
        // work.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        executeBindingsOn(menuBinding);
    }
}
