/*
 * Builds the catalogue of case studies from a string-array resource of study texts and a fixed
 * table of question identifiers, keeping only identifiers that the question source actually holds.
 * Each study's lock state comes from the access service by study index and is copied onto every
 * question kept for it. The result is kept three ways: an ordered list of studies, a map from
 * study index to study, and one flat list of all kept questions in study order, which
 * getQuestionPosition searches.
 */
package com.midenia.theorytest.casestudies;

import android.content.Context;

import com.midenia.refactoring.data.access.AccessService;
import com.midenia.theorytest.R;
import com.midenia.theorytest.questions.QuestionsSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CaseStudies {

    private static final int NUMBER_OF_UNLOCKED_STUDIES_IN_LITE = 1;
    /**
     * Row i lists the question identifiers for case study i, and the constructor reads the row
     * with the same index as the entry in the titles array.
     */
    private static final String[][] QUESTIONS = new String[][]{
            new String[]{"BB1394", "BB1059", "BB1746", "AB2906", "AB2855"},
            new String[]{"AB2219", "BB1783", "BB1612", "AB2690", "BB1617"},
            new String[]{"BB1630", "AB2248", "AB2357", "BB1294", "AB2008"},
            new String[]{"AB2818", "AB2272", "BB1570", "BB1380", "AB2580"},
            new String[]{"AB2029", "AB2031", "AB2754", "BB1162", "BB1435"},
            new String[]{"AB2036", "BB1578", "AB2388", "AB2282", "AB2860"},
            new String[]{"AB2877", "AB2783", "AB2874", "BB1698", "AB2436"},
            new String[]{"BB1366", "AB2848", "AB2099", "AB2088", "AB2756"},
            new String[]{"AB2430", "AB2676", "AB2871", "AB2716", "AB2396"},
            new String[]{"BB1003", "AB2857", "AB2804", "AB2744", "AB2751"}
    };

    private List<CaseStudy> caseStudies = new ArrayList<>();
    private Map<Integer, CaseStudy> caseStudiesById = new HashMap<>();
    private List<CaseStudyQuestion> questions = new ArrayList<>();

    public CaseStudies(Context context, AccessService accessService) {
        String[] titles = context.getResources().getStringArray(R.array.Case_Studies);
        QuestionsSource questionsSource = QuestionsSource.instance(context);

        for (int i = 0; i < titles.length; i++) {
            ArrayList<CaseStudyQuestion> qstns = new ArrayList<>();
            boolean isLocked = !accessService.isCaseStudyAvailable(i);
            // Counts only the questions that are kept, so numbering inside a study stays
            // contiguous: if the second of five identifiers is missing, the other four get
            // positions 0 to 3.
            int index = 0;

            for (int j = 0; j < QUESTIONS[i].length; j++) {
                if (questionsSource.hasQuestion(QUESTIONS[i][j])) {
                    qstns.add(new CaseStudyQuestion(QUESTIONS[i][j], i, index++, isLocked));
                }
            }

            // A study with no available questions is left out of all three collections, so ids can
            // have gaps and getCaseStudyById returns null for a skipped index.
            if (qstns.size() > 0) {
                // The title is the formatted label numbered from one (index 0 becomes study 1),
                // and the resource entry is stored as the study's text.
                CaseStudy caseStudy = new CaseStudy(i, context.getString(R.string.Case_study_d, i + 1), titles[i], qstns, isLocked);
                caseStudies.add(caseStudy);
                caseStudiesById.put(i, caseStudy);
                questions.addAll(qstns);
            }
        }
    }

    public List<CaseStudy> getCaseStudies() {
        return caseStudies;
    }

    public CaseStudy getCaseStudyById(int id) {
        return caseStudiesById.get(id);
    }

    public List<CaseStudyQuestion> getQuestions() {
        return questions;
    }

    /**
     * Matches case-insensitively against the flat list and returns 0 when nothing matches, which
     * looks the same as a match on the first question.
     */
    public int getQuestionPosition(String questionId) {
        for (int i = 0; i < questions.size(); i++) {
            if (questionId.equalsIgnoreCase(questions.get(i).getQuestionId()))
                return i;
        }

        return 0;
    }

}
