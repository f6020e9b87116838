/*
 * Binds the registration screen. A 29-slot array is filled from the view tree, with the root at
 * index 0, the included toolbar at 1 and 27 tagged views at 2 to 28. The constructor casts those
 * slots and passes them to the base class in its parameter order, not index order. Dirty tracking
 * works as in the change-password binding: one flag word under the instance lock, set by
 * invalidateAll and cleared by executeBindings. A pass only forwards work to the included toolbar
 * binding, held in the toolbarLayout field.
 */
package com.brimenix.user.binding;

import android.support.design.widget.TextInputLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brimenix.user.R;
import com.hbb20.CountryCodePicker;
import com.telteren.core.widget.CustomEditText;
import com.telteren.core.widget.CustomTextInputLayout;
import com.telteren.core.widget.CustomTextView;
import com.telteren.payment.binding.ToolbarTitleBaseBinding;

public class RegisterBinding extends RegistrationLayoutBinding  {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    /**
     * Starts at -1 so every bit reads dirty until the constructor sets it to 0x2.
     */
    private long mDirtyFlags = -1;

    private final RelativeLayout rootLayout;

    // The toolbar layout is included at index 1; the other views map to their index in the bindings array
    static {
        // 29 is the root plus the toolbar plus 27 tagged views. It must match the count given to
        // mapBindings, or indices up to 28 would overflow.
        sIncludes = new IncludedLayouts(29);
        // The toolbar include is in the root (include slot 0) and occupies bindings index 1, which
        // is why the tagged views start at 2.
        sIncludes.setIncludes(0, new String[]{"layout_toolbar"}, new int[]{1}, new int[]{R.layout.layout_toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvPasswordNotice, 2);
        sViewsWithIds.put(R.id.tilFirstName, 3);
        sViewsWithIds.put(R.id.etFirstName, 4);
        sViewsWithIds.put(R.id.tilLastName, 5);
        sViewsWithIds.put(R.id.etLastName, 6);
        sViewsWithIds.put(R.id.tilEmail, 7);
        sViewsWithIds.put(R.id.etEmail, 8);
        sViewsWithIds.put(R.id.tilDob, 9);
        sViewsWithIds.put(R.id.etDob, 10);
        sViewsWithIds.put(R.id.linNormalMobileNo, 11);
        sViewsWithIds.put(R.id.tilPhone, 12);
        sViewsWithIds.put(R.id.etPhone, 13);
        sViewsWithIds.put(R.id.linSocial, 14);
        sViewsWithIds.put(R.id.lblHint, 15);
        sViewsWithIds.put(R.id.codePicker, 16);
        sViewsWithIds.put(R.id.ivFlag, 17);
        sViewsWithIds.put(R.id.tvCode, 18);
        sViewsWithIds.put(R.id.tilPhoneNo, 19);
        sViewsWithIds.put(R.id.etPhoneNo, 20);
        sViewsWithIds.put(R.id.tilNewPassword, 21);
        sViewsWithIds.put(R.id.etNewPassword, 22);
        sViewsWithIds.put(R.id.tilConfirmPassword, 23);
        sViewsWithIds.put(R.id.etConfirmPassword, 24);
        sViewsWithIds.put(R.id.tilReferCode, 25);
        sViewsWithIds.put(R.id.etReferCode, 26);
        sViewsWithIds.put(R.id.btnGo, 27);
        sViewsWithIds.put(R.id.tvTerms, 28);
    }

    public RegisterBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings returns the filled array that the private constructor indexes into by the
        // numbers registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    private RegisterBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter list, not slot order. For example,
        // bindings[27] (btnGo's slot) comes first, cast to CustomTextView, and bindings[16]
        // (codePicker) comes second as CountryCodePicker. tilDob at slot 9 is cast to
        // CustomTextInputLayout, while the other til slots are plain TextInputLayout. Moving a
        // view means changing the index table and this argument list together.
        super(bindingComponent, root, 1
            , (CustomTextView) bindings[27]
            , (CountryCodePicker) bindings[16]
            , (CustomEditText) bindings[24]
            , (CustomEditText) bindings[10]
            , (CustomEditText) bindings[8]
            , (CustomEditText) bindings[4]
            , (CustomEditText) bindings[6]
            , (CustomEditText) bindings[22]
            , (CustomEditText) bindings[13]
            , (CustomEditText) bindings[20]
            , (CustomEditText) bindings[26]
            , (ToolbarTitleBaseBinding) bindings[1]
            , (ImageView) bindings[17]
            , (CustomTextView) bindings[15]
            , (LinearLayout) bindings[11]
            , (LinearLayout) bindings[14]
            , (TextInputLayout) bindings[23]
            , (CustomTextInputLayout) bindings[9]
            , (TextInputLayout) bindings[7]
            , (TextInputLayout) bindings[3]
            , (TextInputLayout) bindings[5]
            , (TextInputLayout) bindings[21]
            , (TextInputLayout) bindings[12]
            , (TextInputLayout) bindings[19]
            , (TextInputLayout) bindings[25]
            , (TextView) bindings[18]
            , (CustomTextView) bindings[2]
            , (CustomTextView) bindings[28]
            );
        // Here the root in slot 0 is a RelativeLayout; the cast must match the layout's actual
        // root type.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x2 is set. The toolbar's state is reset through its own binding on the
                // next line.
                mDirtyFlags = 0x2L;
        }
        toolbarLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A clean flag word still reports pending work while the included toolbar has bindings
        // outstanding.
        if (toolbarLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy-then-clear under the lock keeps invalidations that arrive mid-pass for the
            // following pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbarLayout);
    }
}
