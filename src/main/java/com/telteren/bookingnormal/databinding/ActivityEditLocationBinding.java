/*
 * Declares the edit-location screen's public view fields, which a subclass fills in through the
 * protected constructor. The layoutToolbar field holds a BottomSheetAddressBinding rather than a
 * toolbar binding.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.telteren.core.widget.CustomButton;
import com.telteren.core.widget.CustomEditText;

public abstract class ActivityEditLocationBinding extends ViewDataBinding {

    public final CustomButton btnDone;
    public final CustomEditText etLocation;
    public final BottomSheetAddressBinding layoutToolbar;
    public final ImageView ivBack;
    public final ProgressBar pbProgress;
    public final TextInputLayout tilSourceLocation;

    /**
     * The parameters come in this declared order, which differs from the slot numbers the Impl
     * casts from.
     */
    protected ActivityEditLocationBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , CustomButton btnDone
            , CustomEditText etLocation
            , BottomSheetAddressBinding layoutToolbar
            , ImageView ivBack
            , ProgressBar pbProgress
            , TextInputLayout tilSourceLocation
    ) {
        super(bindingComponent, root, localFieldCount);
        this.btnDone = btnDone;
        this.etLocation = etLocation;
        this.layoutToolbar = layoutToolbar;
        // Registers this binding as the container of the nested address binding. It reads the
        // field, so it must come after the assignment above.
        setContainedBinding(this.layoutToolbar);
        this.ivBack = ivBack;
        this.pbProgress = pbProgress;
        this.tilSourceLocation = tilSourceLocation;
    }
}
