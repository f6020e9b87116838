/*
 * Holds thirty-three final view references for a layout, which a subclass hands to the protected
 * constructor in one call. After ViewDataBinding receives the component, root and localFieldCount,
 * each view argument is stored in the field of the same name. The fields never change afterwards,
 * so code using the binding reads views directly instead of looking them up by id. The class has
 * no methods of its own and keeps no state beyond these fields.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telteren.core.widget.CustomTextView;

/**
 * Declared abstract, so only a subclass can build it; that subclass decides which view object
 * reaches each field.
 */
public abstract class FareEstimateBaseBinding extends ViewDataBinding {

    /**
     * The one ImageView; after it come ten LinearLayout fields and then twenty-two CustomTextView
     * fields, matching the parameter order of the constructor.
     */
    public final ImageView paymentModeIcon;
    public final LinearLayout cancellationFeeLayout;
    public final LinearLayout linExtraCharges;
    public final LinearLayout driverAllowanceLayout;
    public final LinearLayout nightChargeLayout;
    public final LinearLayout timeFareLayout;
    public final LinearLayout baseFareLayout;
    /**
     * rootLayout is just another supplied view here; this class does not tie it to the root
     * argument given to super.
     */
    public final LinearLayout rootLayout;
    public final LinearLayout minimumFareLayout;
    public final LinearLayout packageFareLayout;
    public final LinearLayout llTop;
    public final CustomTextView baseFareText;
    public final CustomTextView cancellationFeeText;
    public final CustomTextView tvCancellationChargesLabel;
    public final CustomTextView discountText;
    public final CustomTextView tvDiscountType;
    public final CustomTextView distanceFareText;
    public final CustomTextView distanceLabel;
    public final CustomTextView driverAllowanceText;
    public final CustomTextView extraChargeText;
    public final CustomTextView tvExtraChargesLabel;
    public final CustomTextView minimumFareText;
    public final CustomTextView paymentModeText;
    public final CustomTextView nightChargeText;
    public final CustomTextView tvPromoCode;
    public final CustomTextView packageFareText;
    public final CustomTextView surgeAppliedText;
    public final CustomTextView taxText;
    public final CustomTextView timeFareText;
    public final CustomTextView timeLabel;
    public final CustomTextView tollsText;
    public final CustomTextView tvTollsAmountLable;
    public final CustomTextView tvTotalCash;

    /**
     * Arguments are matched by position, not name. With ten LinearLayout and twenty-two
     * CustomTextView parameters, a caller that swaps two of the same type, for example
     * timeFareText and timeLabel, compiles cleanly yet binds the wrong view to each field.
     */
    protected FareEstimateBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , ImageView paymentModeIcon
            , LinearLayout cancellationFeeLayout
            , LinearLayout linExtraCharges
            , LinearLayout driverAllowanceLayout
            , LinearLayout nightChargeLayout
            , LinearLayout timeFareLayout
            , LinearLayout baseFareLayout
            , LinearLayout rootLayout
            , LinearLayout minimumFareLayout
            , LinearLayout packageFareLayout
            , LinearLayout llTop
            , CustomTextView baseFareText
            , CustomTextView cancellationFeeText
            , CustomTextView tvCancellationChargesLabel
            , CustomTextView discountText
            , CustomTextView tvDiscountType
            , CustomTextView distanceFareText
            , CustomTextView distanceLabel
            , CustomTextView driverAllowanceText
            , CustomTextView extraChargeText
            , CustomTextView tvExtraChargesLabel
            , CustomTextView minimumFareText
            , CustomTextView paymentModeText
            , CustomTextView nightChargeText
            , CustomTextView tvPromoCode
            , CustomTextView packageFareText
            , CustomTextView surgeAppliedText
            , CustomTextView taxText
            , CustomTextView timeFareText
            , CustomTextView timeLabel
            , CustomTextView tollsText
            , CustomTextView tvTollsAmountLable
            , CustomTextView tvTotalCash
    ) {
        // Java requires this super call before any field assignment; localFieldCount goes to
        // ViewDataBinding unchanged, and this class never reads it.
        super(bindingComponent, root, localFieldCount);
        // Each final field must be assigned exactly once here, so a new field needs both a new
        // parameter and a matching line, or the class will not compile. Nulls are not rejected.
        this.paymentModeIcon = paymentModeIcon;
        this.cancellationFeeLayout = cancellationFeeLayout;
        this.linExtraCharges = linExtraCharges;
        this.driverAllowanceLayout = driverAllowanceLayout;
        this.nightChargeLayout = nightChargeLayout;
        this.timeFareLayout = timeFareLayout;
        this.baseFareLayout = baseFareLayout;
        this.rootLayout = rootLayout;
        this.minimumFareLayout = minimumFareLayout;
        this.packageFareLayout = packageFareLayout;
        this.llTop = llTop;
        this.baseFareText = baseFareText;
        this.cancellationFeeText = cancellationFeeText;
        this.tvCancellationChargesLabel = tvCancellationChargesLabel;
        this.discountText = discountText;
        this.tvDiscountType = tvDiscountType;
        this.distanceFareText = distanceFareText;
        this.distanceLabel = distanceLabel;
        this.driverAllowanceText = driverAllowanceText;
        this.extraChargeText = extraChargeText;
        this.tvExtraChargesLabel = tvExtraChargesLabel;
        this.minimumFareText = minimumFareText;
        this.paymentModeText = paymentModeText;
        this.nightChargeText = nightChargeText;
        this.tvPromoCode = tvPromoCode;
        this.packageFareText = packageFareText;
        this.surgeAppliedText = surgeAppliedText;
        this.taxText = taxText;
        this.timeFareText = timeFareText;
        this.timeLabel = timeLabel;
        this.tollsText = tollsText;
        this.tvTollsAmountLable = tvTollsAmountLable;
        this.tvTotalCash = tvTotalCash;
    }
}
