/*
 * Connects the fare bottom-sheet views to a LayoutBottomSheetBinding. A static table maps each
 * view id to a slot in an array that mapBindings fills by walking the inflated view tree. The
 * private constructor then casts each slot and hands the views to the superclass in the order that
 * constructor expects. No fields are observed, so dirtyFlags only records whether a rebind is
 * pending: invalidateAll sets it and asks for one, executeBindings clears it, and
 * hasPendingBindings reads it.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telteren.bookingnormal.AppResources.ViewIds;
import com.telteren.core.widget.CustomButton;
import com.telteren.core.widget.CustomTextView;

public class CarFareBindingImpl extends LayoutBottomSheetBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    /**
     * Starts with all 64 bits set, so the binding counts as pending from construction until
     * invalidateAll narrows it to 1.
     */
    private long dirtyFlags = -1;

    static {
        // Slot 0 is kept for the root view, so ids start at slot 1. Each number is the index read
        // back in the private constructor; for example, btnDone lands in bindings[14].
        viewsWithIds.put(ViewIds.ivCarIcon, 1);
        viewsWithIds.put(ViewIds.tvCarType, 2);
        viewsWithIds.put(ViewIds.tvDescription, 3);
        viewsWithIds.put(ViewIds.tvCapacity, 4);
        viewsWithIds.put(ViewIds.linFare, 5);
        viewsWithIds.put(ViewIds.tvFare, 6);
        viewsWithIds.put(ViewIds.tvMinimumFare, 7);
        viewsWithIds.put(ViewIds.tvMinimumFareDollar, 8);
        viewsWithIds.put(ViewIds.tvBaseFare, 9);
        viewsWithIds.put(ViewIds.tvPerKmFare, 10);
        viewsWithIds.put(ViewIds.tvPerKmFareDollar, 11);
        viewsWithIds.put(ViewIds.tvPerMinuteFare, 12);
        viewsWithIds.put(ViewIds.tvPerMinuteFareDollar, 13);
        viewsWithIds.put(ViewIds.btnDone, 14);
    }

    public CarFareBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The array size of 15 is one root slot plus the 14 mapped ids. A view whose id is not in
        // the layout leaves its slot null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, includes, viewsWithIds));
    }

    private CarFareBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the superclass's parameter order, not in index order, so any change
        // here must match that constructor. A view of another class makes its cast throw
        // ClassCastException.
        super(bindingComponent, root, 0, (CustomButton) bindings[14], (LinearLayout) bindings[0],
                (ImageView) bindings[1], (LinearLayout) bindings[5], (CustomTextView) bindings[9],
                (CustomTextView) bindings[4], (CustomTextView) bindings[2], (CustomTextView) bindings[3],
                (CustomTextView) bindings[6], (CustomTextView) bindings[7], (CustomTextView) bindings[8],
                (CustomTextView) bindings[10], (CustomTextView) bindings[11], (CustomTextView) bindings[12],
                (CustomTextView) bindings[13]);
        // The root's own tag is cleared first, then setRootTag stores this binding on root so it
        // can be looked up from the view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs last, after every view is in place, so the first scheduled rebind sees a fully
        // built binding.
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
        // Clearing under the same lock used by invalidateAll and hasPendingBindings keeps a set
        // and a clear from interleaving. No view values are written, so a rebind only ends the
        // pending state.
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
