/*
 * Shows a tabbed pager whose pages come from RubbishFragmentPagerAdapter, with the TabLayout
 * linked to the ViewPager and the adapter then given the tab layout. The view is inflated once and
 * kept, so the pager and tab wiring happen only once per fragment instance. Each time the view is
 * torn down, a message goes out on the "FingerpostFragment" channel of the default LiveDataBus.
 */
package com.taltazo.rubbish_classification.ui.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltazo.rubbish_classification.R;
import com.taltazo.rubbish_classification.adapter.RubbishFragmentPagerAdapter;
import com.breaktian.assemble.livedatabus.LiveDataBus;
import com.breaktian.assemble.utils.LogUtil;

public class FingerpostFragment extends Fragment {
    public static final String EVENT_CHANNEL_FINGERPOSTFRAGMENT_DESTORYVIEW = "event_channel_fingerpostfragment_destoryview";

    private View fragmentView;

    private ViewPager mViewPager;
    private RubbishFragmentPagerAdapter mFragmentPagerAdapter;
    private TabLayout mTabLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in fragmentView, so a later call returns that same view and
        // skips initView.
        if (fragmentView == null) {
            fragmentView = inflater.inflate(R.layout.fragment_fingerpost, container, false);
            initView();
        }
        return fragmentView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.d("setUserVisibleHint:" + isVisibleToUser);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtil.d("LiveDataBus onDestroyView:");
        // Listeners on this channel get this string every time the view is destroyed, while the
        // cached view itself is kept for reuse.
        LiveDataBus.getDefault().channel("FingerpostFragment").send("FingerpostFragment.onDestroyView");
    }

    private void initView() {
        mViewPager = fragmentView.findViewById(R.id.viewPager);
        // The child fragment manager makes the pager's page fragments children of this fragment
        // rather than of the hosting activity.
        mFragmentPagerAdapter = new RubbishFragmentPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mFragmentPagerAdapter);
        mTabLayout = fragmentView.findViewById(R.id.tabLayout);
        mTabLayout.setupWithViewPager(mViewPager);
        // This runs after setupWithViewPager, which fills the tab layout from the adapter, so the
        // tabs already exist when the adapter gets the layout.
        mFragmentPagerAdapter.setTitle(mTabLayout);

    }

}
