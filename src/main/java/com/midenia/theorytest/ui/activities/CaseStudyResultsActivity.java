/*
 * Shows the results of a finished case-study test as a list of question results, with one header
 * per selected case study, each carrying a count. The screen shows a loading layout and registers
 * with QuestionsLoader; the list is only built in onLoaded, which converts the case-study test to
 * a Test and wraps it in a TestController. The All, Correct and Wrong buttons switch the
 * controller's list mode, which refreshes the header counts and the button styling. Tapping a
 * result opens ResultQuestionActivity, and the Test it returns replaces the controller and
 * refreshes the list.
 */
package com.midenia.theorytest.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.midenia.refactoring.presentation.BaseActivity;
import com.midenia.refactoring.utils.ExtensionsKt;
import com.midenia.theorytest.R;
import com.midenia.theorytest.TestController;
import com.midenia.theorytest.casestudies.CaseStudiesTest;
import com.midenia.theorytest.casestudies.CaseStudyQuestion;
import com.midenia.theorytest.model.QuestionResult;
import com.midenia.theorytest.model.QuestionsListMode;
import com.midenia.theorytest.model.Test;
import com.midenia.theorytest.model.TestResult;
import com.midenia.theorytest.questions.QuestionsLoader;
import com.midenia.theorytest.questions.QuestionsSource;
import com.midenia.theorytest.ui.adapters.ResultListAdapter;
import com.midenia.theorytest.ui.views.TestResultView;
import com.midenia.theorytest.utils.Utils;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.HashMap;
import java.util.List;

public class CaseStudyResultsActivity extends BaseActivity implements AdapterView.OnItemClickListener, QuestionsLoader.Listener {

