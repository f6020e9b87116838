/*
 * Connects an inflated view tree with one layout_toolbar_with_elevation include to
 * TripHistoryBindingBase. mapBindings fills seven slots: the root in 0, the toolbar binding in 1,
 * and, through viewIds, the recycler view, the relative layout, its image and text, and the
 * progress bar in 2 to 6. The toolbar shares every rebind step: invalidateAll marks both, and
 * hasPendingBindings reports work in either. executeBindings empties this binding's flag under the
 * lock, then runs the toolbar's pending bindings.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.telteren.bookingnormal.R;
import com.telteren.core.widget.CustomTextView;
import com.telteren.payment.binding.ToolbarBaseBinding;

public class TripHistoryBinding extends TripHistoryBindingBase  {
    
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIds;
    static {
        includedLayouts = new ViewDataBinding.IncludedLayouts(7);
        includedLayouts.setIncludes(0,
            new String[] {"layout_toolbar_with_elevation"},
                new int[] {1},
                new int[] {com.telteren.payment.R.layout.layout_toolbar_with_elevation});
        viewIds = new SparseIntArray();
        // The view with id rv_historyRecyclerView fills slot 2 and is handed to the base as
        // rvHistory.
        viewIds.put(R.id.rv_historyRecyclerView, 2);
        viewIds.put(R.id.rlNoTrips, 3);
        viewIds.put(R.id.ivNoTrips, 4);
        viewIds.put(R.id.tvNoItemsFound, 5);
        viewIds.put(R.id.pbProgress, 6);
    }

    private long dirtyFlags = -1L;
    private final LinearLayout rootLayout;

    public TripHistoryBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includedLayouts, viewIds));
    }

    private TripHistoryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (ToolbarBaseBinding) bindings[1]
            , (ImageView) bindings[4]
            , (ProgressBar) bindings[6]
            , (RelativeLayout) bindings[3]
            , (RecyclerView) bindings[2]
            , (CustomTextView) bindings[5]
            );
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
        // Invalidating the toolbar as well makes the next pass rebind it, even when only this
        // binding was marked.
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
        // Reached only when this binding's own flag is zero, so pending work in the toolbar alone
        // still reports true.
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
