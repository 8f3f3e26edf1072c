/*
 * Hosts the case-study test flow in the single R.id.fragment container. It starts with
 * CaseStudyTestFragment, built from the ids in the intent. As the navigator, it swaps in the
 * results list or one question's result. The question result goes onto a named back stack, so
 * exitQuestionResults returns from it. Showing the results first clears that stack.
 */
package com.midenia.refactoring.presentation.test.case_study.simple

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE

import com.deepriver.videolite.R
import com.midenia.refactoring.presentation.BaseActivity
import com.midenia.refactoring.presentation.test.case_study.CaseStudyTestNavigator
import com.midenia.refactoring.presentation.test.case_study.TestData
import com.midenia.refactoring.presentation.test.case_study.simple.question_result.CaseStudyQuestionResultFragment
import com.midenia.refactoring.presentation.test.case_study.simple.result_list.CaseStudyResultsFragment

class CaseStudyTestActivity : BaseActivity(),
    CaseStudyTestNavigator {

    companion object {

        private const val fragmentTag = "caseStudiesFragmentTag"
        private const val caseStudiesIdsKey = "caseStudiesIdsKey"

        /**
         * Builds the launch intent; onCreate reads the ids back under the same key.
         */
        fun intentForTest(context: Context, ids: List<Int>): Intent {
            return Intent(context, CaseStudyTestActivity::class.java)
                .putExtra(caseStudiesIdsKey, ids.toIntArray())
        }
    }

    private val backStackName = "caseStudiesBackStack"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.video_case_study_test_activity)
        // Missing extras give an empty id array rather than a crash.
        val ids = intent.extras?.getIntArray(caseStudiesIdsKey) ?: intArrayOf()

        // The fragment is added only when the container is empty, so a recreated activity keeps
        // its restored fragment.
        if (supportFragmentManager.findFragmentById(R.id.fragment) == null) {
            supportFragmentManager
                .beginTransaction()
                .replace(
                    R.id.fragment,
                    CaseStudyTestFragment.newInstance(ids)
                )
                .commit()
        }

    }

    override fun showResultsFragment(testData: TestData) {
        // The inclusive pop removes the named entry and everything above it, so Back from the
        // results does not return to a question result.
        supportFragmentManager.popBackStack(backStackName, POP_BACK_STACK_INCLUSIVE)
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.fragment, CaseStudyResultsFragment.newInstance(testData))
            .commit()
    }

    /**
     * Added to the named back stack, so Back or exitQuestionResults returns to the previous
     * fragment.
     */
    override fun showQuestionResultFragment(testData: TestData) {
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.fragment, CaseStudyQuestionResultFragment.newInstance(testData))
            .addToBackStack(backStackName)
            .commit()
    }

    override fun exitResults() {
        finish()
    }

    /**
     * Pops only the top entry, which is the question result added above.
     */
    override fun exitQuestionResults() {
        supportFragmentManager.popBackStack()
    }
}
