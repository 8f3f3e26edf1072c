/*
 * ProductType variant with no fields, unlike Subs, which carries a period.
 */
package com.midenia.refactoring.data.purchase

object InApp : ProductType()
