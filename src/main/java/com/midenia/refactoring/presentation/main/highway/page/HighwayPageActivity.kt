/*
 * Hosts a stack of page fragments in one container and acts as their Navigator. intent() packs
 * paragraph, section and page into extras, and onCreate opens the first page from them only on a
 * fresh start, because after recreation the fragment manager restores the stack itself. openPage
 * pushes a fragment, and closePage pops one or finishes the activity when one is left.
 */
package com.midenia.refactoring.presentation.main.highway.page

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.deepriver.videolite.R
import com.midenia.refactoring.presentation.BaseActivity

class HighwayPageActivity : BaseActivity(), Navigator {
    companion object Factory {
        @JvmOverloads
        fun intent(
                context: Context,
                paragraph: Int,
                section: Int,
                page: Int = 0
        ) =
                Intent(context, HighwayPageActivity::class.java).apply {
                    putExtra(PARAGRAPH, paragraph)
                    putExtra(SECTION, section)
                    putExtra(PAGE, page)
                }

        private const val PARAGRAPH = "paragraph"
        private const val SECTION = "section"
        private const val PAGE = "page"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_highway_page)
        if (savedInstanceState == null) {
            openPage(
                    paragraph = intent.getIntExtra(PARAGRAPH, 0),
                    section = intent.getIntExtra(SECTION, 0),
                    page = intent.getIntExtra(PAGE, 0),
                    anchor = null
            )
        }
    }

    /**
     * Back goes through closePage so it follows the same rule as the header's back button.
     */
    override fun onBackPressed() {
        closePage()
    }

    override fun closePage() {
        // A count of 1 means only the first page is left, and popping it would leave an empty
        // container.
        if (supportFragmentManager.backStackEntryCount == 1) {
            finish()
        } else {
            supportFragmentManager.popBackStack()
        }
    }

    override fun openPage(
            paragraph: Int,
            section: Int,
            page: Int,
            anchor: String?
    ) {
        // add rather than replace keeps the earlier pages' fragments beneath the new one.
        supportFragmentManager
                .beginTransaction()
                .add(R.id.container, HighwayPageFragment.newInstance(paragraph, section, page, anchor))
                .addToBackStack(null)
                .commit()
    }
}
