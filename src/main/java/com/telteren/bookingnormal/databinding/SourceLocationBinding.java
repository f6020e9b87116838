/*
 * Declares the typed views of a layout with an image, a labelled edit text, a progress bar, a
 * button and one included binding of type ErrorListBinding. The constructor stores them and
 * registers the included binding as a child of this one.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.telteren.core.widget.CustomButton;
import com.telteren.core.widget.CustomEditText;

public abstract class SourceLocationBinding extends ViewDataBinding {
    // views
    public final CustomButton button;
    public final CustomEditText editText;
    public final android.widget.ImageView imageView;
    public final android.widget.ProgressBar progressBar;
    public final android.support.design.widget.TextInputLayout inputLayout;
    /**
     * Held under the name toolbar but typed ErrorListBinding; subclasses pass the included
     * layout's binding here.
     */
    public final ErrorListBinding toolbar;

    /**
     * Parameter order differs from field order, so subclasses must follow this signature.
     */
    protected SourceLocationBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount
        , CustomButton button
        , CustomEditText editText
        , ErrorListBinding toolbar
        , android.widget.ImageView imageView
        , android.widget.ProgressBar progressBar
        , android.support.design.widget.TextInputLayout inputLayout
    ) {
        super(bindingComponent, root_, localFieldCount);
        this.button = button;
        this.editText = editText;
        this.toolbar = toolbar;
        // Makes this binding the include's parent so its rebind requests go through here.
        setContainedBinding(this.toolbar);
        this.imageView = imageView;
        this.progressBar = progressBar;
        this.inputLayout = inputLayout;
    }
}
