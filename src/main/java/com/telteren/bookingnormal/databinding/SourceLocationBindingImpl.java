/*
 * Maps a layout whose include sits inside a CoordinatorLayout into the fields of
 * SourceLocationBinding and keeps the included binding in step with it. The public constructor
 * builds eight slots from the static tables, and the private one casts each slot and clears the
 * tags of the two unnamed layouts. The three overrides share mDirtyFlags under a lock on this
 * object and each also forwards to toolbar.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TextInputLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.telteren.core.widget.CustomButton;
import com.telteren.core.widget.CustomEditText;

public class SourceLocationBindingImpl extends SourceLocationBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout rootLayout;
    private final CoordinatorLayout coordinatorLayout;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        // The include lives in the slot-1 CoordinatorLayout and its binding goes to slot 2.
        sIncludes.setIncludes(
                1,
                new String[]{"layout_bottom_sheet_pick_location"},
                new int[]{2},
                new int[]{com.telteren.bookingnormal.AppResources.LayoutIds.layout_bottom_sheet_pick_location});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.ivBack, 3);
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.tilSourceLocation, 4);
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.etLocation, 5);
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.pbProgress, 6);
        // Worked mapping: ivBack slot 3 becomes imageView, tilSourceLocation slot 4 inputLayout,
        // etLocation slot 5 editText, pbProgress slot 6 progressBar, btnDone slot 7 button.
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.btnDone, 7);
    }

    /**
     * All bits set at first; the constructor's invalidateAll narrows this to 0x2.
     */
    private long mDirtyFlags = -1L;
    public SourceLocationBindingImpl(
            DataBindingComponent bindingComponent, View view) {
        // Eight slots cover 0 to 7, one more than the highest id slot.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 8, sIncludes, sViewsWithIds));
    }

    private SourceLocationBindingImpl(
            DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slot 2 is cast to ErrorListBinding and stored in the field named toolbar; all eight
        // slots are used once.
        super(bindingComponent, view, 1
                , (CustomButton) bindings[7]
                , (CustomEditText) bindings[5]
                , (ErrorListBinding) bindings[2]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.ProgressBar) bindings[6]
                , (TextInputLayout) bindings[4]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.coordinatorLayout = (CoordinatorLayout) bindings[1];
        // The CoordinatorLayout in slot 1 has no id, so it is kept here and its tag, needed only
        // for mapping, is cleared.
        this.coordinatorLayout.setTag(null);
        setRootTag(view);
        // Runs last so the included binding is set before it is invalidated.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        // The included binding keeps its own flags and would not rebind without this.
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding also counts as pending here.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock means a later invalidateAll sets the flag again and asks for
            // another rebind.
            mDirtyFlags = 0;
        }
        // Runs the included binding's pending work after this binding's flags are cleared.
        executeBindingsOn(toolbar);
    }
}
