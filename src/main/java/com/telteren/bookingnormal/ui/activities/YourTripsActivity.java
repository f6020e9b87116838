/*
 * Hosts a two-tab pager of past and upcoming trips under a toolbar whose up arrow acts as back.
 * onCreate sets up the toolbar, then setupTabs attaches TabPagerAdapter to the pager and links the
 * TabLayout to it, opening the upcoming tab when the intent flag isForUpcomingTrip is true. After
 * that, applyTabTypeface and styleTabStrip walk the TabLayout's child views to set a bold font
 * from assets and give the tabs equal widths with side margins. Both depend on the tab views that
 * setupWithViewPager creates, so they must run after setupTabs.
 */
package com.telteren.bookingnormal.ui.activities;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telteren.bookingnormal.R;
import com.telteren.bookingnormal.databinding.YourTripsBindingBase;
import com.telteren.bookingnormal.ui.home.PastTripsFragment;
import com.telteren.bookingnormal.ui.home.UpcomingTripsFragment;
import com.telteren.core.base.BaseActivity;
import com.telteren.core.utils.AppUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * <h1>A view pager for displaying both upcoming and past trips of users.</h1>
 */
public class YourTripsActivity extends BaseActivity {
    private YourTripsBindingBase binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_your_trips);

        setupToolbar();
        setupTabs();

        // These two steps work on tab views that exist only once setupTabs has linked the
        // TabLayout to the pager.
        applyTabTypeface();
        styleTabStrip();
    }

    private void setupTabs() {
        // When the flag is absent it defaults to false, and the pager stays on position 0, the
        // past tab.
        boolean isUpcomingTripRequested = getIntent().getBooleanExtra("isForUpcomingTrip", false);

        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(this, getSupportFragmentManager());

        // A limit of 1 keeps the neighbouring page alive, so with two pages both fragments stay in
        // place when switching tabs.
        binding.vpYourTrips.setOffscreenPageLimit(1);

        binding.vpYourTrips.setAdapter(tabPagerAdapter);

        binding.tabsYourTrips.setupWithViewPager(binding.vpYourTrips);

        if (isUpcomingTripRequested)
            binding.vpYourTrips.setCurrentItem(1);
    }

    private void applyTabTypeface() {
        // The TabLayout's first child is treated as the container that holds one view per tab; the
        // font is applied to each TextView directly inside each tab view.
        ViewGroup vg = (ViewGroup) binding.tabsYourTrips.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    // The typeface is loaded from the asset path held in the font_bold string
                    // resource, and this is done again for each TextView found.
                    Typeface typeface = Typeface.createFromAsset(getAssets(), getString(R.string.font_bold));
                    ((TextView) tabViewChild).setTypeface(typeface, Typeface.NORMAL);
                }
            }
        }
    }

    // The tab strip is reached by reflection to give every tab equal width and side margins.
    private void styleTabStrip() {
        // If the field lookup fails, field stays null, the trace is printed, and the strip is left
        // unstyled.
        Field field = null;
        Class tabLayoutClass = binding.tabsYourTrips.getClass();
        try {
            // "mTabStrip" is looked up as a field declared on the TabLayout's runtime class and
            // made accessible so it can be read.
            field = tabLayoutClass.getDeclaredField("mTabStrip");
            field.setAccessible(true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        LinearLayout linearTabLayout = null;
        try {
            if (field != null)
                linearTabLayout = (LinearLayout) field.get(binding.tabsYourTrips);

            if (linearTabLayout != null) {
                for (int i = 0; i < linearTabLayout.getChildCount(); i++) {
                    View child = linearTabLayout.getChildAt(i);
                    child.setPadding(0, 0, 0, 0);

                    // A width of 0 with weight 1 shares the strip's width evenly, so each of the
                    // two tabs gets half.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            0,
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            1
                    );

                    // setMarginStart and setMarginEnd exist only from API level 17, so older
                    // devices get equal widths without the margins.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        // 18 dp is converted to pixels through AppUtils.dpToPx, so the margin is
                        // the same physical size on every screen density.
                        params.setMarginStart(AppUtils.dpToPx(this, 18.0F));
                        params.setMarginEnd(AppUtils.dpToPx(this, 18.0F));
                    }

                    child.setLayoutParams(params);
                    child.invalidate();
                }
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_dummy, menu);
        return true;
    }

    private void setupToolbar() {
        setSupportActionBar(binding.toolbar.toolbar);
        binding.toolbar.tvTitle
                .setText((R.string.side_menu_your_trips));

        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayShowTitleEnabled(false);
            supportActionBar.setHomeAsUpIndicator(R.drawable.ic_vector_back);
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }

        binding.toolbar.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * A view pager adapter for setting up upcoming and past trips.
     */
    private class TabPagerAdapter extends FragmentPagerAdapter {
        /**
         * The activity is used only to look up the tab title strings.
         */
        private Activity activity;
        /**
         * The fragments are built once in the constructor, and getItem returns these same
         * instances.
         */
        private ArrayList<Fragment> fragments;

        /**
         * The order here fixes positions: 0 is past and 1 is upcoming. The titles in getPageTitle and the
         * index used in setupTabs must match it.
         */
        TabPagerAdapter(Activity activity, FragmentManager fm) {
            super(fm);
            this.activity = activity;
            fragments = new ArrayList<>();
            fragments.add(PastTripsFragment.newInstance());
            fragments.add(UpcomingTripsFragment.newInstance());
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // This is 2, one page for each fragment added in the constructor.
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return activity.getString(R.string.past);
                case 1:
                    return activity.getString(R.string.upcoming);
                // Any position other than 0 or 1 gets an empty title.
                default:
                    return "";
            }
        }
    }
}
