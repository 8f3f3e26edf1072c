/*
 * ProductType variant; data-class equality compares only the period string.
 */
package com.midenia.refactoring.data.purchase

data class Subs(
	val period: String
) : ProductType()
