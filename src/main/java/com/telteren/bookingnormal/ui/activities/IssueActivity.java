package com.telteren.bookingnormal.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;

import com.telteren.bookingnormal.R;
import com.telteren.bookingnormal.databinding.BaseRecyclerBinding;
import com.telteren.bookingnormal.ui.adapter.IssuesAdapter;
import com.telteren.bookingnormal.ui.model.Tag;
import com.telteren.core.base.BaseActivity;

import java.util.ArrayList;

/**
 * Help: lists the issue topics. A topic opens the issue form for it.
 */
public class IssueActivity extends BaseActivity {

    private BaseRecyclerBinding binding;
    private final ArrayList<Tag> issues = new ArrayList<>();

    /**
     * The drawer passes false; nothing on this screen depends on the flag.
     */
    public static void start(Activity activity, boolean isFromTrip) {
        activity.startActivity(new Intent(activity, IssueActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_issue);
        setupToolbar();
        for (String topic : getResources().getStringArray(R.array.issue_topics)) {
            issues.add(new Tag(topic));
        }
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(new IssuesAdapter(this, issues) {
            @Override
            public void onIssueSelected(int position) {
                SubmitIssueActivity.start(IssueActivity.this, issues.get(position).getName());
            }
        });
    }

    private void setupToolbar() {
        setSupportActionBar(binding.toolbarBinding.toolbar);
        binding.toolbarBinding.tvTitle.setText(R.string.help);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_vector_back);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        binding.toolbarBinding.toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }
}
