/*
 * Hosts the video case study test and its result screens in the single R.id.fragment container,
 * and acts as the CaseStudyTestNavigator that the fragments call. intentForTest packs the case
 * study ids into the launch extras, and onCreate hands them to the test fragment. Question results
 * go on a named back stack so they can be popped back to the test. The overall results screen
 * clears that stack first.
 */
package com.midenia.refactoring.presentation.test.case_study

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.FragmentManager

import com.deepriver.videolite.R
import com.midenia.refactoring.presentation.BaseActivity
import com.midenia.refactoring.presentation.test.case_study.question_result.VideoCaseStudyQuestionResultFragment
import com.midenia.refactoring.presentation.test.case_study.results_list.VideoCaseStudyResultsFragment

class VideoCaseStudiesTestActivity : BaseActivity(), CaseStudyTestNavigator {

    private val backStackName = "caseStudiesBackStack"

    companion object {

        private val caseStudiesIdsKey = "caseStudiesIdsKey"
        private val fragmentTag = "caseStudiesFragmentTag"

        /**
         * Ids travel as an IntArray extra. onCreate reads them back and uses an empty array when
         * the extra is missing.
         */
        fun intentForTest(context: Context, ids: List<Int>): Intent {
            return Intent(context, VideoCaseStudiesTestActivity::class.java).apply {
                putExtra(caseStudiesIdsKey, ids.toIntArray())
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.video_case_study_test_activity)

        val caseStudiesIds = intent.extras?.getIntArray(caseStudiesIdsKey) ?: intArrayOf()

        // After recreation the fragment manager already holds a fragment, so the test fragment is
        // added only on first creation.
        if (supportFragmentManager.findFragmentById(R.id.fragment) == null) {
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.fragment,
                    VideoCaseStudyTestFragment.newInstance(caseStudiesIds)
                ).commit()
        }
    }

    override fun showResultsFragment(testData: TestData) {
        // The inclusive pop removes any question result screen under backStackName. The results
        // screen then replaces the container without being added to the back stack.
        supportFragmentManager.popBackStack(backStackName, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        supportFragmentManager.beginTransaction().replace(R.id.fragment, VideoCaseStudyResultsFragment.newInstance(testData))
            .commit()
    }


    override fun showQuestionResultFragment(testData: TestData) {
        supportFragmentManager.beginTransaction().replace(R.id.fragment, VideoCaseStudyQuestionResultFragment.newInstance(testData))
            .addToBackStack(backStackName).commit()
    }

    override fun exitResults() {
        finish()
    }

    override fun exitQuestionResults() {
        // Pops the entry added by showQuestionResultFragment, bringing back the fragment it
        // replaced.
        supportFragmentManager.popBackStack()
    }

}
