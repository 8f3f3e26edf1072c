/*
 * Shows paragraphs and their sections in a RecyclerView under a header and lets a search panel be
 * toggled over it. The presenter is built with the host Navigator and app-module services. It
 * pushes paragraphs, section openings and the rating prompt back through this fragment's view
 * methods. The header's action icon or button toggles a child search fragment in the container
 * view. The fragment is found again by its tag.
 */
package com.midenia.refactoring.presentation.main.highway.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.deepriver.videolite.R
import com.midenia.refactoring.presentation.Navigator
import com.midenia.refactoring.presentation.main.header.HeaderFragment
import com.midenia.refactoring.presentation.main.highway.list.model.ParagraphModel
import com.midenia.refactoring.presentation.main.highway.list.recycler.HighwayAdapter
import com.midenia.refactoring.presentation.main.highway.page.HighwayPageActivity
import com.midenia.refactoring.presentation.main.highway.search.HighwaySearchFragment
import com.midenia.refactoring.utils.startReviewFlow
import com.midenia.theorytest.databinding.FragmentHighwayBinding

class HighwayFragment : HeaderFragment<HighwayContract.Presenter, FragmentHighwayBinding>(), HighwayContract.View {

    companion object {
        fun newInstance() = HighwayFragment()
    }

    /**
     * Links the presenter to this view, to the navigator from the host activity, and to the
     * interactor, config and preferences from the app module.
     */
    override fun createPresenter(navigator: Navigator): HighwayContract.Presenter =
        HighwayPresenter(
            view = this,
            navigator = navigator,
            interactor = getAppModule().getHighwayInteractor(),
            config = getAppModule().config,
            preferences = getAppModule().appPreferences
        )

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentHighwayBinding =
        FragmentHighwayBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        // Calling super first sets up the header listeners; action presses then reach
        // onActionButtonClicked here.
        super.onViewCreated(view, savedInstanceState)
        binding.header.setTitle(getString(R.string.Highway_Code))
        binding.header.showActionIcon(R.drawable.ic_search_black_24dp)
        // The action button starts GONE with its Done text, so only the search icon shows until
        // search opens.
        binding.header.setActionButton(getString(R.string.Done), false)

        // Fixed size lets the list skip measuring itself again when adapter contents change.
        binding.paragraphsList.setHasFixedSize(true)
        binding.paragraphsList.layoutManager = LinearLayoutManager(context)
        binding.paragraphsList.itemAnimator = DefaultItemAnimator()
        binding.paragraphsList.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
    }

    override fun showRateMessage() {
        // The dialog cannot be cancelled, so the user must pick a button. The negative choice just
        // closes it. The positive one tells the presenter first, then starts the review flow.
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.RateMessage)
            .setTitle(R.string.please_rate_our_app)
            .setCancelable(false)
            .setNegativeButton(R.string.enjoy_no) { dialog, which ->}
            .setPositiveButton(R.string.RateNow) { dialog, which ->
                getPresenter().appWasRated()
                context?.startReviewFlow(requireActivity())
            }.create().show()
    }

    override fun showParagraphs(paragraphs: List<ParagraphModel>) {
        // Each call builds a new adapter for the whole list; the adapter's two click values are
        // forwarded to the presenter as paragraph and section.
        val adapter = HighwayAdapter(
            context = requireContext(),
            data = paragraphs,
            listener = {position, type -> getPresenter().onSectionClick(position, type)}
        )
        binding.paragraphsList.adapter = adapter
    }

    override fun onActionButtonClicked() {
        // Whether the tagged child fragment exists is the toggle state: if it exists, search is
        // open and this press closes it.
        val searchFragment = childFragmentManager.findFragmentByTag(HighwaySearchFragment.TAG)
        if (searchFragment != null)
            hideSearch(searchFragment)
        else
            showSearch()
    }

    override fun openSectionPage(paragraph: Int, section: Int) {
        requireContext().startActivity(HighwayPageActivity.intent(requireContext(), paragraph, section))
    }

    private fun showSearch() {
        binding.container.visibility = android.view.View.VISIBLE
        // Adding with the tag is what lets onActionButtonClicked find this fragment on the next
        // press.
        childFragmentManager.beginTransaction()
            .replace(R.id.container, HighwaySearchFragment.newInstance(), HighwaySearchFragment.TAG)
            .commit()
        binding.header.hideActionIcon()
        binding.header.setActionButton(requireContext().getString(R.string.Done), true)
    }

    /**
     * Reverses showSearch: hides the container, removes the child fragment, brings back the search
     * icon and makes the Done button GONE again.
     */
    private fun hideSearch(fragment: Fragment) {
        binding.container.visibility = android.view.View.GONE
        childFragmentManager.beginTransaction().remove(fragment).commit()
        binding.header.showActionIcon(R.drawable.ic_search_black_24dp)
        binding.header.setActionButton(requireContext().getString(R.string.Done), false)
    }
}
