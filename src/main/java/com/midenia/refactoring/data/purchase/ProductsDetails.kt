/*
 * Wraps the product list that productsDetails emits; the list may be empty.
 */
package com.midenia.refactoring.data.purchase

data class ProductsDetails(val items: List<ProductInfo>)
