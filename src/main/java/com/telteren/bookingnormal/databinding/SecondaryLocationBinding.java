/*
 * Binds a layout with a LinearLayout root, reusing ImageTextBaseBinding for a delete icon and a
 * location text. mapBindings returns three slots: the root in slot 0, tvSecondaryLocation in slot
 * 1 and ivItemDelete in slot 2. No variables are bound, so the rest of the class only manages
 * mDirtyFlags.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.LinearLayout;

import com.telteren.bookingnormal.R;

public class SecondaryLocationBinding extends ImageTextBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds
            = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tvSecondaryLocation, 1);
        sViewsWithIds.put(R.id.ivItemDelete, 2);
    }

    private final LinearLayout mRootLayout;

    private long mDirtyFlags = -1;

    public SecondaryLocationBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private SecondaryLocationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent takes the image first, so slot 2 is passed before slot 1 here, the reverse of
        // the id map.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[2]
                , (com.telteren.core.widget.CustomTextView) bindings[1]
        );
        this.mRootLayout = (android.widget.LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a rebind; the executeBindings run that follows
        // clears the flag again.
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
