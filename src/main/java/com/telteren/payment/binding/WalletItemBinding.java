/*
 * Binds a wallet row whose root LinearLayout contains an icon, a title, an amount and a tick, and
 * exposes them through WalletItemBaseBinding. The constructor maps the five slots, clears the
 * root's layout tag, attaches itself to the root and calls invalidateAll to schedule a first pass.
 * The dirty flag is only read and written under this object's lock, and executeBindings resets it
 * to zero.
 */
package com.telteren.payment.binding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telteren.core.widget.CustomTextView;
import com.telteren.payment.R;

public class WalletItemBinding extends WalletItemBaseBinding {

    private static final IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEWS_WITH_IDS;

    static {
        INCLUDES = null;
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.ivWallet, 1);
        VIEWS_WITH_IDS.put(R.id.tvTitle, 2);
        VIEWS_WITH_IDS.put(R.id.tvAmount, 3);
        VIEWS_WITH_IDS.put(R.id.ivDone, 4);
    }

    private long mDirtyFlags = -1;
    private final LinearLayout llRoot;

    public WalletItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, INCLUDES, VIEWS_WITH_IDS));
    }

    private WalletItemBinding(DataBindingComponent bindingComponent, View root,
                              Object[] bindings) {
        // The slots are reversed relative to the parameters: ivDone comes from slot 4 and ivWallet
        // from slot 1, and tvAmount comes from slot 3 and tvTitle from slot 2.
        super(bindingComponent, root, 0, (ImageView) bindings[4], (ImageView) bindings[1], (CustomTextView) bindings[3], (CustomTextView) bindings[2]
        );
        this.llRoot = (LinearLayout) bindings[0];
        this.llRoot.setTag(null);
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
            // Once the flag is reset here, hasPendingBindings returns false until invalidateAll
            // runs again.
            mDirtyFlags = 0;
        }
    }
}
