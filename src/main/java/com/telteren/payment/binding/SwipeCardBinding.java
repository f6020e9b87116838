/*
 * Binds a card row whose root is a SwipeLayout holding default and delete panels and a card face
 * with its number, date and tick. The constructor maps eight slots, passes them all to
 * SwipeCardBaseBinding, clears the root's layout tag through the inherited swipeLayout field,
 * attaches itself to the root and marks itself dirty. Dirty state lives in mDirtyFlags, and every
 * read or write of it is made under this object's lock.
 */
package com.telteren.payment.binding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.daimajia.swipe.SwipeLayout;
import com.telteren.core.widget.CustomTextView;
import com.telteren.payment.R;

public class SwipeCardBinding extends SwipeCardBaseBinding {

    private static final IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEWS_WITH_IDS;

    static {
        INCLUDES = null;
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.llDefault, 1);
        VIEWS_WITH_IDS.put(R.id.llView, 2);
        VIEWS_WITH_IDS.put(R.id.llDelete, 3);
        VIEWS_WITH_IDS.put(R.id.linCard, 4);
        VIEWS_WITH_IDS.put(R.id.tvCardNo, 5);
        VIEWS_WITH_IDS.put(R.id.tvDate, 6);
        VIEWS_WITH_IDS.put(R.id.ivDone, 7);
    }

    private long mDirtyFlags = -1;

    public SwipeCardBinding(DataBindingComponent bindingComponent, View root) {
        // The array size of 8 covers the root in slot 0 plus ids 1 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, INCLUDES, VIEWS_WITH_IDS));
    }

    private SwipeCardBinding(DataBindingComponent bindingComponent, View root,
                             Object[] bindings) {
        // Slot 0 is the root SwipeLayout, and it goes to the superclass as swipeLayout, so this
        // class keeps no root field of its own.
        super(bindingComponent, root, 0, (ImageView) bindings[7], (LinearLayout) bindings[4], (LinearLayout) bindings[1], (LinearLayout) bindings[3], (LinearLayout) bindings[2], (SwipeLayout) bindings[0], (CustomTextView) bindings[5], (CustomTextView) bindings[6]
        );
        // The tag can only be cleared after super has assigned the inherited field; clearing it
        // any earlier would dereference an unset field.
        this.swipeLayout.setTag(null);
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
