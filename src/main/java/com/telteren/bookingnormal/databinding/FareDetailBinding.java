/*
 * Binds a layout with a LinearLayout root and six text views. The public constructor has
 * mapBindings walk the inflated tree into a seven-slot array: slot 0 holds the root, and slots 1
 * to 6 hold the views listed in sViewsWithIds. The private constructor then casts each slot into
 * the base class fields. No variables are bound, so the only state is mDirtyFlags, which
 * invalidateAll sets, hasPendingBindings reads and executeBindings clears, each under the object's
 * lock.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.LinearLayout;

import com.telteren.bookingnormal.R;

public class FareDetailBinding extends FareDetailBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot. These slot numbers must match the indexes the private
     * constructor reads; for example, tvAmount is slot 6, so bindings[6] becomes the first
     * argument.
     */
    private static final android.util.SparseIntArray sViewsWithIds
            = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tvTime, 1);
        sViewsWithIds.put(R.id.tvTimeAMPM, 2);
        sViewsWithIds.put(R.id.tvCabName, 3);
        sViewsWithIds.put(R.id.tvCabNo, 4);
        sViewsWithIds.put(R.id.tvReachBy, 5);
        sViewsWithIds.put(R.id.tvAmount, 6);
    }

    private final LinearLayout mRootLayout;

    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to 0x1.
     */
    private long mDirtyFlags = -1;

    public FareDetailBinding(DataBindingComponent bindingComponent, View root) {
        // Seven slots means one root slot plus the six id slots above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private FareDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.telteren.core.widget.CustomTextView) bindings[6]
                , (com.telteren.core.widget.CustomTextView) bindings[3]
                , (com.telteren.core.widget.CustomTextView) bindings[4]
                , (com.telteren.core.widget.CustomTextView) bindings[5]
                , (com.telteren.core.widget.CustomTextView) bindings[1]
                , (com.telteren.core.widget.CustomTextView) bindings[2]
        );
        this.mRootLayout = (android.widget.LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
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
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
