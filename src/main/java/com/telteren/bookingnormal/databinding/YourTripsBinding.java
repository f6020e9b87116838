/*
 * Connects an inflated view tree with a layout_toolbar include to YourTripsBindingBase. Unlike the
 * other toolbar bindings here, the include sits inside a linear layout in slot 1 rather than in
 * the root. Its binding therefore lands in slot 2, with the tab layout and view pager in slots 3
 * and 4. invalidateAll, hasPendingBindings and executeBindings each act on this binding's flag
 * under the instance lock and then on the toolbar.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.telteren.bookingnormal.R;
import com.telteren.payment.binding.ToolbarTitleBaseBinding;

public class YourTripsBinding extends YourTripsBindingBase  {
    
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIds;
    static {
        includedLayouts = new ViewDataBinding.IncludedLayouts(5);
        // setIncludes(1, ...) ties the include to the view in slot 1, the container, and its {2}
        // puts the toolbar binding in slot 2.
        includedLayouts.setIncludes(1,
            new String[] {"layout_toolbar"},
                new int[] {2},
                new int[] {com.telteren.payment.R.layout.layout_toolbar});
        viewIds = new SparseIntArray();
        viewIds.put(R.id.tabsYourTrips, 3);
        viewIds.put(R.id.vpYourTrips, 4);
    }

    private long dirtyFlags = -1L;
    private final LinearLayout rootLayout;

    public YourTripsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, viewIds));
    }

    private YourTripsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (ToolbarTitleBaseBinding) bindings[2]
            , (LinearLayout) bindings[1]
            , (TabLayout) bindings[3]
            , (ViewPager) bindings[4]
            );
        // The container is not listed in viewIds yet fills slot 1, and its tag is cleared here
        // just as the root's is below.
        this.container.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
            this.dirtyFlags = 0;
        }
        executeBindingsOn(toolbar);
        // batch finished
    }

}
