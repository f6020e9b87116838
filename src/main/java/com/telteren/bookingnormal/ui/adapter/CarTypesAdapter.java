/*
 * Lists cab types with a name, image and fare estimate, and marks one row as selected. Each fare
 * is worked out at bind time from the item's prices, the stored distance and duration, and the
 * surge multiplier, then clamped to the minimum fare. A row tap tells the subclass through
 * onCarTypeClicked whether it hit the row that was already selected, then moves the selection and
 * rebinds all rows. updateItems swaps in a new list and surge; setDistance and setDuration change
 * the inputs for later binds.
 */
package com.telteren.bookingnormal.ui.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telteren.bookingnormal.AppResources;
import com.telteren.bookingnormal.databinding.CarTypeItemBinding;
import com.telteren.bookingnormal.ui.model.CabTypesResponse;
import com.telteren.core.utils.AppPreferences;
import com.telteren.core.utils.FareFormatter;
import com.telteren.core.utils.ImageLoader;

import java.text.MessageFormat;
import java.util.ArrayList;

public abstract class CarTypesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private AppPreferences prefs;
    private Drawable infoIcon;
    /**
     * Font sizes are stored as pixel dimensions divided by screen density, because
     * setTextSize(float) reads its argument in scaled pixels; for example, a 24 px dimension on a
     * density-2 screen gives 12.
     */
    private int smallFontSize;
    private int regularFontSize;
    /**
     * Position drawn with the selection styling; starts at the first row.
     */
    private int selectedPosition = 0;
    private double distance;
    private double duration;
    /**
     * Only values above 1 change fares; a value of 1 or less leaves them as computed.
     */
    private double surgeMultiplier = 1;
    private ArrayList<CabTypesResponse.CabType> items;

    protected CarTypesAdapter(Context context, ArrayList<CabTypesResponse.CabType> items, double distance, double duration) {
        this.context = context;
        this.items = items;
        this.distance = distance;
        this.duration = duration;
        prefs = new AppPreferences(this.context);
        infoIcon = android.support.v7.content.res.AppCompatResources.getDrawable(context, AppResources.DrawableRes.ic_vector_info_outline_blue);
        smallFontSize = (int) (context.getResources().getDimension(AppResources.DimenRes.font_very_small) / context.getResources().getDisplayMetrics().density);
        regularFontSize = (int) (context.getResources().getDimension(AppResources.DimenRes.font_regular) / context.getResources().getDisplayMetrics().density);
    }


    /**
     * Replaces the list rather than appending and stores the new surge, then rebinds all rows so
     * every fare picks up the multiplier.
     */
    public void updateItems(ArrayList<CabTypesResponse.CabType> mItems, double mSurgeMultiplier) {
        items = mItems;
        surgeMultiplier = mSurgeMultiplier;
        notifyDataSetChanged();
    }

    /**
     * Called on each row tap before the selection moves. selected is false when the tapped row was
     * already the selected one.
     */
    protected abstract void onCarTypeClicked(View v, int pos, boolean selected);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CarTypeItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext())
                , AppResources.LayoutIds.row_home_bottom_sheet_car_types, parent, false);
        return new CarTypeViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CarTypeViewHolder) {
            final CarTypeViewHolder carTypesViewHolder = (CarTypeViewHolder) holder;
            CabTypesResponse.CabType item = items.get(position);
            carTypesViewHolder.binding.name.setText(item.getTitle());

            boolean showFareLabel = prefs.getCompanyBoolean("show_est_fare_label", false);
            carTypesViewHolder.binding.fareLabel.setVisibility(showFareLabel ? View.VISIBLE : View.GONE);


            // baseFare ends up holding the minimum fare, which serves as the floor for totalFare
            // below.
            double baseFare;
            double totalFare;
            // Zone items take their prices from the zone price config. A zone price type of 1
            // charges just the minimum fare; any other type charges base plus distance and
            // duration charges.
            if ("Y".equalsIgnoreCase(item.getIsZone())) {
                CabTypesResponse.CabType.PriceConfig priceConfig = item.getZonePrice();
                baseFare = priceConfig.getMinimumFare();
                if (priceConfig.getPriceType() != 1) {
                    totalFare = priceConfig.getBaseFare()
                            + distance * priceConfig.getChargePerKilometer()
                            + duration * priceConfig.getRideTimeCharge();
                } else {
                    totalFare = baseFare;
                }
            } else {
                baseFare = item.getMinimumFare();
                totalFare = item.getBaseFare()
                        + distance * item.getChargePerKilometer()
                        + duration * item.getRideTimeCharge();
            }

            // Surge scales both the estimate and the floor, so the clamp below compares like with
            // like. For example, 2 + 5 × 1.5 + 10 × 0.2 = 11.5, which becomes 17.25 at surge 1.5,
            // against a minimum of 5 × 1.5 = 7.5, so 17.25 is shown.
            if (surgeMultiplier > 1) {
                totalFare *= surgeMultiplier;
                baseFare *= surgeMultiplier;
            }

            // An estimate below the minimum is raised to it; for example, a total of 4 against a
            // minimum of 6 shows 6.
            if (totalFare < baseFare) {
                totalFare = baseFare;
            }

            // Zone items always show the total. For other items, only price type 2 shows the
            // minimum fare as a starting price, in the smaller font.
            if ("Y".equalsIgnoreCase(item.getIsZone())) {
                carTypesViewHolder.binding.fare.setText(FareFormatter.format(prefs.getCompanyBoolean("is_rounded_fare", false), totalFare, prefs.getAppString("company_currency_symbol", "$")));
                carTypesViewHolder.binding.fare.setTextSize(regularFontSize);
            } else {
                switch (item.getPriceType()) {
                    case 1:
                        carTypesViewHolder.binding.fare.setText(FareFormatter.format(prefs.getCompanyBoolean("is_rounded_fare", false), totalFare, prefs.getAppString("company_currency_symbol", "$")));
                        carTypesViewHolder.binding.fare.setTextSize(regularFontSize);
                        break;
                    case 2:
                        // shows the minimum fare as a starting price
                        String fareText = MessageFormat.format("{0}\n{1}", context.getString(AppResources.StringRes.starting_from),
                                FareFormatter.format(prefs.getCompanyBoolean("is_rounded_fare", false), baseFare, prefs.getAppString("company_currency_symbol", "$")));
                        carTypesViewHolder.binding.fare.setText(fareText);
                        carTypesViewHolder.binding.fare.setTextSize(smallFontSize);
                        break;
                    default:
                        carTypesViewHolder.binding.fare.setText(FareFormatter.format(prefs.getCompanyBoolean("is_rounded_fare", false), totalFare, prefs.getAppString("company_currency_symbol", "$")));
                        carTypesViewHolder.binding.fare.setTextSize(regularFontSize);
                        break;
                }
            }
            ImageLoader.load(com.bumptech.glide.Glide.with(context), item.getImage(), carTypesViewHolder.binding.image);
            // Both branches set every styled property, because rows are recycled and a row leaving
            // the selection must lose the indicator, info icon, colors and bold.
            if (selectedPosition == position) {
                carTypesViewHolder.binding.selectedIndicator.setVisibility(View.VISIBLE);
                carTypesViewHolder.binding.name.setCompoundDrawablesWithIntrinsicBounds(null, null, infoIcon, null);
                carTypesViewHolder.binding.name.setTextColor(ContextCompat.getColor(context, AppResources.ColorRes.colorCabSelected));
                carTypesViewHolder.binding.fare.setTextColor(ContextCompat.getColor(context, AppResources.ColorRes.colorTextPrimary));
                carTypesViewHolder.binding.fare.setTypeface(carTypesViewHolder.binding.fare.getTypeface(), Typeface.BOLD);
                // The fare label is restyled only when the company setting shows it; a hidden
                // label keeps whatever style it had.
                if (prefs.getCompanyBoolean("show_est_fare_label", false)) {
                    carTypesViewHolder.binding.fareLabel.setTextColor(ContextCompat.getColor(context, AppResources.ColorRes.colorTextPrimary));
                    carTypesViewHolder.binding.fareLabel.setTypeface(carTypesViewHolder.binding.fare.getTypeface(), Typeface.BOLD);
                }
            } else {
                carTypesViewHolder.binding.selectedIndicator.setVisibility(View.GONE);
                carTypesViewHolder.binding.name.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                carTypesViewHolder.binding.name.setTextColor(ContextCompat.getColor(context, AppResources.ColorRes.colorTextSecondary));
                carTypesViewHolder.binding.fare.setTextColor(ContextCompat.getColor(context, AppResources.ColorRes.darkGray));
                carTypesViewHolder.binding.fare.setTypeface(Typeface.create(carTypesViewHolder.binding.fare.getTypeface(), Typeface.NORMAL));
                if (prefs.getCompanyBoolean("show_est_fare_label", false)) {
                    carTypesViewHolder.binding.fareLabel.setTextColor(ContextCompat.getColor(context, AppResources.ColorRes.darkGray));
                    carTypesViewHolder.binding.fareLabel.setTypeface(carTypesViewHolder.binding.fare.getTypeface(), Typeface.NORMAL);
                }
            }
        }
    }

    /**
     * Rebinds all rows so the old selection loses its styling and the new one gains it.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Neither this setter nor setDuration notifies the adapter, so a new value only shows in fares
     * at the next bind, such as after updateItems or setSelectedPosition.
     */
    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setDuration(double duration) {
        this.duration = duration;
    }

    public class CarTypeViewHolder extends RecyclerView.ViewHolder {
        CarTypeItemBinding binding;
        CarTypeViewHolder(CarTypeItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Comparing before setSelectedPosition runs lets the callback tell a repeat
                    // tap on the selected row from a change of selection.
                    if (selectedPosition == getLayoutPosition()) {
                        onCarTypeClicked(v, getLayoutPosition(), false);
                    } else {
                        onCarTypeClicked(v, getLayoutPosition(), true);
                    }
                    setSelectedPosition(getLayoutPosition());
                }
            });
        }
    }
}
