/*
 * Binds a layout whose root is a RelativeLayout holding an icon, a title and a tick image, and
 * exposes them through IconTitleBaseBinding. The constructor maps the views into an array, clears
 * the root's layout tag, attaches this binding to the root and then calls invalidateAll to
 * schedule a first pass. The dirty flag is kept under this object's lock so that
 * hasPendingBindings and executeBindings agree across threads.
 */
package com.telteren.payment.binding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.telteren.core.widget.CustomTextView;
import com.telteren.payment.R;

public class IconTitleBinding extends IconTitleBaseBinding {

    private static final IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEWS_WITH_IDS;

    static {
        INCLUDES = null;
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.ivIcon, 1);
        VIEWS_WITH_IDS.put(R.id.tvTitle, 2);
        VIEWS_WITH_IDS.put(R.id.ivTick, 3);
    }

    private long mDirtyFlags = -1;
    private final RelativeLayout rlRoot;

    public IconTitleBinding(DataBindingComponent bindingComponent, View root) {
        // The array size of 4 is the highest slot in use (3, for ivTick) plus one; a smaller size
        // would leave a mapped view with no slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, INCLUDES, VIEWS_WITH_IDS));
    }

    private IconTitleBinding(DataBindingComponent bindingComponent, View root,
                             Object[] bindings) {
        // The slots do not follow the argument order: ivTick comes from slot 3 and tvTitle from
        // slot 2, matching VIEWS_WITH_IDS.
        super(bindingComponent, root, 0, (ImageView) bindings[1], (ImageView) bindings[3], (CustomTextView) bindings[2]
        );
        this.rlRoot = (RelativeLayout) bindings[0];
        this.rlRoot.setTag(null);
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
        final long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
