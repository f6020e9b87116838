/*
 * Fills a FragmentYourTripOutstationBinding from an inflated view tree. Five view ids map to slots
 * 1 to 5 of a six-slot array from mapBindings. The root RelativeLayout in slot 0 is kept here as
 * rootLayout. No fields are observed, so dirtyFlags only marks a pending rebind, which
 * invalidateAll sets, executeBindings clears and hasPendingBindings reads, all under the object's
 * lock.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.telteren.bookingnormal.AppResources.ViewIds;
import com.telteren.core.widget.CustomTextView;

public class FragmentYourTripOutstationBindingImpl extends FragmentYourTripOutstationBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    private final RelativeLayout rootLayout;
    /**
     * Starts at -1 with every bit set, so the binding is pending from construction on.
     */
    private long dirtyFlags = -1;

    static {
        // Slot numbers are read back in the private constructor; for example,
        // rv_historyRecyclerView in slot 1 becomes historyList.
        viewsWithIds.put(ViewIds.rv_historyRecyclerView, 1);
        viewsWithIds.put(ViewIds.rlNoTrips, 2);
        viewsWithIds.put(ViewIds.ivNoTrips, 3);
        viewsWithIds.put(ViewIds.tvNoItemsFound, 4);
        viewsWithIds.put(ViewIds.pbProgress, 5);
    }

    public FragmentYourTripOutstationBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Six is the five mapped ids plus the root slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
    }

    private FragmentYourTripOutstationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows the superclass constructor, not slot order: the icon is slot
        // 3, the progress bar slot 5, the empty layout slot 2, the list slot 1 and the text slot
        // 4. A wrong view class throws ClassCastException at the cast.
        super(bindingComponent, root, 0, (ImageView) bindings[3], (ProgressBar) bindings[5],
                (RelativeLayout) bindings[2], (RecyclerView) bindings[1], (CustomTextView) bindings[4]);
        // Slot 0 is the root. Its tag is cleared before setRootTag stores this binding on root,
        // and invalidateAll then schedules the first rebind.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
