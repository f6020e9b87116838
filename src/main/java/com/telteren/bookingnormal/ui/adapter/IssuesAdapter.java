/*
 * Lists issue tags as single-choice rows and reports the chosen index to a subclass. A tap clears
 * the Tag at selectedPosition, marks the tapped Tag selected, requests a redraw of both rows, and
 * then calls onIssueSelected. The choice is kept both in selectedPosition and in each Tag's
 * selected flag.
 */
package com.telteren.bookingnormal.ui.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telteren.bookingnormal.AppResources;
import com.telteren.bookingnormal.databinding.IssueBinding;
import com.telteren.bookingnormal.ui.model.Tag;

import java.util.ArrayList;

public abstract class IssuesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private ArrayList<Tag> issues;
    /**
     * Starts at 0, so the first tap clears row 0's flag even if it was never set.
     */
    private int selectedPosition = 0;


    public IssuesAdapter(Context context, ArrayList<Tag> issues) {
        this.context = context;
        this.issues = issues;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        IssueBinding issueBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), AppResources.LayoutIds.row_issues, parent, false);
        return new IssueViewHolder(issueBinding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof IssueViewHolder) {
            IssueViewHolder issueViewHolder = (IssueViewHolder) holder;
            issueViewHolder.binding.title.setText(issues.get(position).getName());
            issueViewHolder.binding.check.setVisibility(View.VISIBLE);
            // The listener is recreated on every bind and captures the bind-time position.
            issueViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Example: with selectedPosition 0, tapping row 3 unflags and redraws row 0,
                    // sets selectedPosition to 3, flags and redraws row 3, then calls
                    // onIssueSelected(3).
                    if (selectedPosition > -1) {
                        issues.get(selectedPosition).setSelected(false);
                        notifyItemChanged(selectedPosition);
                    }
                    selectedPosition = position;

                    issues.get(selectedPosition).setSelected(true);
                    notifyItemChanged(selectedPosition);

                    // The subclass is told only after the flags and redraw requests are done.
                    onIssueSelected(selectedPosition);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return issues.size();
    }

    public abstract void onIssueSelected(int position);

    private class IssueViewHolder extends RecyclerView.ViewHolder {
        IssueBinding binding;

        IssueViewHolder(IssueBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
