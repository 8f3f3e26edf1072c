/*
 * Identifies a page by paragraph, section and page numbers with an optional anchor, and can be
 * flattened into and rebuilt from a Parcel.
 */
package com.midenia.refactoring.presentation.main.highway.page.model

import android.os.Parcel
import android.os.Parcelable

data class PageModel(val paragraph: Int,
                     val section: Int,
                     val page: Int,
                     val anchor: String?) : Parcelable {
  /**
   * Reads in the same order writeToParcel writes; reordering only one side scrambles the fields.
   */
  constructor(source: Parcel) : this(
    source.readInt(),
    source.readInt(),
    source.readInt(),
    source.readString()
  )

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest?.writeInt(paragraph)
    dest?.writeInt(section)
    dest?.writeInt(page)
    dest?.writeString(anchor)
  }

  override fun describeContents() = 0

  companion object {
    /**
     * Exposes CREATOR as a static field, which Android looks up by name.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<PageModel> = object : Parcelable.Creator<PageModel> {
      override fun createFromParcel(source: Parcel): PageModel = PageModel(source)
      override fun newArray(size: Int): Array<PageModel?> = arrayOfNulls(size)
    }
  }
}
