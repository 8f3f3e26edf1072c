package com.midenia.hpt.videosresults

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.deepriver.videolite.R
import com.midenia.hpt.Test
import com.midenia.hpt.adapters.ClipResultGridAdapter
import com.midenia.hpt.ui.VideoResultActivity
import com.midenia.refactoring.presentation.BaseActivity
import com.midenia.theorytest.databinding.FragmentVideosResultsBinding
import com.midenia.theorytest.utils.Utils

/**
 * Summary of a finished test: the total mark against the best possible one (five per hazard) and
 * a grid of the finished clips with their stars. A tap on a clip opens its review.
 */
class VideosResultsActivity : BaseActivity() {

    private lateinit var binding: FragmentVideosResultsBinding
    private lateinit var test: Test

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(Utils.getTheme(this).theme)
        super.onCreate(savedInstanceState)
        binding = FragmentVideosResultsBinding.inflate(layoutInflater).also { setContentView(it.root) }

        // finishTest passes the finished test, whose results hold only the finished clips.
        test = (savedInstanceState ?: intent.extras!!).getParcelable(Test.KEY)!!
        val results = test.results

        binding.headerText.setText(R.string.HPT_Results)
        binding.exitButton.setOnClickListener { finish() }
        binding.emptyButton.setOnClickListener { finish() }

        if (results.isEmpty()) {
            binding.resultsContainer.visibility = View.GONE
            binding.videoList.visibility = View.GONE
            binding.emptyButton.visibility = View.VISIBLE
            return
        }
        binding.emptyButton.visibility = View.GONE

        val total = results.sumOf { it.totalMark }
        val maximum = results.sumOf { it.numberOfHazards } * 5
        val percent = if (maximum > 0) total * 100 / maximum else 0
        binding.numberOfVideos.text =
            resources.getQuantityString(R.plurals.HPT_Results_clips, results.size, results.size)
        binding.result.setText(R.string.HPT_Results_score)
        binding.resultNumber.text = getString(R.string.HPT_Results_marks, total, maximum)
        binding.resultPercent.text = getString(R.string.HPT_Results_percent, percent)
        binding.resultDiagram.setResult(percent, 0, false)

        binding.videoList.adapter = ClipResultGridAdapter(this, results)
        binding.videoList.setOnItemClickListener { _, _, position, _ -> showClipResult(position) }
    }

    private fun showClipResult(position: Int) {
        // The review gets its own copy of the test through the intent, opened at this clip.
        test.startViewResults(position)
        val intent = Intent(this, VideoResultActivity::class.java)
        intent.putExtra(Test.KEY, test)
        startActivity(intent)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable(Test.KEY, test)
        super.onSaveInstanceState(outState)
    }
}
