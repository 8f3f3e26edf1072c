/*
 * Declares an interface with no members, so implementing it adds no obligations.
 */
package com.midenia.refactoring.presentation.base

interface BaseView
