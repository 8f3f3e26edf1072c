/*
 * Hosts the video case study test in one fragment container. It starts the test fragment with the
 * ids from the launch intent, then swaps in question result or results fragments when the
 * fragments call the navigator methods. A question result is pushed on a named back stack, so
 * exitQuestionResults returns to the test. showResultsFragment clears that entry first, so Back
 * from the results cannot reopen it.
 */
package com.midenia.refactoring.presentation.test.case_study.video

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.deepriver.videolite.R
import com.midenia.refactoring.presentation.BaseActivity
import com.midenia.refactoring.presentation.test.case_study.CaseStudyTestNavigator
import com.midenia.refactoring.presentation.test.case_study.TestData
import com.midenia.refactoring.presentation.test.case_study.video.question_result.VideoCaseStudyQuestionResultFragment
import com.midenia.refactoring.presentation.test.case_study.video.results_list.VideoCaseStudyResultsFragment

class VideoCaseStudiesTestActivity : BaseActivity(), CaseStudyTestNavigator {

    companion object {
        private const val caseStudiesIdsKey = "caseStudiesIdsKey"
        private const val fragmentTag = "caseStudiesFragmentTag"

        /**
         * The ids travel as an int array extra under the private key, so launches should go
         * through this method.
         */
        fun intentForTest(context: Context, ids: List<Int>): Intent {
            val intent = Intent(context, VideoCaseStudiesTestActivity::class.java)
            intent.putExtra(caseStudiesIdsKey, ids.toIntArray())
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.video_case_study_test_activity)

        val extras = intent.extras
        // Missing extras or a missing key give an empty id array.
        val ids = (if (extras == null) null else extras.getIntArray(caseStudiesIdsKey)) ?: IntArray(0)

        // The test fragment is added only on a fresh start, because after recreation the fragment
        // manager restores the existing one.
        if (supportFragmentManager.findFragmentById(R.id.fragment) == null) {
            supportFragmentManager
                    .beginTransaction()
                    .replace(R.id.fragment, VideoCaseStudyTestFragment.newInstance(ids))
                    .commit()
        }
    }

    override fun showResultsFragment(testData: TestData) {
        // The inclusive pop removes the named entry and everything above it, and does nothing if
        // it is absent.
        supportFragmentManager.popBackStack(backStackName, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        supportFragmentManager
                .beginTransaction()
                .replace(R.id.fragment, VideoCaseStudyResultsFragment.newInstance(testData))
                .commit()
    }

    override fun showQuestionResultFragment(testData: TestData) {
        supportFragmentManager
                .beginTransaction()
                .replace(R.id.fragment, VideoCaseStudyQuestionResultFragment.newInstance(testData))
                .addToBackStack(backStackName)
                .commit()
    }

    override fun exitResults() {
        finish()
    }

    override fun exitQuestionResults() {
        supportFragmentManager.popBackStack()
    }


    private val backStackName = "caseStudiesBackStack"
}
