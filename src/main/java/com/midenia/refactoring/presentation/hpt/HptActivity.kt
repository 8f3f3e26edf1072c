/*
 * Hosts this flow's fragments in R.id.container and acts as their HptNavigator, where back simply
 * finishes the activity. Only an intent built by intentForIntroduction, which carries the boolean
 * extra, makes a first launch show the introduction video fragment. A recreated activity leaves it
 * to the fragment manager to restore what it held.
 */
package com.midenia.refactoring.presentation.hpt

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE

import com.deepriver.videolite.R
import com.midenia.refactoring.presentation.BaseActivity
import com.midenia.refactoring.presentation.hpt.intro.IntroductionVideoFragment

class HptActivity : BaseActivity(), HptNavigator {

    companion object {

        private const val introductionFragmentKey = "introductionFragmentKey"

        fun intentForIntroduction(context: Context): Intent =
            Intent(context, HptActivity::class.java).also {
                it.putExtra(
                    introductionFragmentKey,
                    true
                )
            }
    }

    private val hptBackStackName = "hptBackStack"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_hpt)
        // Skip this on recreation so the restored fragment is not replaced by a fresh one.
        if (savedInstanceState != null) return

        if (intent.getBooleanExtra(introductionFragmentKey, false).not()) return
        replaceFragment(IntroductionVideoFragment.createInstance())
    }

    override fun back() {
        finish()
    }

    private fun replaceFragment(fragment: Fragment) {
        // Clears every entry pushed under hptBackStackName, the first one included, so the new
        // fragment becomes the base with nothing to pop back to.
        supportFragmentManager.popBackStack(hptBackStackName, POP_BACK_STACK_INCLUSIVE)
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, fragment)
            .commit()
    }

    private fun addFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, fragment)
            .addToBackStack(hptBackStackName)
            .commit()
    }
}
