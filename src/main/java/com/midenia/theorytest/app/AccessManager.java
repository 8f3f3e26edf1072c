/*
 * Forwards unlock, sharing and purchase events to AccessService and keeps dependent state in step
 * with it. After a change that can alter the number of unlocked topics, updateQuestionsSource
 * pushes the new count to the QuestionsSource singleton, and the purchase paths also ask the video
 * repository to download packs. Access changes made on AccessService directly skip these follow-up
 * steps.
 */
package com.midenia.theorytest.app;

import android.content.Context;

import com.midenia.refactoring.data.access.AccessService;
import com.midenia.refactoring.data.hpt.video.HptVideoRepository;
import com.midenia.theorytest.questions.QuestionsSource;

import java.util.List;

public class AccessManager {

    private Context context;

    private AccessService accessService;
    private HptVideoRepository hptVideoRepo;


    public AccessManager(Context context, AccessService accessService, HptVideoRepository hptVideoRepo) {
        this.context = context;
        this.accessService = accessService;
        this.hptVideoRepo = hptVideoRepo;
    }

    /**
     * Inverts availability, so a topic is locked exactly when the service reports it as
     * unavailable.
     */
    public boolean isLockedTopic(int topicNumber) {
        return !accessService.isTopicAvailable(topicNumber);
    }

    public int getNumberOfUnlockedTopics() {
        return accessService.numberOfUnlockedTopics();
    }

    public void extraTopicWasUnlockedBySharing() {
        accessService.extraTopicWasUnlockedBySharing();
        updateQuestionsSource();
    }

    /**
     * Unlike the topic unlock above, this does not call updateQuestionsSource.
     */
    public void extraVideosWereUnlockedBySharing() {
        accessService.extraVideosWereUnlockBySharing();
    }

    public void fullTopicsWerePurchased() {
        setFullTopicsWerePurchased(true);
    }

    public void itemWasPurchased(String productId) {
        accessService.itemWasPurchased(productId);
        updateQuestionsSource();
        hptVideoRepo.downloadPacks();
    }

    /**
     * Returns the service's changed flag; the questions refresh and pack download run only when
     * the stored purchases actually changed.
     */
    public boolean updatePurchasedItems(List<String> productIds) {
        boolean updated = accessService.updatePurchasedItems(productIds);

        if (updated) {
            updateQuestionsSource();
            hptVideoRepo.downloadPacks();
        }

        return updated;
    }

    /**
     * Clearing purchases also resets the full-topics flag, and that call refreshes the questions
     * source.
     */
    public void clearAllPurchases() {
        accessService.clearPurchases();
        setFullTopicsWerePurchased(false);
    }

    public void setFullTopicsWerePurchased(boolean purchased) {
        accessService.updateFullTopicsPurchased(purchased);
        updateQuestionsSource();
    }

    public void setSubscriptionValid(boolean valid) {
        accessService.updateSubscription(valid);
        updateQuestionsSource();
    }

    public void updateQuestionsSource() {
        QuestionsSource.instance(context).onNumberOfUnlockTopicsChanged(getNumberOfUnlockedTopics());
    }
}
