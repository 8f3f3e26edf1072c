/*
 * Shows the video case study list that the presenter supplies and lets the user toggle rows. A
 * bottom bar with Start and Deselect-all buttons slides in while at least one case study is
 * selected and slides out when none is. Row clicks, Start and Deselect-all all go to the
 * presenter. The presenter answers by pushing a rebuilt list to showCaseStudies, which also
 * decides whether the bar should move. isBottomBarVisible records where the bar last went, so it
 * animates only when its state changes.
 */
package com.midenia.refactoring.presentation.main.case_studies

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.TranslateAnimation
import androidx.recyclerview.widget.LinearLayoutManager
import com.midenia.refactoring.presentation.Navigator
import com.midenia.refactoring.presentation.main.header.HeaderFragment
import com.midenia.refactoring.presentation.test.case_study.VideoCaseStudiesTestActivity
import com.midenia.theorytest.databinding.CaseStudiesMenuFragmentBinding
import com.midenia.theorytest.ui.dialogs.HelpDialogFragment
import com.deepriver.videolite.R

class VideoCaseStudiesFragment
    : HeaderFragment<VideoCaseStudiesPresenter, CaseStudiesMenuFragmentBinding>(), VideoCaseStudiesContract.View {

    companion object {
        fun newInstance() = VideoCaseStudiesFragment()
    }

    // Starts false to match the instant hideBottomBar(0) in onViewCreated; showCaseStudies checks
    // it so repeated refreshes with the same selection state do not replay the slide animation.
    private var isBottomBarVisible = false

    private lateinit var adapter: CaseStudiesAdapter

    override fun createPresenter(navigator: Navigator) = VideoCaseStudiesPresenter(
        navigator, this, appModule.caseStudiesRepo, appModule.caseStudiesStatistics,
        appModule.accessService, appModule.preferences
    )

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        CaseStudiesMenuFragmentBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.header.setTitle(getString(R.string.Video_Case_Studies))

        binding.caseStudiesList.setHasFixedSize(true)
        // Row clicks are routed to the presenter's onCaseStudyClicked, which toggles selection or
        // opens the upgrade screen.
        adapter = CaseStudiesAdapter(presenter::onCaseStudyClicked)
        binding.caseStudiesList.layoutManager = LinearLayoutManager(context)
        binding.caseStudiesList.adapter = adapter

        binding.btnStart.setOnClickListener { presenter.onStartClick() }
        binding.btnDeselectAll.setOnClickListener { onBtnDeselect() }
        // A zero duration puts the bar off-screen at once and makes its buttons unclickable before
        // any data arrives.
        hideBottomBar(0)
    }

    override fun onActionButtonClicked() {
        showHelp()
    }

    override fun showCaseStudies(items: List<Item>) {
        adapter.setData(items)
        adapter.notifyDataSetChanged()

        // Only CaseStudyItem rows are counted, so the footer item never affects the bar; e.g. two
        // selected of five shows a hidden bar, and zero selected hides a visible one.
        val selected = items.count { it is CaseStudyItem && it.isSelected }
        if (selected > 0) {
            if (!isBottomBarVisible)
                showBottomBar(300)
        }
        if (selected == 0) {
            if (isBottomBarVisible)
                hideBottomBar(300)
        }

        // Hidden after the first list arrives and stays hidden on every later refresh.
        binding.loading.visibility = View.GONE
    }

    override fun startTest(caseStudies: List<Int>) {
        startActivity(VideoCaseStudiesTestActivity.intentForTest(requireContext(), caseStudies))
    }

    override fun showHelp() {
        HelpDialogFragment.show(
            requireContext(), childFragmentManager,
            resources.getStringArray(R.array.VideoCaseStudyHelp_lite),
            resources.getStringArray(R.array.VideoCaseStudyHelp),
            resources.getStringArray(R.array.VideoCaseStudyHelp_Titles)
        )
    }

    // Moves the bar down by its height dimension, and fillAfter keeps it there after the animation
    // ends. A view animation does not move the view's real bounds, so the buttons are made
    // unclickable to stop taps on the hidden bar.
    private fun hideBottomBar(animTime: Int) {
        val anim = TranslateAnimation(
            0f, 0f, 0f,
            resources.getDimensionPixelSize(R.dimen.practice_menu_fragment_bottom_bar_height).toFloat()
        )
        anim.duration = animTime.toLong()
        anim.fillAfter = true
        binding.bottomBar.startAnimation(anim)
        isBottomBarVisible = false
        binding.btnStart.isClickable = false
        binding.btnDeselectAll.isClickable = false
    }

    // The reverse of hideBottomBar: it slides from the height offset back to zero and turns the
    // buttons clickable again.
    private fun showBottomBar(animTime: Int) {
        val anim = TranslateAnimation(
            0f, 0f,
            resources.getDimensionPixelSize(R.dimen.practice_menu_fragment_bottom_bar_height).toFloat(),
            0f
        )
        anim.duration = animTime.toLong()
        anim.fillAfter = true
        binding.bottomBar.startAnimation(anim)
        isBottomBarVisible = true
        binding.btnStart.isClickable = true
        binding.btnDeselectAll.isClickable = true
    }

    private fun onBtnDeselect() {
        presenter.deselectAll()
    }
}
