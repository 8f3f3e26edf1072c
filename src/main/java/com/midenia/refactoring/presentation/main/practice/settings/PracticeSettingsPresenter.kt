/*
 * Loads how many practice questions are available for the topics chosen earlier and lets the user
 * pick which kind of question to practise before starting a test. Each onResume shows a progress
 * view and asks the interactor for the counts, then fills in the view, restores the chosen type
 * and shows the current intro step. onStartButtonClicked builds a test from the same topics and
 * the chosen type and passes the questions to the view. Both requests are kept in one
 * CompositeDisposable that onPause clears, so any result that arrives after pausing is dropped.
 * Intro steps are picked by string id, and each close moves to the next step.
 */
package com.midenia.refactoring.presentation.main.practice.settings

import com.midenia.refactoring.interactor.intro.IntroInteractor
import com.midenia.refactoring.interactor.practice.settings.PracticeSettingsInteractor
import com.midenia.refactoring.interactor.practice.settings.model.Type
import com.midenia.refactoring.presentation.Navigator
import com.midenia.refactoring.presentation.main.header.HeaderPresenter
import com.midenia.refactoring.utils.plusAssign

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class PracticeSettingsPresenter(val view: PracticeSettingsContract.View,
                                navigator: Navigator,
                                private val practiceSettingsInteractor: PracticeSettingsInteractor,
                                private val introInteractor: IntroInteractor,
                                selectedTopics: ArrayList<Int>): HeaderPresenter(navigator), PracticeSettingsContract.Presenter {

    /**
     * A set, so a topic id that appears twice in selectedTopics is only sent once.
     */
    private val topics = setOf(*selectedTopics.toTypedArray())
    /**
     * Starts as All and is kept across pause and resume, so onResume shows the user's last choice
     * again.
     */
    private var type: Type = Type.All

    private val disposable = CompositeDisposable()

    override fun onResume() {
        super.onResume()
        view.setProgressView(true)
        // The local val hides the field of the same name, so the field is reached as
        // this.disposable below.
        val disposable = practiceSettingsInteractor.getAvailableQuestions(topics)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { model, throwable ->
                view.setProgressView(false)
                // A failed request only hides the progress view: the counts are not updated and no
                // intro step is shown.
                if (throwable != null || model == null) return@subscribe
                view.setNumberOfAvailableQuestions(model.all, model.wrong, model.new, model.wrongNew)
                view.setType(type)
                // The intro runs only after the counts have loaded.
                showIntro()
            }
        this.disposable += disposable
    }

    override fun onPause() {
        super.onPause()
        // clear() disposes the current subscriptions but leaves the container usable, so the next
        // onResume can add to it again.
        disposable.clear()
    }

    override fun onStartButtonClicked() {
        // If this request is still running when onPause is called, the view never gets startTest.
        val disposable = practiceSettingsInteractor.generateQuestionsForTest(topics, type)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { questions, throwable ->
                if (throwable != null || questions == null) return@subscribe
                view.startTest(questions)
            }

        this.disposable += disposable
    }
    
    override fun onAllClick() {
        type = Type.All
        view.setType(type)
    }

    override fun onWrongClick() {
        type = Type.Wrong
        view.setType(type)
    }

    override fun onNewClick() {
        type = Type.New
        view.setType(type)
    }

    override fun onNewWrongClick() {
        type = Type.NewWrong
        view.setType(type)
    }

    override fun onIntroClosed() {
        // The interactor moves to the next intro item and returns it, so each close shows the
        // following step.
        val nextIntroItem = introInteractor.onIntroClosed()
        handleIntroId(nextIntroItem.introId)
    }

    private fun showIntro() {
        handleIntroId(introInteractor.getCurrentIntroItem().introId)
    }

    private fun handleIntroId(introId: String) {
        // Any id not listed here, including ids that belong to other screens, closes the intro.
        when (introId) {
            "practiceSettingsIntroStart" -> view.showIntroStart()
            "practiceSettingsAutoMove" -> view.showIntroAutoMove()
            "practiceSettingsQuestionTypeSelection" -> view.showIntroQuestionsTypeSelection()
            "practiceSettingsTestStart" -> view.showIntroTestStart()
            else -> {
                view.closeIntro()
            }
        }
    }
}
