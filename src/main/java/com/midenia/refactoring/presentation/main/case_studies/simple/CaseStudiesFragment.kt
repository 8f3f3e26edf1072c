/*
 * Hosts the case-studies list screen as the view half of CaseStudiesContract and leaves every
 * decision to CaseStudiesPresenter. onViewCreated wires the adapter's row taps and the bottom
 * bar's start and deselect buttons to the presenter, then hides the bar at once. The presenter
 * pushes item lists back through showCaseStudies. That method slides the bottom bar in or out
 * depending on whether any row is selected. isBottomBarVisible stops the bar's animations from
 * repeating. The adapter must exist before showCaseStudies runs.
 */
package com.midenia.refactoring.presentation.main.case_studies.simple

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.TranslateAnimation

import androidx.recyclerview.widget.LinearLayoutManager

import com.deepriver.videolite.R
import com.midenia.refactoring.presentation.Navigator
import com.midenia.refactoring.presentation.main.header.HeaderFragment
import com.midenia.refactoring.presentation.test.case_study.simple.CaseStudyTestActivity
import com.midenia.theorytest.databinding.CaseStudiesMenuFragmentBinding
import com.midenia.theorytest.ui.dialogs.HelpDialogFragment

class CaseStudiesFragment : HeaderFragment<CaseStudiesPresenter, CaseStudiesMenuFragmentBinding>(),
    CaseStudiesContract.View {

    private lateinit var adapter: CaseStudiesAdapter

    /**
     * Tracks where the bar is, so a new list animates it only when the selection changes between
     * none and some.
     */
    private var isBottomBarVisible = false

    /**
     * Builds the presenter from appModule's services and the given navigator, with this fragment
     * as its view.
     */
    override fun createPresenter(navigator: Navigator): CaseStudiesPresenter {
        return CaseStudiesPresenter(
            view = this,
            caseStudiesRepo = appModule.caseStudiesRepo,
            caseStudiesStatistics = appModule.caseStudiesStatistics,
            accessService = appModule.accessService,
            preferences = appModule.preferences,
            navigator = navigator
        )
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): CaseStudiesMenuFragmentBinding {
        return CaseStudiesMenuFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.header.setTitle(getString(R.string.Case_Studies))

        binding.caseStudiesList.setHasFixedSize(true)

        // Row taps go straight to the presenter with the tapped item's id.
        val listener = presenter::onCaseStudyClicked
        adapter = CaseStudiesAdapter(listener)
        binding.caseStudiesList.layoutManager = LinearLayoutManager(context)
        binding.caseStudiesList.adapter = adapter

        binding.btnStart.setOnClickListener { presenter.onStartClick() }
        binding.btnDeselectAll.setOnClickListener { onBtnDeselect() }

        // A zero duration moves the bar down out of place at once, so the screen opens with no
        // bar.
        hideBottomBar(0)
    }

    override fun onActionButtonClicked() = showHelp()

    override fun showCaseStudies(items: List<Item>) {
        adapter.setData(items)
        // Needed because setData alone does not notify the list.
        adapter.notifyDataSetChanged()

        // The type check leaves footers out; for example, two selected rows give 2, which shows
        // the bar if it was hidden.
        val selectedCount = items.count { (it is CaseStudyItem) && it.isSelected }

        // Both checks consult isBottomBarVisible, so a new list with the same selection state
        // starts no animation.
        if (selectedCount > 0 && !isBottomBarVisible)
            showBottomBar(300)

        if (selectedCount == 0 && isBottomBarVisible)
            hideBottomBar(300)

        // The loading indicator is hidden once the first list arrives and stays hidden after that.
        binding.loading.visibility = View.GONE
    }

    override fun startTest(caseStudies: List<Int>) {
        // An empty selection launches nothing.
        if (caseStudies.isEmpty())
            return

        startActivity(CaseStudyTestActivity.intentForTest(requireContext(), caseStudies))
    }

    override fun showHelp() {
        HelpDialogFragment.show(
            requireContext(),
            childFragmentManager,
            resources.getStringArray(R.array.CaseStudyHelp),
            resources.getStringArray(R.array.CaseStudyHelp),
            resources.getStringArray(R.array.CaseStudyHelpTitles)
        )
    }

    /**
     * Slides the bar down by its own height; fillAfter keeps it there once the animation ends.
     */
    private fun hideBottomBar(animTime: Int) {
        val animation = TranslateAnimation(
            0f, 0f, 0f,
            resources.getDimensionPixelSize(R.dimen.practice_menu_fragment_bottom_bar_height)
                .toFloat()
        )
        animation.duration = animTime.toLong()
        animation.fillAfter = true
        binding.bottomBar.startAnimation(animation)

        isBottomBarVisible = false

        // A view animation moves only the drawing and not the touch area, so the buttons are made
        // unclickable to stop taps where the hidden bar sat.
        binding.btnStart.isClickable = false
        binding.btnDeselectAll.isClickable = false
    }

    /**
     * The reverse of hideBottomBar: slides the bar up from its own height back to rest and makes
     * its buttons clickable again.
     */
    private fun showBottomBar(animTime: Int) {
        val animation = TranslateAnimation(
            0f, 0f,
            resources.getDimensionPixelSize(R.dimen.practice_menu_fragment_bottom_bar_height)
                .toFloat(), 0f
        )
        animation.duration = animTime.toLong()
        animation.fillAfter = true
        binding.bottomBar.startAnimation(animation)

        isBottomBarVisible = true

        binding.btnStart.isClickable = true
        binding.btnDeselectAll.isClickable = true
    }

    private fun onBtnDeselect() {
        presenter.deselectAll()
    }

    companion object {
        fun newInstance() = CaseStudiesFragment()
    }
}
