/*
 * Binds a change-password screen. The view tree is walked once to fill an eight-slot array, with
 * the root at index 0, the included toolbar at 1 and the tagged views at 2 to 7. Those slots are
 * cast and handed to the base class as typed fields. Dirty state is one flag word guarded by the
 * instance lock: invalidateAll sets it and schedules a rebind, and executeBindings clears it. The
 * layout binds no variables of its own, so the only work in a pass is forwarding it to the toolbar
 * binding.
 */
package com.brimenix.user.binding;

import android.support.design.widget.TextInputLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.brimenix.user.R;
import com.telteren.core.widget.CustomButton;
import com.telteren.core.widget.CustomEditText;
import com.telteren.core.widget.CustomTextView;
import com.telteren.payment.binding.ToolbarTitleBaseBinding;

public class ChangePasswordBinding extends PasswordFormBinding  {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    /**
     * Starts at -1 so every bit reads dirty until the constructor's invalidateAll sets it to 0x2.
     */
    private long mDirtyFlags = -1;

    private final LinearLayout rootLayout;

    // The toolbar layout is included at index 1; the other views map to their index in the bindings array
    static {
        // The size 8 must equal the slot count passed to mapBindings in the public constructor,
        // and every index below must fall inside it.
        sIncludes = new IncludedLayouts(8);
        // The layout_toolbar include sits directly inside the root (include slot 0), and its
        // binding lands at bindings index 1.
        sIncludes.setIncludes(0, new String[]{"layout_toolbar"}, new int[]{1}, new int[]{R.layout.layout_toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvPasswordNotice, 2);
        sViewsWithIds.put(R.id.tilNewPassword, 3);
        sViewsWithIds.put(R.id.etNewPassword, 4);
        sViewsWithIds.put(R.id.tilConfirmPassword, 5);
        sViewsWithIds.put(R.id.etConfirmPassword, 6);
        sViewsWithIds.put(R.id.btnGo, 7);
    }

    public ChangePasswordBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings fills all eight slots before the private constructor runs, so the casts
        // there can rely on each index being populated.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ChangePasswordBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (CustomButton) bindings[7]
            , (CustomEditText) bindings[6]
            , (CustomEditText) bindings[4]
            , (ToolbarTitleBaseBinding) bindings[1]
            , (TextInputLayout) bindings[5]
            , (TextInputLayout) bindings[3]
            , (CustomTextView) bindings[2]
            );
        // Slot 0 is always the root view. Its tag is cleared, then setRootTag gives the root this
        // binding as its tag.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first frame runs a full executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The included toolbar keeps its own dirty state, so it is invalidated separately
                // after this binding's flag is set.
                mDirtyFlags = 0x2L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included toolbar also counts, so a zero flag word alone does not
        // mean nothing is left to bind.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and reset under the lock, so an invalidate that arrives during
            // the pass survives for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbar);
    }
}
