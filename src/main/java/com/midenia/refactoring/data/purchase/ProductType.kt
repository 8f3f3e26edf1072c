/*
 * Sealed root of product kinds, so a when over it can be exhaustive.
 */
package com.midenia.refactoring.data.purchase

sealed class ProductType
