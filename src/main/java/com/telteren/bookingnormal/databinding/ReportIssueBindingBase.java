/*
 * Exposes the submit button, the description edit text, the issue text view and the included
 * toolbar's binding as public final fields, each set once by the constructor.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.telteren.core.widget.CustomButton;
import com.telteren.core.widget.CustomEditText;
import com.telteren.core.widget.CustomTextView;
import com.telteren.payment.binding.ToolbarTitleBaseBinding;

public abstract class ReportIssueBindingBase extends ViewDataBinding {

    public final CustomButton btnSubmit;

    public final CustomEditText etDescription;

    public final ToolbarTitleBaseBinding toolbar;

    public final CustomTextView tvIssue;

    protected ReportIssueBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount
        , CustomButton btnSubmit, CustomEditText etDescription, ToolbarTitleBaseBinding toolbar
        , CustomTextView tvIssue) {
        super(bindingComponent, root, localFieldCount);
        this.btnSubmit = btnSubmit;
        this.etDescription = etDescription;
        this.toolbar = toolbar;
        // Marks the toolbar binding as contained in this one, so a rebind it requests is routed
        // through this binding rather than scheduled alone.
        setContainedBinding(this.toolbar);
        this.tvIssue = tvIssue;
    }

}
