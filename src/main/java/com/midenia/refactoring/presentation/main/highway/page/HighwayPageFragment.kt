/*
 * Shows a paragraph's pages in a ViewPager under a header with a title and back, prev and next
 * buttons. onCreate builds the presenter from the arguments and any restored pager position.
 * onResume lets the presenter load pages, which arrive in showPages. Each page selection goes back
 * to the presenter, which refreshes the header through updateHeader. The binding is set only from
 * onCreateView until onDestroy.
 */
package com.midenia.refactoring.presentation.main.highway.page

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.midenia.refactoring.presentation.main.highway.page.model.HeaderModel
import com.midenia.refactoring.presentation.main.highway.page.model.PageModel
import com.midenia.refactoring.presentation.main.highway.page.model.PagesModel
import com.midenia.refactoring.presentation.main.highway.page.viewpager.HighwayPageAdapter
import com.midenia.refactoring.utils.appModule
import com.midenia.theorytest.databinding.FragmentHighwayPageBinding

class HighwayPageFragment : Fragment(), HighwayPageContract.View {
    companion object Factory {
        fun newInstance(
                paragraph: Int,
                section: Int,
                page: Int,
                anchor: String? = null
        ): HighwayPageFragment {
            val fragment = HighwayPageFragment()
            fragment.arguments = Bundle().apply {
                putInt(PARAGRAPH, paragraph)
                putInt(SECTION, section)
                putInt(PAGE, page)
                putString(ANCHOR, anchor)
            }
            return fragment
        }

        private const val PARAGRAPH = "paragraph"
        private const val SECTION = "section"
        private const val PAGE = "page"
        private const val ANCHOR = "anchor"

        /**
         * Key for the pager position kept across recreation; onCreate reads it back with -1
         * meaning none saved.
         */
        private const val CURRENT_ITEM = "currentItem"
    }

    private var presenter: HighwayPageContract.Presenter? = null
    private var adapter: HighwayPageAdapter? = null
    private var _binding: FragmentHighwayPageBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroy has cleared the binding.
     */
    private val binding: FragmentHighwayPageBinding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = requireArguments()
        // On a fresh start currentItem is -1, which tells the presenter to find the opened page
        // itself; the cast fails if the host activity does not implement Navigator.
        this.presenter = HighwayPagePresenter(
                pageModel = PageModel(
                        arguments.getInt(PARAGRAPH),
                        arguments.getInt(SECTION),
                        arguments.getInt(PAGE),
                        arguments.getString(ANCHOR)
                ),
                currentItem = savedInstanceState?.getInt(CURRENT_ITEM, -1) ?: -1,
                view = this,
                navigator = activity as Navigator,
                interactor = requireContext().appModule().getHighwayInteractor()
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        this._binding = FragmentHighwayPageBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.backButton.setOnClickListener { presenter?.onBackClick() }
        binding.prevButton.setOnClickListener { presenter?.onPrevClick() }
        binding.nextButton.setOnClickListener { presenter?.onNextClick() }

        // Selections made by swiping and by showPrevPage or showNextPage all reach the presenter
        // through this listener.
        binding.viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                presenter?.onPageOpened(position)
            }
        })
    }

    override fun onResume() {
        super.onResume()
        presenter?.onResume()
    }

    override fun onPause() {
        super.onPause()
        presenter?.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved so that a recreated fragment reopens at the page last viewed rather than at the
        // page from its arguments.
        outState.putInt(CURRENT_ITEM, binding.viewPager.currentItem)
    }

    override fun showPages(model: PagesModel) {
        // A new adapter is built on every showPages, which runs on every resume;
        // childFragmentManager makes the page fragments children of this fragment.
        adapter = HighwayPageAdapter(childFragmentManager, model.pages)
        binding.viewPager.adapter = adapter
        // The explicit onPageOpened below fills the header even if setting currentItem raises no
        // page-selected callback; if it does raise one, the header request just runs twice.
        binding.viewPager.currentItem = model.currentItem
        presenter?.onPageOpened(model.currentItem)
    }

    override fun updateHeader(header: HeaderModel) {
        binding.title.text = header.pageTitle
        binding.prevButton.isEnabled = header.prevEnabled
        // 153 is 60% of the full alpha of 255, so a disabled button's icon is dimmed.
        binding.prevButtonIcon.setAlpha(if (header.prevEnabled) 255 else 153)
        binding.nextButton.isEnabled = header.nextEnabled
        binding.nextButtonIcon.setAlpha(if (header.nextEnabled) 255 else 153)
    }

    override fun showPrevPage() {
        // ViewPager clamps the index to its page range, and updateHeader disables the buttons at
        // either end anyway.
        binding.viewPager.currentItem = binding.viewPager.currentItem - 1
    }

    override fun showNextPage() {
        binding.viewPager.currentItem = binding.viewPager.currentItem + 1
    }
}
