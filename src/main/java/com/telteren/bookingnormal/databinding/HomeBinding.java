package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.telteren.core.widget.CustomButton;
import com.telteren.core.widget.CustomTextView;

public abstract class HomeBinding extends ViewDataBinding {
  public final CustomButton btnLeft;
  public final CustomButton btnRight;
  public final CardView cardView;
  public final DiscreteScrollView carousel;
  public final ToolbarBindingBase includeSheet;
  public final RelativeLayout headerLayout;
  public final FloatingActionButton fabAction;
  public final ImageView ivIcon;
  public final AppCompatImageView ivBack;
  public final ImageView ivImage;
  public final LinearLayout layoutTop;
  public final LinearLayout layoutMiddle;
  public final LinearLayout layoutBottom;
  public final LinearLayout layoutExtra;
  public final ProgressBar progressFirst;
  public final ProgressBar progressSecond;
  public final RelativeLayout layoutStart;
  public final RelativeLayout layoutCenter;
  public final RelativeLayout layoutEnd;
  public final SwitchCompat switchTrip;
  public final CustomTextView tvFirst;
  public final CustomTextView tvSecond;
  public final CustomTextView tvThird;
  public final CustomTextView tvFourth;
  public final CustomTextView tvFifth;
  public final CustomTextView tvSixth;
  public final CustomTextView tvSeventh;
  public final CustomTextView tvEighth;
  public final CustomTextView tvNinth;
  public final CustomTextView tvTenth;
  public final CustomTextView tvEleventh;
  public final View divider;
  protected HomeBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
        CustomButton btnLeft, CustomButton btnRight, CardView cardView,
        DiscreteScrollView carousel, ToolbarBindingBase includeSheet, RelativeLayout headerLayout,
        FloatingActionButton fabAction, ImageView ivIcon, AppCompatImageView ivBack,
        ImageView ivImage, LinearLayout layoutTop, LinearLayout layoutMiddle,
        LinearLayout layoutBottom, LinearLayout layoutExtra, ProgressBar progressFirst,
        ProgressBar progressSecond, RelativeLayout layoutStart, RelativeLayout layoutCenter,
        RelativeLayout layoutEnd, SwitchCompat switchTrip, CustomTextView tvFirst,
        CustomTextView tvSecond, CustomTextView tvThird, CustomTextView tvFourth,
        CustomTextView tvFifth, CustomTextView tvSixth, CustomTextView tvSeventh,
        CustomTextView tvEighth, CustomTextView tvNinth, CustomTextView tvTenth,
        CustomTextView tvEleventh, View divider) {
    super(bindingComponent, root, localFieldCount);
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.cardView = cardView;
    this.carousel = carousel;
    this.includeSheet = includeSheet;
    setContainedBinding(this.includeSheet);
    this.headerLayout = headerLayout;
    this.fabAction = fabAction;
    this.ivIcon = ivIcon;
    this.ivBack = ivBack;
    this.ivImage = ivImage;
    this.layoutTop = layoutTop;
    this.layoutMiddle = layoutMiddle;
    this.layoutBottom = layoutBottom;
    this.layoutExtra = layoutExtra;
    this.progressFirst = progressFirst;
    this.progressSecond = progressSecond;
    this.layoutStart = layoutStart;
    this.layoutCenter = layoutCenter;
    this.layoutEnd = layoutEnd;
    this.switchTrip = switchTrip;
    this.tvFirst = tvFirst;
    this.tvSecond = tvSecond;
    this.tvThird = tvThird;
    this.tvFourth = tvFourth;
    this.tvFifth = tvFifth;
    this.tvSixth = tvSixth;
    this.tvSeventh = tvSeventh;
    this.tvEighth = tvEighth;
    this.tvNinth = tvNinth;
    this.tvTenth = tvTenth;
    this.tvEleventh = tvEleventh;
    this.divider = divider;
  }
}
