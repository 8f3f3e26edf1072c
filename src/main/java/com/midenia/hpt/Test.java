/*
 * Holds the state of one hazard-perception test run: the ordered clip names, one ClipResult per
 * clip, clip durations, a cursor mCurrentClip, and pause state. During play, click records
 * positions into the current result. clipFinished runs the anti-cheating checks, scores each
 * hazard once the video info arrives, and advances the cursor. finish then drops unfinished
 * results and saves the rest to HptStatistics. In results mode the same cursor is reused as an
 * index into mResults, moved by the prev and next methods. The object is Parcelable, so
 * writeToParcel and the Parcel constructor must read and write the fields in the same order.
 */
package com.midenia.hpt;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.midenia.hpt.model.ClipResult;
import com.midenia.refactoring.DeepRiverApplication;
import com.midenia.refactoring.data.hpt.statistics.HptStatistics;
import com.midenia.refactoring.data.hpt.video.HptVideoRepository;
import com.midenia.refactoring.data.hpt.video.model.Hazard;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Test implements Parcelable {
    public static final String KEY = "Test";
    private List<String> mClips;
    private int mCurrentClip;
    /**
     * Parallel to mClips by index until finish removes unfinished entries; after that the two
     * lists can differ in length.
     */
    private List<ClipResult> mResults;
    private boolean isPaused;
    private long mPositionInPause;
    private boolean mViewResults;
    private List<Float> mDurations;
    private boolean isCurrentClipStarted;

    public static Test createTest(List<Float> durations, List<String> names) {

        for (Float d : durations) {
            Log.v(Test.KEY, "create test " + d);
        }
        for (String name : names) {
            Log.v(Test.KEY, "create test " + name);
        }
        return new Test(durations, names);
    }

    /**
     * Builds one ClipResult per name in list order, so result i belongs to clip i. The lists are
     * kept as given, not copied.
     */
    private Test(List<Float> durations, List<String> names) {
        this.mClips = names;
        mCurrentClip = 0;
        mResults = new ArrayList<>(mClips.size());
        for (String name : mClips) {
            mResults.add(new ClipResult(name));
        }
        mDurations = durations;
        isCurrentClipStarted = true;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing either side alone
     * corrupts every field after the change.
     */
    public Test(Parcel source) {
        mClips = new ArrayList<>();
        source.readList(mClips, null);
        mCurrentClip = source.readInt();
        mResults = new ArrayList<>(mClips.size());
        source.readTypedList(mResults, ClipResult.CREATOR);
        isPaused = source.readByte() == 1;
        mPositionInPause = source.readLong();
        mViewResults = source.readByte() == 1;
        mDurations = new ArrayList<>();
        source.readList(mDurations, null);
        isCurrentClipStarted = source.readByte() == 1;
    }

    /**
     * Get the number of clips in this test
     *
     * @return number of clips
     */
    public int getNumberOfClips() {
        return mClips.size();
    }

    public int getNumberOfFinishedClips() {
        int finished = 0;
        for (ClipResult cr : mResults) {
            if (cr.isFinished())
                ++finished;
        }
        return finished;
    }

    /**
     * get the current clip's name
     *
     * @return clip name
     */
    public String getCurrentClipName() {
        return mClips.get(mCurrentClip);
    }

    public int getCurrentClipNumber() {
        return mCurrentClip;
    }

    public boolean isPaused() {
        return isPaused;
    }

    public boolean isCurrentClipStarted() {
        return isCurrentClipStarted;
    }

    /**
     * Sums every duration as the total, and only durations of clips before the cursor as already
     * watched. It then adds the paused position within the current clip and divides by 60000,
     * truncating to whole minutes. Example: durations 60000, 90000 and 120000, cursor 1, paused at
     * 30000: 270000 − (60000 + 30000) = 180000, giving 3.
     */
    public int getMinutesLeft() {
        float duration = 0;
        float durationWatched = 0;
        for (int i = 0; i < mDurations.size(); ++i) {
            duration += mDurations.get(i);
            if (i < mCurrentClip)
                durationWatched += mDurations.get(i);
        }
        // compute the projected test length
        float projectLength = durationWatched + mPositionInPause;

        float timeLeft = duration - projectLength;

        return (int) (timeLeft / 60000.0f);
    }

    /**
     * play the current clip
     */
    public void playClip() {
        isPaused = false;
        isCurrentClipStarted = true;
    }

    public void pauseClip(long pausePosition) {
        mPositionInPause = pausePosition;
        isPaused = true;
    }

    public long getPositionInPause() {
        return mPositionInPause;
    }

    /**
     * Resets the cursor and removes unfinished results so that results navigation only walks
     * finished clips. The context's application must be a DeepRiverApplication, or the cast fails.
     */
    public void finish(final Context context) {
        mCurrentClip = 0;
        for (Iterator<ClipResult> i = mResults.iterator(); i.hasNext(); ) {
            if (!i.next().isFinished())
                i.remove();
        }
        DeepRiverApplication app = (DeepRiverApplication) context.getApplicationContext();
        HptStatistics hptStatistics = app.getAppModule().getHptStatistics();
        for (ClipResult cr : mResults) {
            hptStatistics.setResult(cr);
        }
        hptStatistics.saveResults();
    }

    public List<ClipResult> getResults() {
        return mResults;
    }

    /**
     * Marks the current result finished and checks it for cheating before scoring, because scoring
     * depends on the cheating type. The cursor only advances inside the subscribe callback, so
     * until the video info arrives the current clip and isFinished do not change.
     */
    public void clipFinished(HptVideoRepository videoRepository) {
        isCurrentClipStarted = false;
        final ClipResult mCurrentClipResult = mResults.get(mCurrentClip);
        mCurrentClipResult.setFinished(true);

        for (ClipResult cr : mResults)
            Log.v(Test.KEY, "clipFinished " + cr.getName());
        Log.v(Test.KEY, "clipFinished mCurrentClip " + mCurrentClipResult.getName());
        AntiCheating.getInstance().checkResult(mCurrentClipResult);

        // rate each hazard of the clip based on the test clicks
        videoRepository.getVideoInfo(mCurrentClipResult.getName()).subscribe(videoInfo -> {
            List<Hazard> hazards = videoInfo.getHazards();
            mCurrentClipResult.setNumberOfHazards(hazards.size());

            if (mCurrentClipResult.getCheatingType() == AntiCheating.NO_CHEATING) {
                int sum = 0;
                for (int h = 0; h < hazards.size(); ++h) {
                    Hazard hazard = hazards.get(h);
                    // Each click inside the hazard window scores by which fifth it falls in, 5 for
                    // the earliest fifth down to 1 for the last; clicks outside score 0. The
                    // hazard keeps the best click.
                    double hazardStart = Hazard.Companion.lowerBound(hazard);
                    double hazardEnd = Hazard.Companion.upperBound(hazard);
                    double hazardLength = (hazardEnd - hazardStart);
                    int hazardRating = 0;
                    for (int i = 0; i < mCurrentClipResult.getClicks().size(); ++i) {
                        double click = mCurrentClipResult.getClicks().get(i);
                        int whichFifth;
                        if (click < hazardStart || click > hazardEnd) {
                            whichFifth = 0;
                        } else if (click > (hazardStart + (4.0 * (hazardLength / 5.0)))) {
                            whichFifth = 1;
                        } else if (click > (hazardStart + (3.0 * (hazardLength / 5.0)))) {
                            whichFifth = 2;
                        } else if (click > (hazardStart + (2.0 * (hazardLength / 5.0)))) {
                            whichFifth = 3;
                        } else if (click > (hazardStart + (1.0 * (hazardLength / 5.0)))) {
                            whichFifth = 4;
                        } else
                            whichFifth = 5;
                        // Example: hazard 10000 to 15000 has fifths of 1000; a click at 11500
                        // scores 4 and one at 14500 scores 1, so the rating is 4. A click exactly
                        // on a fifth boundary takes the earlier fifth's higher score.
                        if (whichFifth > hazardRating)
                            hazardRating = whichFifth;
                    }
                    sum += hazardRating;
                    mCurrentClipResult.addMark(hazardRating);
                }
                // The clip mark is the sum of the hazard ratings, so a clip with three hazards can
                // reach at most 15.
                mCurrentClipResult.setMark(sum);
            } else {
                    /*
                     * cheating detected, all hazards get zero marks
                     */
                for (int h = 0; h < hazards.size(); ++h) {
                    mCurrentClipResult.addMark(0);
                }
            }

            ++mCurrentClip;
        });
    }

    public boolean isFinished() {
        return mCurrentClip >= mClips.size();
    }

    /**
     * Looks one clip back because clipFinished has already advanced the cursor past the checked
     * clip; it is always false at the first clip.
     */
    public boolean isCheatingDetectedAtPreviousClip() {
        return mCurrentClip > 0 && mResults.get(mCurrentClip - 1).getCheatingType() != AntiCheating.NO_CHEATING;
    }

    /**
     * Returns false once the click count reported by addClick passes the limit, which lets the
     * caller react before the clip ends.
     */
    public boolean click(int position) {
        int clicks = mResults.get(mCurrentClip).addClick(position);
        return AntiCheating.getInstance().isWithinClickLimit(clicks);
    }

    /**
     * Switches to results mode at the given index, clearing pause data so playback of the result
     * clip starts from the beginning.
     */
    public void startViewResults(int currentClip) {
        isPaused = false;
        mViewResults = true;
        mCurrentClip = currentClip;
        mPositionInPause = 0;
    }

    public List<String> getClips() {
        return mClips;
    }

    public List<Float> getDurations() {
        return mDurations;
    }

    public static final Parcelable.Creator<Test> CREATOR = new Parcelable.Creator<Test>() {
        public Test createFromParcel(Parcel in) {
            return new Test(in);
        }

        public Test[] newArray(int size) {
            return new Test[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Unlike nextResultClip, this is unbounded and can move the cursor past the last result.
     */
    public void resultClipFinished() {
        ++mCurrentClip;
    }

    /**
     * Stays within mResults and reports whether the cursor moved; prevResultClip does the same at
     * the lower end.
     */
    public boolean nextResultClip() {
        if (mCurrentClip + 1 < mResults.size()) {
            ++mCurrentClip;
            return true;
        }
        return false;
    }

    public boolean prevResultClip() {
        if (mCurrentClip > 0) {
            --mCurrentClip;
            return true;
        }
        return false;
    }

    public boolean isFirstClip() {
        return mCurrentClip == 0;
    }

    public boolean isLastClip() {
        return mCurrentClip + 1 == mResults.size();
    }

    public String getCurrentResultClipName() {
        return mResults.get(mCurrentClip).getName();
    }

    public ClipResult getCurrentResult() {
        return mResults.get(mCurrentClip);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(mClips);
        dest.writeInt(mCurrentClip);
        dest.writeTypedList(mResults);
        dest.writeByte((byte) (isPaused ? 1 : 0));
        dest.writeLong(mPositionInPause);
        dest.writeByte((byte) (mViewResults ? 1 : 0));
        dest.writeList(mDurations);
        dest.writeByte((byte) (isCurrentClipStarted ? 1 : 0));
    }
}
