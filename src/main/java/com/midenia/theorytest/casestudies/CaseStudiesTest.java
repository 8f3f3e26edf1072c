/*
 * Holds the state of one case-study test run in Parcelable form, so it can be saved and restored:
 * the current position and its result, the chosen questions with their parallel results, and the
 * ids of the selected studies. CaseStudiesController fills and changes these lists directly
 * through the getters, so the returned lists are the live ones. convertToTest turns the run into
 * the general Test model.
 */
package com.midenia.theorytest.casestudies;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.midenia.theorytest.model.ITest;
import com.midenia.theorytest.model.QuestionResult;
import com.midenia.theorytest.model.Test;
import com.midenia.theorytest.model.TestType;
import com.midenia.theorytest.questions.QuestionsSource;

import java.util.ArrayList;
import java.util.List;

public class CaseStudiesTest implements Parcelable, ITest {

    public static final String CASE_STUDY_TEST_KEY = "caseStudyTest";

    private int currentQuestion;
    private QuestionResult currentResult;
    private ArrayList<CaseStudyQuestion> questions;
    private ArrayList<QuestionResult> questionResults;
    private ArrayList<Integer> selectedCaseStudies;

    /**
     * Each question is resolved to its global id in list order, so the ids stay paired with the
     * results passed alongside them.
     */
    public static Test convertToTest(Context context, CaseStudiesTest test, QuestionsSource questionsSource) {
        List<Integer> questions = new ArrayList<>();
        for (CaseStudyQuestion question : test.getQuestions())
            questions.add(questionsSource.getQuestion(question.getQuestionId()).getGlobalId());
        return Test.create(context, TestType.CaseStudy, questions, test.getQuestionResults());
    }

    /**
     * Both lists start empty until the controller's init fills them; currentResult stays null
     * until the position first changes.
     */
    public CaseStudiesTest(int currentQuestion, ArrayList<Integer> caseStudySelection) {
        this.currentQuestion = currentQuestion;
        this.questions = new ArrayList<>();
        this.questionResults = new ArrayList<>();
        this.selectedCaseStudies = caseStudySelection;
    }

    public QuestionResult getCurrentResult() {
        return currentResult;
    }

    public void setCurrentResult(QuestionResult result) {
        currentResult = result;
    }

    public int getCurrentQuestion() {
        return currentQuestion;
    }

    public void setCurrentQuestion(int currentQuestion) {
        this.currentQuestion = currentQuestion;
    }

    public ArrayList<CaseStudyQuestion> getQuestions() {
        return questions;
    }

    @Override
    public ArrayList<QuestionResult> getQuestionResults() {
        return questionResults;
    }

    public ArrayList<Integer> getSelectedCaseStudies() {
        return selectedCaseStudies;
    }

    /**
     * Fields must be read in exactly the order writeToParcel writes them: current result,
     * position, questions, results, selection.
     */
    public CaseStudiesTest(Parcel in) {
        currentResult = in.readParcelable(QuestionResult.class.getClassLoader());
        currentQuestion = in.readInt();
        questions = new ArrayList<>();
        in.readTypedList(questions, CaseStudyQuestion.CREATOR);
        questionResults = new ArrayList<>();
        in.readTypedList(questionResults, QuestionResult.CREATOR);
        selectedCaseStudies = new ArrayList<>();
        in.readList(selectedCaseStudies, ArrayList.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeParcelable accepts a null currentResult, and the reading constructor gets it back as
     * null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(currentResult, flags);
        dest.writeInt(currentQuestion);
        dest.writeTypedList(questions);
        dest.writeTypedList(questionResults);
        dest.writeList(selectedCaseStudies);
    }

    public static final Parcelable.Creator<CaseStudiesTest> CREATOR
            = new Parcelable.Creator<CaseStudiesTest>() {
        public CaseStudiesTest createFromParcel(Parcel in) {
            return new CaseStudiesTest(in);
        }

        public CaseStudiesTest[] newArray(int size) {
            return new CaseStudiesTest[size];
        }
    };

}
