/*
 * Binds the splash screen, whose layout has no includes and one tagged image. mapBindings
 * therefore fills a two-slot array, with the root FrameLayout at 0 and the image at 1. The binding
 * tracks no variables (localFieldCount 0), and its executeBindings only clears the flag word, so a
 * rebind changes nothing on screen.
 */
package com.brimenix.user.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.brimenix.user.R;

public class SplashBinding extends SplashBindingBase  {

    /**
     * Null because the layout includes no other layouts, unlike the bindings that carry a toolbar.
     */
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    private long mDirtyFlags = -1;

    private final FrameLayout rootLayout;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_Splash, 1);
    }

    public SplashBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Two slots: index 0 for the root and index 1 for the image registered in the static
        // block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private SplashBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            );
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // With no included binding there is nothing else to invalidate, so only the single
                // bit 0x1 is used.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are only reset; no view is updated during a pass.
            mDirtyFlags = 0;
        }
    }
}
