/*
 * Binds a list layout whose root LinearLayout includes a toolbar layout and then holds a
 * RecyclerView, an empty-state group and a ProgressBar. The constructor maps the views and the
 * included binding into one array, passes them to NoTripsBaseBinding, clears the root tag and
 * marks everything dirty. Each of invalidateAll, hasPendingBindings and executeBindings first
 * works on this binding's own flag and then passes the same call on to the toolbar binding, so the
 * two stay in step.
 */
package com.telteren.payment.binding;

import android.databinding.DataBindingComponent;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.telteren.core.widget.CustomTextView;
import com.telteren.payment.R;

public class NoTripsBinding extends NoTripsBaseBinding {

    private static final IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEWS_WITH_IDS;
    private long mDirtyFlags = -1;
    private final LinearLayout llRoot;

    static {
        INCLUDES = new IncludedLayouts(7);
        // The include sits under the view in slot 0 (the root LinearLayout), and its binding fills
        // slot 1; ids then take slots 2 to 6, which gives the array size of 7.
        INCLUDES.setIncludes(0,
                new String[]{"layout_toolbar_with_elevation"},
                new int[]{1},
                new int[]{R.layout.layout_toolbar_with_elevation});
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.recycler, 2);
        VIEWS_WITH_IDS.put(R.id.rlNoTrips, 3);
        VIEWS_WITH_IDS.put(R.id.ivNoTrips, 4);
        VIEWS_WITH_IDS.put(R.id.tvNoItemsFound, 5);
        VIEWS_WITH_IDS.put(R.id.pbProgress, 6);
    }


    public NoTripsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, INCLUDES, VIEWS_WITH_IDS));
    }

    private NoTripsBinding(DataBindingComponent bindingComponent, View root,
                           Object[] bindings) {
        super(bindingComponent, root, 1
                , (ToolbarBaseBinding) bindings[1], (ImageView) bindings[4], (ProgressBar) bindings[6], (RecyclerView) bindings[2], (RelativeLayout) bindings[3], (CustomTextView) bindings[5]
        );
        this.llRoot = (LinearLayout) bindings[0];
        this.llRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Because one local field is declared to the superclass, the whole-layout bit here is
            // 0x2 rather than 0x1. The toolbar is invalidated too, so that a full rebind refreshes
            // it as well.
            mDirtyFlags = 0x2L;
        }
        toolbarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // This binding stays pending while the included toolbar has work, even when its own flag
        // is zero.
        if (toolbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        final long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the toolbar's pending bindings inside this pass, after the flags have been reset
        // under the lock.
        executeBindingsOn(toolbarBinding);
    }
}
