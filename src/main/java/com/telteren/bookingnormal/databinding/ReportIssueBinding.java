/*
 * Connects an inflated view tree, including one layout_toolbar include, to the fields of
 * ReportIssueBindingBase. mapBindings fills five slots: 0 is the root, 1 the toolbar's own
 * binding, and 2 to 4 the views looked up through viewIds. Rebind calls fan out to the toolbar:
 * invalidateAll also invalidates it, and hasPendingBindings is true if either has work.
 * executeBindings clears this binding's flag under the instance lock before running the toolbar's
 * bindings.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.telteren.bookingnormal.R;
import com.telteren.core.widget.CustomButton;
import com.telteren.core.widget.CustomEditText;
import com.telteren.core.widget.CustomTextView;
import com.telteren.payment.binding.ToolbarTitleBaseBinding;

public class ReportIssueBinding extends ReportIssueBindingBase  {
    
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIds;
    static {
        // setIncludes(0, ...) says the include sits inside slot 0, the root, and that its binding
        // goes to slot 1. IncludedLayouts(5) matches the five slots passed to mapBindings.
        includedLayouts = new ViewDataBinding.IncludedLayouts(5);
        includedLayouts.setIncludes(0,
            new String[] {"layout_toolbar"},
                new int[] {1},
                new int[] {com.telteren.payment.R.layout.layout_toolbar});
        viewIds = new SparseIntArray();
        viewIds.put(R.id.tvIssue, 2);
        viewIds.put(R.id.etDescription, 3);
        viewIds.put(R.id.btnSubmit, 4);
    }

    private long dirtyFlags = -1L;
    private final LinearLayout rootLayout;

    public ReportIssueBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, viewIds));
    }

    private ReportIssueBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (CustomButton) bindings[4]
            , (CustomEditText) bindings[3]
            , (ToolbarTitleBaseBinding) bindings[1]
            , (CustomTextView) bindings[2]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flag is 0x2 here, not the 0x1 used by the bindings without a toolbar,
                // matching the local field count of 1 passed to the superclass.
                dirtyFlags = 0x2L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        executeBindingsOn(toolbar);
        // batch finished
    }

}
