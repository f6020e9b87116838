/*
 * Declares the views of the login layout as public final fields, so callers reach each view
 * without findViewById. The subclass that maps the layout passes the views in through the
 * protected constructor. That constructor forwards the component, root and local field count to
 * ViewDataBinding, then stores each view.
 */
package com.brimenix.user.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hbb20.CountryCodePicker;
import com.telteren.core.widget.CustomTextView;

public abstract class LoginLayoutBinding extends ViewDataBinding {

    public final CountryCodePicker codePicker;
    public final ImageView flagImage;
    public final FrameLayout uberLogoFrame;
    public final ImageView backImage;
    public final LinearLayout infoLayout;
    public final LinearLayout phoneLayout;
    public final TextView codeText;
    public final CustomTextView movingText;
    public final TextView phoneNumberText;

    /**
     * Parameter order must match the argument order in LoginLayoutBindingImpl, which casts each
     * slot of its bindings array to the type given here.
     */
    protected LoginLayoutBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, CountryCodePicker codePicker, ImageView flagImage, FrameLayout uberLogoFrame, ImageView backImage, LinearLayout infoLayout, LinearLayout phoneLayout, TextView codeText, CustomTextView movingText, TextView phoneNumberText) {
        super(bindingComponent, root, localFieldCount);
        this.codePicker = codePicker;
        this.flagImage = flagImage;
        this.uberLogoFrame = uberLogoFrame;
        this.backImage = backImage;
        this.infoLayout = infoLayout;
        this.phoneLayout = phoneLayout;
        this.codeText = codeText;
        this.movingText = movingText;
        this.phoneNumberText = phoneNumberText;
    }

}
