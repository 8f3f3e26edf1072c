/*
 * A store product id, with an optional second id that defaults to null.
 */
package com.midenia.refactoring.data.config

data class Purchase(
    val sku: String,
    val subSku: String? = null,
)
