/*
 * Binds a dialog layout whose root LinearLayout holds a list, a progress bar and two buttons, and
 * hands those views to ProgressListBindingBase. The public constructor runs mapBindings with the
 * id table to fill a five-slot array, and the private constructor casts each slot and passes it
 * on. No expressions are bound, so the dirty flag only tracks whether a rebind was asked for:
 * invalidateAll sets it, hasPendingBindings reads it and executeBindings clears it.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.telteren.bookingnormal.R;
import com.telteren.core.widget.CustomButton;

public class DialogForCancelReasonsBinding extends ProgressListBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot number for each view id; slot 0 is kept for the root, so the ids take slots 1 to 4.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recyclerView, 1);
        sViewsWithIds.put(R.id.progressBar, 2);
        sViewsWithIds.put(R.id.btnBack, 3);
        sViewsWithIds.put(R.id.btnSubmit, 4);
    }

    private final LinearLayout rootLayout;

    private long mDirtyFlags = -1L;

    public DialogForCancelReasonsBinding(DataBindingComponent bindingComponent, View root) {
        // Five slots are the root plus four ids, so adding an id to the table means raising this
        // count too.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private DialogForCancelReasonsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, so slots 3, 4, 2 and 1 appear out of
        // sequence, and each cast must match the view type the layout has at that id.
        super(bindingComponent, root, 0
                , (CustomButton) bindings[3]
                , (CustomButton) bindings[4]
                , (ProgressBar) bindings[2]
                , (RecyclerView) bindings[1]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
