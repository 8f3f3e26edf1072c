/*
 * Feeds a ViewPager one web view fragment per page, each built from that page's model.
 */
package com.midenia.refactoring.presentation.main.highway.page.viewpager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.midenia.refactoring.presentation.main.highway.page.model.PageModel
import com.midenia.refactoring.presentation.main.highway.page.viewpager.view.HighwayWebViewFragment

class HighwayPageAdapter(fm: FragmentManager,
                         val pages: List<PageModel>) :
  FragmentStatePagerAdapter(fm) {

  /**
   * Builds a new fragment on demand, since the state adapter may destroy and recreate off-screen
   * ones; position must lie within pages.
   */
  override fun getItem(position: Int): Fragment =
    HighwayWebViewFragment.newInstance(pages[position])

  override fun getCount(): Int = pages.size
}
