/*
 * Parcelable state of a case-study test: the case-study ids, the current question index,
 * per-question results, previous results and an init flag. writeToParcel and the Parcel
 * constructor must keep the same field order, because a Parcel is read back by position. A change
 * to one side needs the same change on the other.
 */
package com.midenia.refactoring.presentation.test.case_study

import android.os.Parcel
import android.os.Parcelable

import com.midenia.theorytest.model.QuestionResult

class TestData : Parcelable {

    /**
     * Stored as a HashSet, so duplicate ids collapse and order is lost; for example [3, 1, 3]
     * becomes {1, 3}.
     */
    val caseStudyIds: Set<Int>
    var currentQuestion = 0
    var testResults: List<QuestionResult> = emptyList()
    var prevResults: IntArray = intArrayOf()
    var wasInit: Boolean = false

    constructor(ids: IntArray) {
        this.caseStudyIds = ids.toHashSet()
    }

    constructor(parcel: Parcel) {
        // writeToParcel always writes a non-null array here, so the !! holds for parcels this
        // class wrote.
        caseStudyIds = parcel.createIntArray()!!.toHashSet()
        currentQuestion = parcel.readInt()
        val testResult: MutableList<QuestionResult> = ArrayList()
        parcel.readTypedList(testResult, QuestionResult.CREATOR)
        this.testResults = testResult
        this.prevResults = parcel.createIntArray()!!
        // Byte 1 reads as true and any other byte reads as false, matching the 1/0 written below.
        this.wasInit = parcel.readByte() == 1.toByte()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeIntArray(caseStudyIds.toIntArray())
        parcel.writeInt(currentQuestion)
        parcel.writeTypedList(testResults)
        parcel.writeIntArray(prevResults)
        parcel.writeByte((if (wasInit) 1 else 0).toByte())
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR because Android looks up a static CREATOR field to rebuild
     * Parcelable objects.
     */
    companion object CREATOR : Parcelable.Creator<TestData> {
        override fun createFromParcel(parcel: Parcel): TestData {
            return TestData(parcel)
        }

        override fun newArray(size: Int): Array<TestData?> {
            return arrayOfNulls(size)
        }
    }
}
