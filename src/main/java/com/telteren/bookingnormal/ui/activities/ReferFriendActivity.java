package com.telteren.bookingnormal.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;

import com.telteren.bookingnormal.R;
import com.telteren.bookingnormal.databinding.FareDetailsBinding;
import com.telteren.core.base.BaseActivity;

/**
 * Shows the user's referral code and shares it. The menu opens the referral history.
 */
public class ReferFriendActivity extends BaseActivity {

    private FareDetailsBinding binding;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ReferFriendActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The refer layout binds tvReferMessage as detailView.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_refer_a_friend);
        setupToolbar();
        final String code = preferences.getString("referral_code", "");
        binding.tvReferCode.setText(code);
        binding.detailView.setText(R.string.refer_friend_message);
        binding.btnShare.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.refer_share_text, getString(R.string.app_name), code));
            startActivity(Intent.createChooser(intent, getString(R.string.share)));
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_refer_friend, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.actionReferHistory) {
            ReferHistoryActivity.start(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setupToolbar() {
        setSupportActionBar(binding.toolbar.toolbar);
        binding.toolbar.tvTitle.setText(R.string.refer_a_friend);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_vector_back);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        binding.toolbar.toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }
}
