/*
 * View-type codes that scrollable items report to UpgradeAdapter to choose a row layout.
 */
@file:JvmName("UpgradeAdapterKt")

package com.midenia.refactoring.presentation.main.upgrade.puchase

const val paymentItemType = 0

const val freeContentItemType = 1