    private CaseStudiesTest caseStudiesTest;
    private Test test;
    private TestController testController;
    private ResultListAdapter questionsAdapter;
    private Button btnAll;
    private Button btnCorrect;
    private Button btnWrong;
    private Button btnFlagged;
    /**
     * Built once in onCreate with zero for its other arguments; the header's percent and question
     * count come from it.
     */
    private TestResult testResult;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.loading);
        // A saved test takes priority over the intent's, so recreation restores what
        // onSaveInstanceState stored.
        if (savedInstanceState != null) {
            caseStudiesTest = savedInstanceState.getParcelable("test");
        } else {
            caseStudiesTest = getIntent().getExtras().getParcelable("test");
        }

        testResult = new TestResult(caseStudiesTest, 0, false, 0);

        // All further setup waits for onLoaded; until then questionsAdapter is null.
        QuestionsLoader.registerListener(getApplicationContext(), this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("test", caseStudiesTest);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // questionsAdapter stays null until onLoaded has built the list, and until then there is
        // nothing to refresh.
        if (questionsAdapter != null) {
            setMode(testController.getQuestionsListMode());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Replaces the controller with one around the Test returned by ResultQuestionActivity, and
        // the list is then refreshed from that Test's question results.
        testController = new TestController(
                this,
                (Test) data.getParcelableExtra("test"),
                ExtensionsKt.appModule(this).getAppPreferences()
        );
        if (questionsAdapter != null) {
            questionsAdapter.setQuestionResults(testController.getQuestionResults());
            updateListData();
            setMode(testController.getQuestionsListMode());
        }
    }

    @Override
    public void onLoaded() {
        setContentView(R.layout.result_page_phone);
        // The conversion uses the question source, which is why it waits for the loader.
        this.test = CaseStudiesTest.convertToTest(this,
                caseStudiesTest, QuestionsSource.instance(this));
        testController = new TestController(
                this,
                test,
                ExtensionsKt.appModule(this).getAppPreferences()
        );

        final Toolbar toolbar = findViewById(R.id.toolbar);
        Button btnExit = toolbar.findViewById(R.id.exit_button);

        btnExit.setOnClickListener(v -> onBtnExit());

        setSupportActionBar(toolbar);


        btnAll = findViewById(R.id.btn_all);
        btnCorrect = findViewById(R.id.btn_correct);
        btnWrong = findViewById(R.id.btn_wrong);
        btnFlagged = findViewById(R.id.btn_flagged);

        btnAll.setOnClickListener(v -> onBtnAll());
        btnCorrect.setOnClickListener(v -> onBtnCorrect());
        btnWrong.setOnClickListener(v -> onBtnWrong());

        // Flagged mode has no visible button here, though setBtnMode still styles and enables it.
        btnFlagged.setVisibility(View.GONE);
        setQuestionsList();
        setBtnMode();
    }

    private void setQuestionsList() {
        questionsAdapter = new ResultListAdapter(this, testController.getQuestionResults());
        ListView lvQuestions = findViewById(R.id.ResultListView);

        final LayoutInflater inflater = LayoutInflater.from(this);
        // Inflate and add header view
        View headerView = inflater.inflate(R.layout.results_view, null);
        TestResultView resultDiagram = (TestResultView) headerView.findViewById(R.id.result_diagram);
        TextView tvResult = (TextView) headerView.findViewById(R.id.result);
        TextView tvResultPercent = (TextView) headerView.findViewById(R.id.result_percent);
        TextView tvResultNumber = (TextView) headerView.findViewById(R.id.result_number);

        resultDiagram.setResult(testResult.getPercentOfCorrectAnswers(), 0, false);
        tvResultPercent.setText(getString(R.string.N_correct, testResult.getPercentOfCorrectAnswers()));
        tvResultNumber.setText(getString(R.string.questions_answered_N, testResult.getTotalNumberOfQuestions()));

        // The header takes list position 0, which onItemClick accounts for.
        lvQuestions.addHeaderView(headerView);

        updateListData();

        // Inflated with the list as parent so it gets layout params whose height can be set.
        View emptyFooter = inflater.inflate(R.layout.empty_footer, lvQuestions, false);
        //set height of list footer equal to test bottom bar height
        ViewGroup.LayoutParams lParams = emptyFooter.getLayoutParams();
        lParams.height = getResources().getDimensionPixelSize(R.dimen.test_bottom_bar_height);
        emptyFooter.setLayoutParams(lParams);
        lvQuestions.addFooterView(emptyFooter);

        lvQuestions.setAdapter(questionsAdapter);
        lvQuestions.setOnItemClickListener(this);
    }

    /**
     * For each selected case study, counts the questions whose global id appears among the
     * controller's current question results, then gives the adapter one header per case study with
     * its count. Both lists follow the order of getSelectedCaseStudies.
     */
    private void updateListData() {
        List<Integer> numCorrectAnswers = new ArrayList<>(caseStudiesTest.getSelectedCaseStudies().size());
        for (int i = 0; i < caseStudiesTest.getSelectedCaseStudies().size(); i++) {
            numCorrectAnswers.add(0);
        }
        QuestionsSource qSource = QuestionsSource.instance(this);

        // Question result ids go into a bit set for quick membership tests; BitSet requires them
        // to be non-negative.
        BitSet resultsSet = new BitSet();
        for (QuestionResult qr : testController.getQuestionResults()) {
            resultsSet.set(qr.getId());
        }
        for (int i = 0; i < caseStudiesTest.getQuestions().size(); i++) {
            if (resultsSet.get(qSource.getQuestion(((CaseStudyQuestion) caseStudiesTest.getQuestions().get(i)).getQuestionId()).getGlobalId())) {
                // Each question's case study id must be in the selected list, since its position
                // there picks the counter; e.g. with selected [2, 5], a question of case study 5
                // increments index 1.
                int index = caseStudiesTest.getSelectedCaseStudies().indexOf(((CaseStudyQuestion) caseStudiesTest.getQuestions().get(i)).getCaseStudyId());
                numCorrectAnswers.set(index, numCorrectAnswers.get(index) + 1);
            }
        }

        ArrayList<String> headers = new ArrayList<>();
        for (int i = 0; i < caseStudiesTest.getSelectedCaseStudies().size(); i++) {
            // Case study ids are shown one-based, e.g. id 2 is labelled as case study 3.
            headers.add(getString(R.string.Case_study_d, caseStudiesTest.getSelectedCaseStudies().get(i) + 1) + ":");
        }

        questionsAdapter.setHeaders(headers, numCorrectAnswers);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the header view; the other positions shift down by one to match adapter
        // positions.
        if ((position -= 1) == -1)
            return;

        Object selectedItem = questionsAdapter.getItem(position);
        // Only QuestionResult items open a question; other adapter items ignore clicks.
        if (selectedItem instanceof QuestionResult) {
            QuestionResult qResult = (QuestionResult) selectedItem;
            testController.setCurrentQuestion(qResult);
            Intent intent = new Intent(this, ResultQuestionActivity.class);
            intent.putExtra("test", testController.getTest());
            intent.putExtra("caseStudyTest", caseStudiesTest);
            // The returned Test arrives in onActivityResult.
            startActivityForResult(intent, ResultQuestionActivity.REQUEST_CODE);
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    public void onBtnExit() {
        finish();
    }

    public void onBtnAll() {
        setMode(QuestionsListMode.All);
    }

    public void onBtnCorrect() {
        setMode(QuestionsListMode.Correct);
    }

    public void onBtnWrong() {
        setMode(QuestionsListMode.Wrong);
    }

    public void onBtnFlagged() {
        setMode(QuestionsListMode.Flagged);
    }

    /**
     * Refreshes the counts, the list and the buttons only when setQuestionsListMode returns true.
     */
    private void setMode(QuestionsListMode qlMode) {
        if (testController.setQuestionsListMode(qlMode)) {
            updateListData();
            questionsAdapter.notifyDataSetChanged();
            setBtnMode();
        }
    }

    /**
     * Highlights the button of the current mode and enables each button only if its mode is among
     * the controller's available modes; unavailable Correct, Wrong and Flagged buttons are also
     * dimmed to alpha 100 of 255.
     */
    private void setBtnMode() {
        QuestionsListMode qlMode = testController.getTest().getQuestionsListMode();
        btnAll.setTextColor(Utils.getColor(this, qlMode == QuestionsListMode.All
                ? R.attr.results_mode_button_selected_text_color
                : R.attr.results_mode_button_text_color));
        btnCorrect.setTextColor(Utils.getColor(this, qlMode == QuestionsListMode.Correct
                ? R.attr.results_mode_button_selected_text_color
                : R.attr.results_mode_button_text_color));
        btnWrong.setTextColor(Utils.getColor(this, qlMode == QuestionsListMode.Wrong
                ? R.attr.results_mode_button_selected_text_color
                : R.attr.results_mode_button_text_color));
        btnFlagged.setTextColor(Utils.getColor(this, qlMode == QuestionsListMode.Flagged
                ? R.attr.results_mode_button_selected_text_color
                : R.attr.results_mode_button_text_color));

        HashMap<QuestionsListMode, Integer> availableModes = testController.getAvailableModes();
        btnAll.setEnabled(availableModes.containsKey(QuestionsListMode.All));
        btnCorrect.setEnabled(availableModes.containsKey(QuestionsListMode.Correct));
        Utils.setButtonAlpha(btnCorrect, availableModes.containsKey(QuestionsListMode.Correct) ? 255 : 100);
        btnWrong.setEnabled(availableModes.containsKey(QuestionsListMode.Wrong));
        Utils.setButtonAlpha(btnWrong, availableModes.containsKey(QuestionsListMode.Wrong) ? 255 : 100);
        btnFlagged.setEnabled(availableModes.containsKey(QuestionsListMode.Flagged));
        Utils.setButtonAlpha(btnFlagged, availableModes.containsKey(QuestionsListMode.Flagged) ? 255 : 100);
    }
}
