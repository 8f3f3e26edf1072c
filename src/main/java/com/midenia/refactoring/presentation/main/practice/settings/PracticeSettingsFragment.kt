/*
 * Hosts the practice settings screen as a passive view. It builds a PracticeSettingsPresenter from
 * the topic list passed to newInstance, forwards every option click to it, and renders what it
 * pushes back: counts, selected type, progress and intro overlays. The auto-move switch bypasses
 * the presenter and reads and writes app preferences directly. Starting a test sets a flag so
 * that, on return or after recreation, the screen asks the presenter to go back instead of staying
 * open.
 */
package com.midenia.refactoring.presentation.main.practice.settings

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.deepriver.videolite.R
import com.midenia.refactoring.interactor.practice.settings.model.Type
import com.midenia.refactoring.presentation.Navigator
import com.midenia.refactoring.presentation.main.header.HeaderFragment
import com.midenia.refactoring.presentation.main.view.intro.IntroView
import com.midenia.theorytest.Injection
import com.midenia.theorytest.databinding.FragmentPracticeSettingsBinding
import com.midenia.theorytest.model.Test
import com.midenia.theorytest.model.TestType
import com.midenia.theorytest.ui.practicetest.PracticeTestActivity
import com.midenia.theorytest.utils.Utils
import java.util.Locale

