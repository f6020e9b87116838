/*
 * Binds a RelativeLayout row holding a title text view and a tick image. mapBindings fills a
 * three-slot array: the root at 0, tvTitle at 1 and ivTick at 2. The constructor passes the image
 * and the text up, clears the root's tag and stores this binding on the root. Only one dirty bit
 * is tracked: invalidateAll sets it and schedules a rebind, and executeBindings clears it.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.telteren.bookingnormal.R;
import com.telteren.core.widget.CustomTextView;

public class ItemTickBindingImpl extends ItemTickBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tvTitle, 1);
        sViewsWithIds.put(R.id.ivTick, 2);
    }

    private final RelativeLayout rootLayout;

    private long mDirtyFlags = -1L;

    public ItemTickBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemTickBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The image (slot 2) comes before the title (slot 1). The two types differ, so swapping
        // them would throw a ClassCastException during construction.
        super(bindingComponent, root, 0
                , (ImageView) bindings[2], (CustomTextView) bindings[1]
        );
        this.rootLayout = (RelativeLayout) bindings[0];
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
            return mDirtyFlags != 0;
        }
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
