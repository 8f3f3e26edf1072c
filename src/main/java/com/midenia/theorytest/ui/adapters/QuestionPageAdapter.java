/*
 * Pages through questions with one fragment per page, created and counted by the supplied data
 * set. Fragments currently instantiated are kept in a sparse array by position, so callers can
 * reach a live page. On each data change getItemPosition decides whether a page is kept or
 * rebuilt.
 */
package com.midenia.theorytest.ui.adapters;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import com.midenia.theorytest.ui.fragments.QuestionPageFragment;
import com.midenia.theorytest.ui.utils.MyFragmentStatePagerAdapter;

public class QuestionPageAdapter extends MyFragmentStatePagerAdapter {


    private SparseArray<QuestionPageFragment> mRegisteredFragments = new SparseArray<>();

    private QuestionPageFragment.QuestionFragmentDataSet mDataSet;

    public QuestionPageAdapter(FragmentManager supportFragmentManager, QuestionPageFragment.QuestionFragmentDataSet dataSet) {
        super(supportFragmentManager);
        this.mDataSet = dataSet;
    }

    @Override
    public int getCount() {
        return mDataSet.getCount();
    }

    @Override
    public int getItemPosition(Object object) {
        // A fragment whose getPosition equals its getActualPosition keeps its page; any mismatch
        // returns POSITION_NONE so the pager drops and recreates it.
        QuestionPageFragment fragment = (QuestionPageFragment) object;
        int position = fragment.getPosition();
        if (fragment.getActualPosition() == position) {
            return POSITION_UNCHANGED;
        }

        return POSITION_NONE;
    }

    @Override
    public QuestionPageFragment getItem(int position) {
        return mDataSet.createPageFragment(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        QuestionPageFragment fragment = (QuestionPageFragment) super.instantiateItem(container, position);
        // Recorded after the superclass either restores or creates the fragment, so the map holds
        // the fragment actually in use.
        mRegisteredFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        mRegisteredFragments.remove(position);
        super.destroyItem(container, position, object);
    }

    /**
     * Returns null for a position whose fragment is not currently instantiated.
     */
    public QuestionPageFragment getRegisteredFragment(int position) {
        return mRegisteredFragments.get(position);
    }

}
