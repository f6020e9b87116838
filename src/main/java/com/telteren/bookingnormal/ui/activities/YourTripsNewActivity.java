/*
 * Shows the user's trips in a tabbed pager below a toolbar with a back arrow. onCreate binds the
 * layout, sets up the toolbar, then builds the pager from an inner adapter whose tab list always
 * starts with Past and adds Rental, Outstation, Upcoming and Corporate pages when their preference
 * flags are "Y". Tab views exist only after the pager is linked to the tab layout, so the font and
 * width styling run after that step. Callers open the screen through the static starters, one of
 * which can ask to land on the Upcoming tab.
 */
package com.telteren.bookingnormal.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telteren.bookingnormal.R;
import com.telteren.bookingnormal.databinding.YourTripsBindingBase;
import com.telteren.bookingnormal.ui.home.OutstationTripsFragment;
import com.telteren.bookingnormal.ui.home.PastTripsFragment;
import com.telteren.bookingnormal.ui.home.RentalTripsFragment;
import com.telteren.bookingnormal.ui.home.UpcomingTripsFragment;
import com.telteren.core.base.BaseActivity;
import com.telteren.core.utils.AppUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class YourTripsNewActivity extends BaseActivity {

    private YourTripsBindingBase binding;

    public static void start(Activity activity) {
        final Intent intent = new Intent(activity, YourTripsNewActivity.class);
        // No extra is added, so setupViewPager reads false and the pager opens on its first tab,
        // Past.
        activity.startActivity(intent);
    }

    public static void startWithUpcoming(Activity activity, boolean isForUpcomingTrip) {
        final Intent intent = new Intent(activity, YourTripsNewActivity.class);
        // The key must match the one setupViewPager reads, or the request is silently ignored.
        intent.putExtra("isForUpcomingTrip", isForUpcomingTrip);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_your_trips);
        setupToolbar();
        // Must run before the two styling calls, because linking the pager to the tab layout is
        // what creates the tab views they walk.
        setupViewPager();
        applyBoldTabFont();
        styleTabStrip();
    }

    private void setupViewPager() {
        boolean isIntentForUpcomingTrips = getIntent().getBooleanExtra("isForUpcomingTrip", false);

        TripsPagerAdapter pagerAdapter = new TripsPagerAdapter(this, getSupportFragmentManager());
        // Keeps one page on each side of the visible one alive, so moving to an adjacent tab does
        // not rebuild its view.
        binding.vpYourTrips.setOffscreenPageLimit(1);
        binding.vpYourTrips.setAdapter(pagerAdapter);
        // Creates one tab per adapter page, labelled by getPageTitle, and keeps tab selection and
        // swiping in step.
        binding.tabsYourTrips.setupWithViewPager(binding.vpYourTrips);

        // The Upcoming tab is chosen by its title. With only the Past tab there is nothing to
        // switch to, so the pager stays on the first page.
        if (isIntentForUpcomingTrips && pagerAdapter.getCount() > 1) {
            binding.vpYourTrips.setCurrentItem(pagerAdapter.titles.indexOf(getString(R.string.upcoming)));
        }
    }

    // Applies the bold font to the title text of every tab.
    private void applyBoldTabFont() {
        // The tab layout's first child is the strip that holds one view per tab; each tab view
        // holds its icon and text children.
        ViewGroup vg = (ViewGroup) binding.tabsYourTrips.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    Typeface typeface = Typeface.createFromAsset(getAssets(), getString(R.string.font_bold));
                    ((TextView) tabViewChild).setTypeface(typeface, Typeface.NORMAL);
                }
            }
        }
    }

    // Reaches the tab strip through reflection to give every tab equal width and side margins.
    private void styleTabStrip() {
        Field mTabStrip = null;
        try {
            // Looks up the tab layout's private strip field by name; if the field is absent, the
            // stack trace is printed, mTabStrip stays null and no tab is restyled.
            mTabStrip = binding.tabsYourTrips.getClass().getDeclaredField("mTabStrip");
            mTabStrip.setAccessible(true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        try {
            LinearLayout tabStrip = mTabStrip != null ? (LinearLayout) mTabStrip.get(binding.tabsYourTrips) : null;
            if (tabStrip != null) {
                for (int i = 0; i < tabStrip.getChildCount(); i++) {
                    View tabView = tabStrip.getChildAt(i);

                    // Padding is cleared so the 18dp margins set below are the only side spacing.
                    tabView.setPadding(0, 0, 0, 0);
                    // A width of 0 with weight 1 splits the strip evenly: with three tabs, each
                    // gets a third of the width left after margins.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);

                    layoutParams.setMarginStart(AppUtils.dpToPx(this, 18.0F));
                    layoutParams.setMarginEnd(AppUtils.dpToPx(this, 18.0F));
                    tabView.setLayoutParams(layoutParams);
                    // Requests a redraw with the new layout params.
                    tabView.invalidate();
                }
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_dummy, menu);
        // Returning true lets the inflated menu be shown.
        return true;
    }

    private void setupToolbar() {
        setSupportActionBar(binding.toolbar.toolbar);
        binding.toolbar.tvTitle.setText(R.string.side_menu_your_trips);

        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The built-in title is hidden because the toolbar's own tvTitle view shows the screen
            // name.
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_vector_back);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        binding.toolbar.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back arrow behaves exactly like the device back key.
                onBackPressed();
            }
        });
    }

    private class TripsPagerAdapter extends FragmentPagerAdapter {

        private Activity activity;
        /**
         * fragments and titles are parallel lists: index i of one belongs with index i of the
         * other, and addTabs always adds to both together.
         */
        private ArrayList<Fragment> fragments;
        private ArrayList<String> titles;

        TripsPagerAdapter(Activity activity, FragmentManager fragmentManager) {
            super(fragmentManager);
            this.activity = activity;
            this.fragments = new ArrayList<>();
            this.titles = new ArrayList<>();
            // Tabs are fixed at construction, so a change to the preference flags takes effect
            // only when the activity is created again.
            addTabs();
        }

        // Past trips are always shown; the other tabs depend on the features enabled in preferences.
        private void addTabs() {
            fragments.add(PastTripsFragment.newInstance());
            titles.add(activity.getString(R.string.past));
            // preferences is not declared here and is reached from the enclosing activity. A
            // missing key counts as "N" and case is ignored, so with only is_rental and
            // is_ride_later set to "y" the titles are Past, Rental, Upcoming, and Upcoming sits at
            // index 2.
            if ("Y".equalsIgnoreCase(preferences.getString("is_rental", "N"))) {
                fragments.add(RentalTripsFragment.newInstance());
                titles.add(activity.getString(R.string.rental));
            }
            if ("Y".equalsIgnoreCase(preferences.getString("is_outstation", "N"))) {
                fragments.add(OutstationTripsFragment.newInstance());
                titles.add(activity.getString(R.string.out_station));
            }
            if ("Y".equalsIgnoreCase(preferences.getString("is_ride_later", "N"))) {
                fragments.add(UpcomingTripsFragment.newInstance());
                titles.add(activity.getString(R.string.upcoming));
            }
            if ("Y".equalsIgnoreCase(preferences.getString("is_employee", "N"))) {
                // The Corporate tab reuses the upcoming-trips fragment, created with the true
                // flag.
                fragments.add(UpcomingTripsFragment.newInstance(true));
                titles.add(activity.getString(R.string.corporate));
            }
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance built in addTabs rather than a new one; the same order serves
            // getPageTitle.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

}
