/*
 * Maps the edit-location layout into eight slots and hands the typed views to
 * ActivityEditLocationBinding. It keeps its own dirty flag in step with the nested address-sheet
 * binding stored in layoutToolbar, which is invalidated, checked and executed along with this one.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TextInputLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.telteren.bookingnormal.R;
import com.telteren.core.widget.CustomButton;
import com.telteren.core.widget.CustomEditText;

public class ActivityEditLocationBindingImpl extends ActivityEditLocationBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Eight slots: 0 the root LinearLayout, 1 a CoordinatorLayout, 2 the address-sheet
        // include, 3 to 7 the id'd views.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        // Keyed by 1 because the include lies inside the CoordinatorLayout, not directly under the
        // root.
        sIncludes.setIncludes(1
                , new String[]{"layout_bottom_sheet_address"}
                , new int[]{2}
                , new int[]{R.layout.layout_bottom_sheet_address}
        );

        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivBack, 3);
        sViewsWithIds.put(R.id.tilSourceLocation, 4);
        sViewsWithIds.put(R.id.etLocation, 5);
        sViewsWithIds.put(R.id.pbProgress, 6);
        sViewsWithIds.put(R.id.btnDone, 7);
    }

    private final LinearLayout rootLayout;
    /**
     * Neither container has an id mapping. Both come from the fixed slots 0 and 1, and the
     * constructor clears their tags.
     */
    private final CoordinatorLayout mainContainer;

    private long mDirtyFlags = -1L;

    public ActivityEditLocationBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ActivityEditLocationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must match the slot numbers. For example, btnDone is slot 7 but the first view
        // argument.
        super(bindingComponent, root, 1
                , (CustomButton) bindings[7]
                , (CustomEditText) bindings[5]
                , (BottomSheetAddressBinding) bindings[2]
                , (ImageView) bindings[3]
                , (ProgressBar) bindings[6]
                , (TextInputLayout) bindings[4]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.mainContainer = (CoordinatorLayout) bindings[1];
        this.mainContainer.setTag(null);

        setRootTag(root);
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
        if (layoutToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags in one locked step means an invalidateAll after this point
        // sets them again rather than being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        executeBindingsOn(layoutToolbar);
    }
}