class PracticeSettingsFragment :
    HeaderFragment<PracticeSettingsContract.Presenter, FragmentPracticeSettingsBinding>(),
    PracticeSettingsContract.View {

    /**
     * Bundle key under which finishOnResume is kept across instance state saving.
     */
    private val finishOnResumeKey = "finishOnResume"

    // Set once a test is started, so the settings screen closes when the user comes back.
    private var finishOnResume = false

    /**
     * requireArguments throws when the fragment has no arguments, so it must be built through
     * newInstance. A missing topic list falls back to an empty one.
     */
    override fun createPresenter(navigator: Navigator): PracticeSettingsContract.Presenter {
        return PracticeSettingsPresenter(
            this,
            navigator,
            Injection.providePracticeSettingsInteractor(context),
            appModule.getIntroInteractor(),
            requireArguments().getIntegerArrayList(selectedTopicsKey) ?: arrayListOf()
        )
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentPracticeSettingsBinding {
        return FragmentPracticeSettingsBinding.inflate(inflater, container, false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // If a test had already been started before recreation, the screen closes at once instead
        // of being rebuilt. The field finishOnResume itself stays false on the new instance.
        if (savedInstanceState?.getBoolean(finishOnResumeKey) == true) {
            presenter.onBackButtonClicked()
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.header.showBackButton()
        binding.header.setTitle(getString(R.string.Settings))
        binding.header.hideActionButton()

        // Each option has a row and an icon container, and both route to the same presenter call,
        // so tapping either area selects that type.
        binding.startButton.setOnClickListener {
            presenter.onStartButtonClicked()
        }
        binding.allContainer.setOnClickListener {
            presenter.onAllClick()
        }
        binding.allIconContainer.setOnClickListener {
            presenter.onAllClick()
        }
        binding.wrongContainer.setOnClickListener {
            presenter.onWrongClick()
        }
        binding.wrongIconContainer.setOnClickListener {
            presenter.onWrongClick()
        }
        binding.newContainer.setOnClickListener {
            presenter.onNewClick()
        }
        binding.newIconContainer.setOnClickListener {
            presenter.onNewClick()
        }
        binding.wrongNewContainer.setOnClickListener {
            presenter.onNewWrongClick()
        }
        binding.wrongNewIconContainer.setOnClickListener {
            presenter.onNewWrongClick()
        }
        // The listener is attached before the stored value is applied, so restoring a true value
        // fires it and writes the same value back to preferences.
        binding.autoMoveSwitch.setOnCheckedChangeListener { _, isChecked ->
            appModule.appPreferences.autoMove = isChecked
        }
        binding.autoMoveSwitch.isChecked = appModule.appPreferences.autoMove
    }

    override fun onResume() {
        super.onResume()

        // The flag is set by startTest, so returning from the test activity closes this screen
        // through the presenter's back handling.
        if (finishOnResume) {
            presenter.onBackButtonClicked()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Persists the flag so that a recreated fragment can still close itself after a test was
        // started.
        outState.putBoolean(finishOnResumeKey, finishOnResume)
        super.onSaveInstanceState(outState)
    }

    /**
     * Each intro step reports its dismissal to presenter.onIntroClosed, and the view itself never
     * picks the next step.
     */
    override fun showIntroStart() {
        IntroView.showIntroView(this, binding.header, R.string.Intro_Practice_Settings) {
            presenter.onIntroClosed()
        }
    }

    override fun showIntroQuestionsTypeSelection() {
        // This simulates a tap so the presenter gets onAllClick before the hint appears.
        // performClick invokes the listener even if the container was made unclickable.
        binding.allIconContainer.performClick()

        IntroView.showIntroView(
            this,
            binding.typeOfQuestionsContainer,
            R.string.Intro_Practice_Settings_Type_of_questions
        ) {
            presenter.onIntroClosed()
        }
    }

    override fun showIntroAutoMove() {
        // Unchecking fires the switch listener, so if the switch was on, showing this hint turns
        // the auto-move preference off.
        binding.autoMoveSwitch.isChecked = false

        IntroView.showIntroView(
            this,
            binding.autoMoveContainer,
            R.string.Intro_Practice_Settings_Auto_move
        ) {
            presenter.onIntroClosed()
        }
    }

    override fun closeIntro() {
        IntroView.closeIntroView(this)
    }

    override fun showIntroTestStart() {
        IntroView.showIntroView(this, binding.startButtonContainer, R.string.Intro_Practice_Settings_Start, true) {
            presenter.onIntroClosed()

            // After the last hint closes, the start button is clicked in code, so the presenter
            // gets onStartButtonClicked just as it would from a user tap.
            binding.startButton.performClick()
        }
    }

    /**
     * Each category is enabled only when its count is positive, and dimmed otherwise, where 255 is
     * opaque and 153 is 60 percent. For example, all=12 and wrong=0 show " (12)" at full strength
     * and " (0)" dimmed and unclickable.
     */
    override fun setNumberOfAvailableQuestions(all: Int, wrong: Int, new: Int, wrongNew: Int) {
        // setOnClickListener marks a view clickable, so these flags only hold because the
        // listeners are registered earlier in onViewCreated. A later registration would re-enable
        // an empty category.
        binding.allContainer.isClickable = all > 0
        binding.allIconContainer.isClickable = all > 0

        binding.wrongContainer.isClickable = wrong > 0
        binding.wrongIconContainer.isClickable = wrong > 0

        binding.newContainer.isClickable = new > 0
        binding.newIconContainer.isClickable = new > 0

        binding.wrongNewContainer.isClickable = wrongNew > 0
        binding.wrongNewIconContainer.isClickable = wrongNew > 0

        binding.allNumber.text = String.format(Locale.getDefault(), " (%d)", all)
        binding.wrongNumber.text = String.format(Locale.getDefault(), " (%d)", wrong)
        binding.newNumber.text = String.format(Locale.getDefault(), " (%d)", new)
        binding.newWrongNumber.text = String.format(Locale.getDefault(), " (%d)", wrongNew)

        binding.allCheckIcon.setAlpha(if (all > 0) 255 else 153)
        Utils.setTextViewAlpha(binding.allNumber, if (all > 0) 255 else 153)
        Utils.setTextViewAlpha(binding.allTitle, if (all > 0) 255 else 153)
        binding.wrongCheckIcon.setAlpha(if (wrong > 0) 255 else 153)
        Utils.setTextViewAlpha(binding.wrongNumber, if (wrong > 0) 255 else 153)
        Utils.setTextViewAlpha(binding.wrongTitle, if (wrong > 0) 255 else 153)
        binding.newCheckIcon.setAlpha(if (new > 0) 255 else 153)
        Utils.setTextViewAlpha(binding.newNumber, if (new > 0) 255 else 153)
        Utils.setTextViewAlpha(binding.newTitle, if (new > 0) 255 else 153)
        binding.wrongNewCheckIcon.setAlpha(if (wrongNew > 0) 255 else 153)
        Utils.setTextViewAlpha(binding.newWrongNumber, if (wrongNew > 0) 255 else 153)
        Utils.setTextViewAlpha(binding.wrongNewTitle, if (wrongNew > 0) 255 else 153)
    }

    /**
     * Only the icon whose Type equals the argument gets the selected radio drawable, and the other
     * three get the unselected one, each resolved from the activity theme.
     */
    override fun setType(type: Type) {
        Utils.setImageResourceFromAttr(
            binding.allCheckIcon,
            lifecycleActivity,
            if (type == Type.All) R.attr.themedRadioButtonSelected else R.attr.themedRadioButtonUnselected
        )
        Utils.setImageResourceFromAttr(
            binding.wrongCheckIcon,
            lifecycleActivity,
            if (type == Type.Wrong) R.attr.themedRadioButtonSelected else R.attr.themedRadioButtonUnselected
        )
        Utils.setImageResourceFromAttr(
            binding.newCheckIcon,
            lifecycleActivity,
            if (type == Type.New) R.attr.themedRadioButtonSelected else R.attr.themedRadioButtonUnselected
        )
        Utils.setImageResourceFromAttr(
            binding.wrongNewCheckIcon,
            lifecycleActivity,
            if (type == Type.NewWrong) R.attr.themedRadioButtonSelected else R.attr.themedRadioButtonUnselected
        )
    }

    override fun startTest(questions: List<String>) {
        finishOnResume = true

        // The question list is packaged into a Practice Test and handed to the activity under the
        // "test" extra.
        val test = Test.createTest(lifecycleActivity, TestType.Practice, questions)
        val intent = Intent(lifecycleActivity, PracticeTestActivity::class.java)
        intent.putExtra("test", test)
        startActivity(intent)
    }

    override fun setProgressView(isVisible: Boolean) {
        binding.progressView.visibility = if (isVisible) View.VISIBLE else View.GONE
        binding.content.visibility = if (isVisible) View.GONE else View.VISIBLE
    }

    companion object {

        private const val selectedTopicsKey = "selectedTopicsKey"

        /**
         * Stores the selected topics under selectedTopicsKey, which createPresenter reads back
         * when it builds the presenter.
         */
        fun newInstance(selectedTopics: ArrayList<Int>): PracticeSettingsFragment {

            val fragment = PracticeSettingsFragment()
            val args = Bundle()
            args.putIntegerArrayList(selectedTopicsKey, selectedTopics)
            fragment.arguments = args
            return fragment
        }
    }
}
