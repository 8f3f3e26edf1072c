/*
 * Runs a live search over highway rules. Each edit of the search field asks the presenter to
 * search, and the presenter passes the matching rules and the query text back through
 * showSearchResults into the list adapter. Tapping a result also goes through the presenter, which
 * calls openSearchPage to start the page activity for that rule. The presenter is built in
 * onCreate, and the adapter and field listeners are set in onViewCreated.
 */
package com.midenia.refactoring.presentation.main.highway.search

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.midenia.refactoring.data.highway.model.Rule
import com.midenia.refactoring.presentation.main.highway.page.HighwayPageActivity
import com.midenia.refactoring.utils.appModule
import com.midenia.theorytest.databinding.FragmentHighwaySearchBinding
import com.midenia.theorytest.utils.AndroidUtils

class HighwaySearchFragment : Fragment(), HighwaySearchContract.View {
    companion object {
        val TAG = "searchFragment"

        fun newInstance(): HighwaySearchFragment {
            return HighwaySearchFragment()
        }
    }

    private var presenter: HighwaySearchContract.Presenter? = null
    private var adapter: HighwaySearchAdapter? = null
    private var _binding: FragmentHighwaySearchBinding? = null
    /**
     * Throws NullPointerException if read before onCreateView sets the binding or after onDestroy
     * clears it.
     */
    private val binding: FragmentHighwaySearchBinding
        get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built once per fragment instance, before the view exists; the presenter keeps this
        // fragment as its view and reports results back through it.
        presenter = HighwaySearchPresenter(this, requireContext().appModule().getHighwayInteractor())
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View = FragmentHighwaySearchBinding.inflate(inflater, container, false)
            .apply { _binding = this }.root

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Row taps go to the presenter, which answers by calling openSearchPage.
        adapter = HighwaySearchAdapter(requireContext()) {
            presenter?.onSearchPageClicked(it)
        }
        binding.resultsList.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this@HighwaySearchFragment.context)
            itemAnimator = DefaultItemAnimator()
            addItemDecoration(DividerItemDecoration(this@HighwaySearchFragment.context, LinearLayoutManager.VERTICAL))
            // The qualified reference is needed because inside apply a bare adapter would name the
            // RecyclerView's own adapter property.
            adapter = this@HighwaySearchFragment.adapter
        }
        binding.searchField.apply {
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {}
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Every change, including each keystroke, starts a new search; the presenter
                    // drops the previous one, so only the latest query's results arrive.
                    presenter?.search(s.toString())
                }
            })
            // The search action only hides the keyboard and is not consumed; any other action is
            setOnEditorActionListener { v, actionId, _ ->
                when (actionId) {
                    EditorInfo.IME_ACTION_SEARCH -> {
                        AndroidUtils.hideKeyboard(requireContext(), v)
                        false
                    }
                    else -> true
                }
            }
            // Hides the keyboard whenever the search field loses focus.
            setOnFocusChangeListener { v, hasFocus ->
                if (v.id == binding.searchField.id && !hasFocus) {
                    AndroidUtils.hideKeyboard(requireContext(), v)
                }
            }
        }
    }

    /**
     * The presenter does not re-run the last query on resume, so after a pause the list only
     * refreshes on the next text change.
     */
    override fun onResume() {
        super.onResume()
        presenter?.onResume()
    }

    override fun onPause() {
        super.onPause()
        presenter?.onPause()
    }

    override fun showSearchResults(results: List<Rule>, searchText: String) {
        // Results that arrive before onViewCreated creates the adapter are dropped.
        adapter?.update(results, searchText)
    }

    override fun openSearchPage(rule: Rule) {
        startActivity(HighwayPageActivity.intent(
                requireContext(), rule.paragraph, rule.section, rule.pageNumber
        ))
    }
}
