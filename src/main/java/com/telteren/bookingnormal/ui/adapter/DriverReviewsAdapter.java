/*
 * Shows driver reviews as rows with the reviewer's first name, photo, date, star rating and
 * optional review text. onCreateViewHolder and onBindViewHolder forward to createHolder and
 * bindHolder, which read everything from the Review at the given position. Photos load through
 * ImageLoader with a Glide request built from the constructor's Context.
 */
package com.telteren.bookingnormal.ui.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telteren.bookingnormal.AppResources;
import com.telteren.bookingnormal.databinding.DriverReviewBinding;
import com.telteren.bookingnormal.ui.model.Review;
import com.telteren.core.utils.AppPreferences;
import com.telteren.core.utils.AppUtils;
import com.telteren.core.utils.ImageLoader;

import java.util.ArrayList;

public class DriverReviewsAdapter extends RecyclerView.Adapter{

    private ArrayList<Review> reviews;
    private Context context;
    private AppPreferences session;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ReviewViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public DriverReviewsAdapter(Context context, ArrayList<Review> reviews) {
        this.context = context;
        this.session = new AppPreferences(this.context);
        this.reviews = reviews;
    }

    public ReviewViewHolder createHolder(ViewGroup parent, int viewType) {
        final DriverReviewBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), AppResources.LayoutIds.row_driver_reviews, parent, false);
        return new ReviewViewHolder(binding);
    }

    public void bindHolder(ReviewViewHolder holder, int position) {
        holder.binding.userName.setText(reviews.get(position).getUserFirstName());
        // Glide.with(context) ties the request to the adapter's Context rather than to the row
        // view.
        ImageLoader.load(com.bumptech.glide.Glide.with(context), reviews.get(position).getUserImage(), holder.binding.userImage);

        // The date value is turned into a String before AppUtils.formatTimestamp formats it.
        holder.binding.date.setText(AppUtils.formatTimestamp(String.valueOf(reviews.get(position).getDate())));

        holder.binding.ratingBar.setRating(reviews.get(position).getRate());
        // Both branches set visibility because holders are recycled: a row hidden for an empty
        // review must be shown again when rebound to one with text. TextUtils.isEmpty treats null
        // and "" alike.
        if (TextUtils.isEmpty(reviews.get(position).getReview())) {
            holder.binding.review.setVisibility(View.GONE);
        } else {
            holder.binding.review.setVisibility(View.VISIBLE);
            holder.binding.review.setText(reviews.get(position).getReview());
        }
    }

    @Override
    public int getItemCount() {
        // The list passed to the constructor is read directly here and in bindHolder, so it must
        // not be null.
        return reviews.size();
    }

    class ReviewViewHolder extends RecyclerView.ViewHolder {
        DriverReviewBinding binding;

        ReviewViewHolder(DriverReviewBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            this.binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }
}
