/*
 * Binds a wallet layout whose root LinearLayout includes a toolbar layout and then shows a
 * low-balance group, the balance, a withdraw action, a list, an empty state and a ProgressBar. The
 * constructor maps 11 slots, passes the toolbar binding and the views to WalletBalanceBaseBinding,
 * clears the root's layout tag and calls invalidateAll. invalidateAll, hasPendingBindings and
 * executeBindings each handle this binding's own lock-guarded flag and then pass the same call on
 * to the toolbar binding.
 */
package com.telteren.payment.binding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.telteren.core.widget.CustomTextView;
import android.support.v7.widget.RecyclerView;
import com.telteren.payment.R;

public class WalletBalanceBinding extends WalletBalanceBaseBinding {

    private static final IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEWS_WITH_IDS;
    private long mDirtyFlags = -1;
    private final LinearLayout llRoot;

    static {
        INCLUDES = new IncludedLayouts(11);
        // The include sits under the root view in slot 0 and its binding fills slot 1; ids fill
        // slots 2 to 10, which gives 11 entries.
        INCLUDES.setIncludes(0, new String[]{"layout_toolbar_with_elevation"}, new int[]{1}, new int[]{R.layout.layout_toolbar_with_elevation});
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.linLowBalance, 2);
        VIEWS_WITH_IDS.put(R.id.tvLowBalanceMessage, 3);
        VIEWS_WITH_IDS.put(R.id.tvWalletBalance, 4);
        VIEWS_WITH_IDS.put(R.id.tvWithdrawMoney, 5);
        VIEWS_WITH_IDS.put(R.id.recycler, 6);
        VIEWS_WITH_IDS.put(R.id.rlNoTrips, 7);
        VIEWS_WITH_IDS.put(R.id.ivNoTrips, 8);
        VIEWS_WITH_IDS.put(R.id.tvNoItemsFound, 9);
        VIEWS_WITH_IDS.put(R.id.pbProgress, 10);
    }


    public WalletBalanceBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, INCLUDES, VIEWS_WITH_IDS));
    }

    private WalletBalanceBinding(DataBindingComponent bindingComponent, View root,
                                 Object[] bindings) {
        // The views are passed in the superclass's parameter order rather than by slot: for
        // example, tvLowBalanceMessage comes from slot 3, but tvNoItemsFound (slot 9) is passed
        // ahead of tvWalletBalance (slot 4).
        super(bindingComponent, root, 1
                , (ToolbarBaseBinding) bindings[1], (ImageView) bindings[8], (LinearLayout) bindings[2], (ProgressBar) bindings[10], (RecyclerView) bindings[6], (RelativeLayout) bindings[7], (CustomTextView) bindings[3], (CustomTextView) bindings[9], (CustomTextView) bindings[4], (CustomTextView) bindings[5]
        );
        this.llRoot = (LinearLayout) bindings[0];
        this.llRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Because one local field is declared, the whole-layout bit is 0x2, and the toolbar is
            // invalidated along with this binding.
            mDirtyFlags = 0x2L;
        }
        toolbarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // This binding counts as pending while the toolbar has work, even after its own flag has
        // been cleared.
        if (toolbarBinding.hasPendingBindings()) {
            return true;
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
        executeBindingsOn(toolbarBinding);
    }
}
