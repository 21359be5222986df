/*
 * Backs four tabs of rubbish categories with fixed fragment instances and can label a TabLayout's
 * tabs from a parallel title array. The title at index i belongs to the fragment at index i.
 */
package com.taltazo.rubbish_classification.adapter;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.taltazo.rubbish_classification.ui.fragment.fingerpost.DryRubbishFragment;
import com.taltazo.rubbish_classification.ui.fragment.fingerpost.HarmfulRubbishFragment;
import com.taltazo.rubbish_classification.ui.fragment.fingerpost.RecoverRubbishFragment;
import com.taltazo.rubbish_classification.ui.fragment.fingerpost.WetRubbishFragment;

public class RubbishFragmentPagerAdapter extends FragmentPagerAdapter {
    /**
     * The order must match mFragments; some titles carry padding spaces, and these appear in the
     * tab text.
     */
    public String mTitles[] = new String[]{"可回收物", "有害垃圾 ", " 湿垃圾 ", " 干垃圾 "};
    /**
     * Created once with the adapter, so getItem returns the same instance for a position every
     * time.
     */
    private Fragment[] mFragments = new Fragment[]{
            new RecoverRubbishFragment(),
            new HarmfulRubbishFragment(),
            new WetRubbishFragment(),
            new DryRubbishFragment()
    };

    public RubbishFragmentPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    /**
     * The tab layout must already have a tab at each index 0 to 3, because the result of getTabAt
     * is used without a check.
     */
    public void setTitle(TabLayout tabLayout) {
        for (int i = 0; i < mTitles.length; i++) {
            tabLayout.getTabAt(i).setText(mTitles[i]);
        }
    }

    @Override
    public Fragment getItem(int i) {
        return mFragments[i];
    }

    @Override
    public int getCount() {
        return mFragments.length;
    }
}
