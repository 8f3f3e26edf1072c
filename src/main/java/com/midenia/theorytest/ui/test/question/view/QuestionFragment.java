/*
 * Hosts one question page inside a FrameLayout and acts both as the View for QuestionPresenter and
 * as the AnswerListener for the question view. onCreate builds the presenter from the position in
 * the arguments and the interactor from the host activity; onResume and onPause forward to it. The
 * first QuestionModel delivered creates the concrete question view through QuestionViewFactory,
 * and later models only update it.
 */
package com.midenia.theorytest.ui.test.question.view;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.midenia.theorytest.R;
import com.midenia.theorytest.test.model.QuestionModel;
import com.midenia.theorytest.ui.test.TestInteractorProvider;
import com.midenia.theorytest.ui.test.question.presenter.Presenter;
import com.midenia.theorytest.ui.test.question.presenter.QuestionPresenter;

public class QuestionFragment extends Fragment implements View, AnswerListener {

    private static final String POSITION = "position";

    private Presenter presenter;

    private FrameLayout container;

    private QuestionViewFactory questionViewFactory;

    private QuestionView questionView;

    public static QuestionFragment newInstance(int position) {
        QuestionFragment fragment = new QuestionFragment();
        Bundle args = new Bundle();
        args.putInt(POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        questionViewFactory = new QuestionViewFactory();
        // The host activity must implement TestInteractorProvider, or this cast throws
        // ClassCastException; the position comes from the arguments set in newInstance.
        presenter = new QuestionPresenter(this,
                getArguments().getInt(POSITION),
                ((TestInteractorProvider) getActivity())
                        .provideTestInteractor()
        );
    }

    @Override
    public void onResume() {
        super.onResume();
        // Subscriptions start only here, after onViewCreated has run, so showQuestion can already
        // add views to container.
        presenter.onResume();
    }


    @Override
    public void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Override
    public android.view.View onCreateView(LayoutInflater inflater,
                                          ViewGroup container,
                                          Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_question, container, false);
    }

    @Override
    public void onViewCreated(android.view.View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.container = (FrameLayout) view;
    }


    @Override
    public void showQuestion(QuestionModel questionModel) {
        // The view type is chosen once, from the first model; any later model goes to the existing
        // view.
        if (questionView == null) {
            questionView = questionViewFactory.createQuestionView(
                    getContext(),
                    questionModel,
                    this);
            container.addView((ViewGroup) questionView);
        }

        questionView.update(questionModel);
    }

    @Override
    public void setKeyboard(boolean showKeyboard) {
        // Relies on showQuestion having created questionView before an open event arrives.
        questionView.setKeyboard(showKeyboard);
    }

    @Override
    public void showTooManyAnswersMessage(int numberOfCorrectAnswers) {
        String title;
        // One correct answer uses the singular title; any other count, e.g. 3, is formatted into
        // the plural one.
        if (numberOfCorrectAnswers == 1) {
            title = getString(R.string.Choose_1_answer);
        } else {
            title = getString(R.string.Choose_N_answers, numberOfCorrectAnswers);
        }

        new AlertDialog.Builder(getContext())
                .setTitle(title)
                .setMessage(R.string.YouNeedToDeselect)
                .setCancelable(true)
                .setPositiveButton(getString(R.string.Yes), null)
                .show();
    }

    @Override
    public void onAnswerClick(int answerIndex) {
        // Taps and typed text from the question view pass straight to the presenter.
        presenter.onAnswerClick(answerIndex);
    }

    @Override
    public void onAnswerEntered(String answer) {
        presenter.onAnswerEntered(answer);
    }
}
