package com.midenia.theorytest.ui.test.question;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.midenia.theorytest.ui.test.question.view.QuestionFragment;
import com.midenia.theorytest.ui.utils.MyFragmentStatePagerAdapter;

/**
 * Pager of the test screens: one QuestionFragment per position. The count follows the test model,
 * which may grow (coach mode appends blocks), so it is set from outside.
 */
public class QuestionPageAdapter extends MyFragmentStatePagerAdapter {

    private int count;

    public QuestionPageAdapter(FragmentManager fm, int count) {
        super(fm);
        this.count = count;
    }

    /**
     * Tells the pager about a changed count only when it really changed.
     */
    public void setCount(int count) {
        if (this.count != count) {
            this.count = count;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Fragment getItem(int position) {
        return QuestionFragment.newInstance(position);
    }
}
