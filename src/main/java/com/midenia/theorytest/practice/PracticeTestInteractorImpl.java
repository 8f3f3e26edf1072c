/*
 * Practice interactor that adds no behaviour of its own: every operation comes from
 * TestInteractorImpl, here wired to the practice repository.
 */
package com.midenia.theorytest.practice;

import com.midenia.theorytest.repository.PracticeRepository;
import com.midenia.theorytest.statistics.StatisticsService;
import com.midenia.theorytest.test.TestInteractorImpl;

public class PracticeTestInteractorImpl extends TestInteractorImpl implements PracticeTestInteractor{

    /**
     * Both dependencies pass straight to the superclass.
     */
    public PracticeTestInteractorImpl(PracticeRepository practiceRepository, StatisticsService statisticsService) {
        super(practiceRepository, statisticsService);
    }


}
