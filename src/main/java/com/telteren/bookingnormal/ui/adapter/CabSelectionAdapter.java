/*
 * Shows cab packages as radio rows with title, description, fare and a round image, and reports
 * taps to a subclass. Each bind formats the package amount, scaled by the fare multiplier, with
 * the company rounding and currency settings from AppPreferences. A tap first calls onCabClicked,
 * comparing against selectedPosition, then moves the radio check through checkedPosition, and
 * finally stores the tapped position in selectedPosition via setCheckedPosition, which redraws
 * every row. setCabs swaps the list and multiplier without touching either position.
 */
package com.telteren.bookingnormal.ui.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telteren.bookingnormal.AppResources;
import com.telteren.bookingnormal.databinding.RadioCabItemBindingBase;
import com.telteren.bookingnormal.ui.model.PackagesResponse;
import com.telteren.core.utils.AppPreferences;
import com.telteren.core.utils.FareFormatter;
import com.telteren.core.utils.ImageLoader;

import java.util.ArrayList;

public abstract class CabSelectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private AppPreferences prefs;
    private Drawable infoIcon;
    private ArrayList<PackagesResponse.CabPackage> cabs;
    /**
     * Position of the last tap; onCabClicked compares against it before it is updated, so it
     * decides the addItem flag.
     */
    private int selectedPosition = 0;
    private double fareMultiplier = 1.0;
    /**
     * Row whose radio button is drawn checked; starts at the first row.
     */
    private int checkedPosition = 0;

    protected CabSelectionAdapter(Context context, ArrayList<PackagesResponse.CabPackage> cabs) {
        this.context = context;
        this.cabs = cabs;
        this.prefs = new AppPreferences(this.context);
        this.infoIcon = AppCompatResources.getDrawable(context, AppResources.DrawableRes.ic_vector_info_outline_blue);
    }

    public void setCabs(ArrayList<PackagesResponse.CabPackage> cabs, double fareMultiplier) {
        this.cabs = cabs;
        this.fareMultiplier = fareMultiplier;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RadioCabItemBindingBase radioBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), AppResources.LayoutIds.raw_item_outstation_cab_selection, parent, false);
        return new CabViewHolder(radioBinding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof CabViewHolder) {
            CabViewHolder cabViewHolder = (CabViewHolder) holder;
            cabViewHolder.binding.carType.setText(cabs.get(position).getTitle());
            cabViewHolder.binding.cabInfo.setText(cabs.get(position).getDescription());

            Double amount = cabs.get(position).getAmount();
            // Only multipliers above 1 change the fare: amount 100 with 1.5 shows 150, while 0.8
            // or 1.0 leaves 100.
            if (fareMultiplier > 1) {
                amount = amount * fareMultiplier;
            }
            // Falls back to unrounded fares and a "$" symbol when the preferences hold no value
            // for these keys.
            cabViewHolder.binding.fare.setText(FareFormatter.format(prefs.getCompanyBoolean("is_rounded_fare", false), amount, prefs.getAppString("company_currency_symbol", "$")));
            ImageLoader.loadCircle(com.bumptech.glide.Glide.with(context), cabs.get(position).getImage(), cabViewHolder.binding.carIcon);

            cabViewHolder.binding.radioButton.setChecked(checkedPosition == position);
        }
    }

    /**
     * This updates selectedPosition, not checkedPosition; the full refresh rebinds every radio
     * button from checkedPosition.
     */
    public void setCheckedPosition(int checkedPosition) {
        this.selectedPosition = checkedPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return cabs.size();
    }

    public class CabViewHolder extends RecyclerView.ViewHolder {

        RadioCabItemBindingBase binding;

        CabViewHolder(RadioCabItemBindingBase binding) {
            super(binding.getRoot());
            this.binding = binding;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Example: with selectedPosition 0, tapping row 2 calls onCabClicked(v, 2,
                    // true); tapping row 2 again after that calls it with false.
                    if (selectedPosition == getLayoutPosition()) {
                        onCabClicked(v, getLayoutPosition(), false);
                    } else {
                        onCabClicked(v, getLayoutPosition(), true);
                    }

                    // When the check moves to another row, the old row is redrawn so its radio
                    // button clears; tapping the already checked row only reassigns the position.
                    if (checkedPosition != -1 && checkedPosition != getAdapterPosition()) {
                        int prevChecked = checkedPosition;
                        checkedPosition = getAdapterPosition();
                        notifyItemChanged(prevChecked);
                    } else {
                        checkedPosition = getAdapterPosition();
                    }

                    setCheckedPosition(getLayoutPosition());
                }
            });
        }
    }

    protected abstract void onCabClicked(View v, int position, boolean addItem);
}
