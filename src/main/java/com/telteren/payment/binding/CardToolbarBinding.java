/*
 * Binds a layout whose root is a CardView containing a Toolbar and a title CustomTextView, and
 * hands those two views to ToolbarBaseBinding as public fields. The constructor maps the view tree
 * once, clears the root's layout tag, attaches itself to the root and marks itself dirty.
 * mDirtyFlags is read and written only under this object's lock: invalidateAll sets it,
 * hasPendingBindings tests it and executeBindings resets it to zero, which is the whole of its
 * binding pass.
 */
package com.telteren.payment.binding;

import android.databinding.DataBindingComponent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;

import com.telteren.core.widget.CustomTextView;
import com.telteren.payment.R;

public class CardToolbarBinding extends ToolbarBaseBinding {

    private static final IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEWS_WITH_IDS;

    static {
        INCLUDES = null;
        VIEWS_WITH_IDS = new SparseIntArray();
        // Each id maps to a slot in the array that mapBindings returns; slot 0 is the root card,
        // so the ids take slots 1 and 2, and the array size is 3.
        VIEWS_WITH_IDS.put(R.id.toolbar, 1);
        VIEWS_WITH_IDS.put(R.id.tvTitle, 2);
    }

    private long mDirtyFlags = -1;
    private final CardView cardRoot;

    public CardToolbarBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, INCLUDES, VIEWS_WITH_IDS));
    }

    private CardToolbarBinding(DataBindingComponent bindingComponent, View root,
                               Object[] bindings) {
        super(bindingComponent, root, 0, (Toolbar) bindings[1], (CustomTextView) bindings[2]
        );
        this.cardRoot = (CardView) bindings[0];
        this.cardRoot.setTag(null);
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
