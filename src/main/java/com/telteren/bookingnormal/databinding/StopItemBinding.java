/*
 * Binds a layout with a LinearLayout root. mapBindings fills four slots: the root in slot 0,
 * ivFirstStop in 1, viewStop in 2 and tvStopName in 3. The private constructor hands these to
 * StopItemBaseBinding in its parameter order (image, text, then view), so the indexes read 1, 3,
 * 2. Beyond that, the class only sets, tests and clears mDirtyFlags.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.LinearLayout;

import com.telteren.bookingnormal.R;

public class StopItemBinding extends StopItemBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds
            = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.ivFirstStop, 1);
        sViewsWithIds.put(R.id.viewStop, 2);
        sViewsWithIds.put(R.id.tvStopName, 3);
    }

    private final LinearLayout mRootLayout;

    private long mDirtyFlags = -1;

    public StopItemBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots means one for the root plus the three mapped ids. If one of those ids is
        // missing from the layout, its slot stays null, and so does its field.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private StopItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.support.v7.widget.AppCompatImageView) bindings[1]
                , (com.telteren.core.widget.CustomTextView) bindings[3]
                , (android.view.View) bindings[2]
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
            // Clearing inside the lock means an invalidateAll from elsewhere is either read now or
            // kept for the next pass.
            mDirtyFlags = 0;
        }
    }
}
