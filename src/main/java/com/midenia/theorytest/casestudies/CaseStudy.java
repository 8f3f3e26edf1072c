/*
 * One case study with its index id, its numbered label as title, the study's resource entry as
 * text, the questions kept for it and its lock flag, all set once in the constructor.
 */
package com.midenia.theorytest.casestudies;

import java.util.ArrayList;

public class CaseStudy {

    private int id;
    private String title;
    private String text;
    /**
     * The list is stored as passed in, and CaseStudies also adds the same question objects to its
     * flat question list.
     */
    private ArrayList<CaseStudyQuestion> questions;
    private boolean isLocked;

    public CaseStudy(int id, String title, String text, ArrayList<CaseStudyQuestion> questions, boolean isLocked) {
        this.id = id;
        this.title = title;
        this.text = text;
        this.questions = questions;
        this.isLocked = isLocked;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public ArrayList<CaseStudyQuestion> getQuestions() {
        return questions;
    }

    public boolean isLocked() {
        return isLocked;
    }
}
