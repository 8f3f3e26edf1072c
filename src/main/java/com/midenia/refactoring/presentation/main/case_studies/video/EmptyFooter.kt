/*
 * Single footer row with view type 1, apart from study rows' 0.
 */
package com.midenia.refactoring.presentation.main.case_studies.video

object EmptyFooter : Item() {
    override val viewType = 1
}
