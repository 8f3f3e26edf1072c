/*
 * Stateless drawer entry; as an object, every reference is one shared instance.
 */
package com.midenia.refactoring.data.menu.model

object FeedbackItem : DrawerItem()
