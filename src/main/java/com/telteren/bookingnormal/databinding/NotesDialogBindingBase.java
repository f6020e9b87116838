/*
 * Exposes the cancel and OK buttons, the notes edit text and its TextInputLayout as public final
 * fields, each assigned once from the arguments a NotesDialogBinding passes in.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TextInputLayout;
import android.view.View;

import com.telteren.core.widget.CustomButton;
import com.telteren.core.widget.CustomEditText;

public abstract class NotesDialogBindingBase extends ViewDataBinding {

    public final CustomButton btnCancel;

    public final CustomButton btnOk;

    public final CustomEditText etNotes;

    public final TextInputLayout tilNotes;

    protected NotesDialogBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount
        , CustomButton btnCancel, CustomButton btnOk, CustomEditText etNotes, TextInputLayout tilNotes
        ) {
        // The superclass receives the root view and the local field count; NotesDialogBinding
        // passes 0.
        super(bindingComponent, root, localFieldCount);
        this.btnCancel = btnCancel;
        this.btnOk = btnOk;
        this.etNotes = etNotes;
        this.tilNotes = tilNotes;
    }

}
