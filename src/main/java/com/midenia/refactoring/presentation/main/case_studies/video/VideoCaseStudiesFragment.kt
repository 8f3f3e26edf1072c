/*
 * Hosts the video case-study list, builds its presenter from appModule services, and wires the
 * adapter and the bottom-bar buttons to that presenter. The presenter pushes lists through
 * showCaseStudies, which refreshes the adapter, hides the loading indicator, and slides the bottom
 * bar in or out depending on whether any item is selected. isBottomBarVisible records the bar's
 * state, so the animation runs only when that state changes. The bar starts hidden with no
 * animation time. startTest opens the test activity with the chosen ids.
 */
package com.midenia.refactoring.presentation.main.case_studies.video

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.TranslateAnimation

import androidx.recyclerview.widget.LinearLayoutManager

import com.deepriver.videolite.R
import com.midenia.refactoring.presentation.Navigator
import com.midenia.refactoring.presentation.main.header.HeaderFragment
import com.midenia.refactoring.presentation.test.case_study.video.VideoCaseStudiesTestActivity
import com.midenia.theorytest.databinding.CaseStudiesMenuFragmentBinding
import com.midenia.theorytest.ui.dialogs.HelpDialogFragment

class VideoCaseStudiesFragment :
    HeaderFragment<VideoCaseStudiesPresenter, CaseStudiesMenuFragmentBinding>(),
    VideoCaseStudiesContract.View {

    companion object {
        fun newInstance() = VideoCaseStudiesFragment()
    }

    private lateinit var adapter: VideoCaseStudiesAdapter
    /**
     * Matches the direction of the last bar animation; showCaseStudies checks it so an animation
     * does not replay when the state has not changed.
     */
    private var isBottomBarVisible = false

    override fun createPresenter(navigator: Navigator) = VideoCaseStudiesPresenter(
        navigator,
        this,
        appModule.videoCaseStudiesRepo,
        appModule.caseStudiesStatistics,
        appModule.accessService,
        appModule.preferences
    )

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        CaseStudiesMenuFragmentBinding.inflate(inflater, container, false)

    /**
     * The header's action button opens the same help dialog as showHelp.
     */
    override fun onActionButtonClicked() = showHelp()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.header.setTitle(getString(R.string.Video_Case_Studies))
        binding.caseStudiesList.setHasFixedSize(true)
        // showCaseStudies uses the lateinit adapter, so it must not run before this assignment or
        // it throws.
        adapter = VideoCaseStudiesAdapter(presenter::onCaseStudyClicked)
        binding.caseStudiesList.layoutManager = LinearLayoutManager(context)
        binding.caseStudiesList.adapter = adapter
        binding.btnStart.setOnClickListener { presenter.onStartClick() }
        binding.btnDeselectAll.setOnClickListener { onBtnDeselect() }
        // Zero duration hides the bar at once and also disables its buttons.
        hideBottomBar(0)
    }

    override fun showCaseStudies(items: List<Item>) {
        adapter.setData(items)
        adapter.notifyDataSetChanged()

        // With two items selected, count is 2, and if the bar is hidden it slides in over 300 ms;
        // deselecting all gives 0, and the bar slides out.
        val count = items.count { it is CaseStudyItem && it.isSelected }
        if (count > 0 && !isBottomBarVisible) showBottomBar(300)
        if (count == 0 && isBottomBarVisible) hideBottomBar(300)
        binding.loading.visibility = View.GONE
    }

    override fun startTest(caseStudies: List<Int>) {
        startActivity(VideoCaseStudiesTestActivity.intentForTest(requireContext(), caseStudies))
    }

    override fun showHelp() {
        HelpDialogFragment.show(
            requireContext(),
            childFragmentManager,
            resources.getStringArray(R.array.VideoCaseStudyHelp_lite),
            resources.getStringArray(R.array.VideoCaseStudyHelp),
            resources.getStringArray(R.array.VideoCaseStudyHelp_Titles)
        )
    }

    /**
     * Moves the bar down by its own height, and fillAfter keeps it there. A view animation does
     * not move the touch area, so the buttons are made unclickable.
     */
    private fun hideBottomBar(animTime: Int) {
        val anim = TranslateAnimation(
            0.toFloat(),
            0.toFloat(),
            0.toFloat(),
            resources.getDimensionPixelSize(R.dimen.practice_menu_fragment_bottom_bar_height).toFloat()
        )
        anim.duration = animTime.toLong()
        anim.fillAfter = true
        binding.bottomBar.startAnimation(anim)
        isBottomBarVisible = false
        binding.btnStart.isClickable = false
        binding.btnDeselectAll.isClickable = false
    }

    /**
     * Reverses hideBottomBar by sliding the bar up from one bar-height below to its place, then
     * makes the buttons clickable again.
     */
    private fun showBottomBar(animTime: Int) {
        val anim = TranslateAnimation(
            0.toFloat(),
            0.toFloat(),
            resources.getDimensionPixelSize(R.dimen.practice_menu_fragment_bottom_bar_height)
                .toFloat(),
            0.toFloat()
        )
        anim.duration = animTime.toLong()
        anim.fillAfter = true
        binding.bottomBar.startAnimation(anim)
        isBottomBarVisible = true
        binding.btnStart.isClickable = true
        binding.btnDeselectAll.isClickable = true
    }

    /**
     * Deselection is handed to the presenter; the fragment changes no items itself.
     */
    private fun onBtnDeselect() {
        presenter.deselectAll()
    }
}
