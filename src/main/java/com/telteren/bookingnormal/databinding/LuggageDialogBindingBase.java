/*
 * Holds the four view references a LuggageDialogBinding takes from its layout: two buttons, a
 * linear layout and a spinner. Callers reach them as public final fields, set once in the
 * constructor.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.telteren.core.widget.CustomButton;

public abstract class LuggageDialogBindingBase extends ViewDataBinding {

    public final CustomButton btnCancel;

    public final CustomButton btnOk;

    public final LinearLayout linAddLuggage;

    public final Spinner spLuggage;

    protected LuggageDialogBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount
        , CustomButton btnCancel, CustomButton btnOk, LinearLayout linAddLuggage, Spinner spLuggage
        ) {
        // localFieldCount is passed on unchanged; LuggageDialogBinding passes 0.
        super(bindingComponent, root, localFieldCount);
        this.btnCancel = btnCancel;
        this.btnOk = btnOk;
        this.linAddLuggage = linAddLuggage;
        this.spLuggage = spLuggage;
    }

}
