/*
 * Shows a fixed list of trip issue topics and opens SubmitIssueActivity for the one the user taps.
 * newInstance stores an optional HistoryItem in the arguments under "mHistoryModel", and
 * onCreateView reads it back, fills issueOptions and then wires the adapter. The adapter's tap
 * callback finds the tapped Tag by its position in that same list. When a HistoryItem was passed,
 * the trip is forwarded to the submit screen along with the issue name.
 */
package com.telteren.bookingnormal.ui.home;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telteren.bookingnormal.R;
import com.telteren.bookingnormal.databinding.IssueListBaseBinding;
import com.telteren.bookingnormal.ui.adapter.IssuesAdapter;
import com.telteren.bookingnormal.ui.activities.SubmitIssueActivity;
import com.telteren.bookingnormal.ui.model.HistoryResponse;
import com.telteren.bookingnormal.ui.model.Tag;
import com.telteren.core.base.BaseFragment;

import java.util.ArrayList;

/**
 * Screen to get the list of
 * issues related to the trip.
 */
public class HelpFragment extends BaseFragment {

    /**
     * Trip the issue is about. It stays null when the fragment was created without the
     * "mHistoryModel" argument, and the tap handler then uses the start overload that takes no
     * trip.
     */
    private HistoryResponse.HistoryItem historyItem;

    IssueListBaseBinding binding;
    IssuesAdapter issueOptionsAdapter;
    ArrayList<Tag> issueOptions = new ArrayList<>();

    public HelpFragment() {
        // Required empty public constructor
    }

    public static HelpFragment newInstance(HistoryResponse.HistoryItem historyItem) {
        HelpFragment fragment = new HelpFragment();
        Bundle args = new Bundle();
        // The item is stored as a Serializable in the arguments, so it is still there when the
        // framework recreates the fragment from them.
        args.putSerializable("mHistoryModel", historyItem);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_help,
                container, false);

        // readArguments and addIssueOptions run before setupIssueList, so the list handed to the
        // adapter is already filled when the adapter is built.
        readArguments();
        addIssueOptions();
        setupIssueList();

        return binding.getRoot();
    }

    private void readArguments() {
        if (getArguments() != null && getArguments().containsKey("mHistoryModel")) {
            historyItem = (HistoryResponse.HistoryItem) getArguments().getSerializable("mHistoryModel");
        }
    }

    private void addIssueOptions() {
        issueOptions.add(new Tag("I was charged a cancellation fee"));
        issueOptions.add(new Tag("Lost items"));
        issueOptions.add(new Tag("Fare issues"));
    }

    private void setupIssueList() {
        issueOptionsAdapter = new IssuesAdapter(hostContext, issueOptions) {
            @Override
            public void onIssueSelected(int position) {
                // position indexes issueOptions directly, so the adapter's rows must stay in the
                // same order as that list.
                if (historyItem != null) {
                    SubmitIssueActivity.start(activity, issueOptions.get(position).getName(), historyItem);
                } else {
                    SubmitIssueActivity.start(activity, issueOptions.get(position).getName());
                }
            }
        };
        binding.issueRecycler.setLayoutManager(new LinearLayoutManager(hostContext));
        binding.issueRecycler.setAdapter(issueOptionsAdapter);
    }
}
