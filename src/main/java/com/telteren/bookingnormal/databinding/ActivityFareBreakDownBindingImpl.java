/*
 * Maps the fare breakdown layout into eleven slots and passes them, reordered, to
 * ActivityFareBreakDownBinding. The toolbar include is invalidated, checked for pending work and
 * executed together with this binding, whose own flag only marks that a pass is due.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.telteren.bookingnormal.R;
import com.telteren.core.widget.CustomTextView;
import com.telteren.payment.binding.ToolbarTitleBaseBinding;

public class ActivityFareBreakDownBindingImpl extends ActivityFareBreakDownBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Eleven slots: 0 the root, 1 the toolbar include, 2 to 10 the nine text views.
        // mapBindings must receive the same count.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(0
                , new String[]{"layout_toolbar"}
                , new int[]{1}
                , new int[]{com.telteren.payment.R.layout.layout_toolbar}
        );

        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvMinimumFare, 2);
        sViewsWithIds.put(R.id.tvMinimumFareDollar, 3);
        sViewsWithIds.put(R.id.tvBaseFare, 4);
        sViewsWithIds.put(R.id.tvPerKmFare, 5);
        sViewsWithIds.put(R.id.tvPerKmFareDollar, 6);
        sViewsWithIds.put(R.id.tvPerMinuteFare, 7);
        sViewsWithIds.put(R.id.tvPerMinuteFareDollar, 8);
        sViewsWithIds.put(R.id.tvTotalFare, 9);
        sViewsWithIds.put(R.id.tvTotalFareDollar, 10);
    }

    private final LinearLayout rootLayout;

    private long mDirtyFlags = -1L;

    public ActivityFareBreakDownBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private ActivityFareBreakDownBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // For example, bindings[4] is tvBaseFare, so it is the second argument because tvBaseFare
        // is the superclass's second parameter.
        super(bindingComponent, root, 1
                , (ToolbarTitleBaseBinding) bindings[1]
                , (CustomTextView) bindings[4]
                , (CustomTextView) bindings[2]
                , (CustomTextView) bindings[3]
                , (CustomTextView) bindings[5]
                , (CustomTextView) bindings[6]
                , (CustomTextView) bindings[7]
                , (CustomTextView) bindings[8]
                , (CustomTextView) bindings[9]
                , (CustomTextView) bindings[10]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        // This sets the flag and invalidates the toolbar, so the first pass binds both.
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
        // This returns true from the toolbar's state alone when this binding's flag is already 0.
        if (layoutToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flag is swapped to 0 under the same lock that invalidateAll uses, so the two cannot
        // interleave mid-update.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        executeBindingsOn(layoutToolbar);
    }
}
