/*
 * Maps each app type to the string resource describing the invite-friends button. The when is
 * exhaustive over AppType, so a new type will not compile until it is given a branch here.
 */
package com.midenia.refactoring.presentation.main.share

import android.content.Context
import com.deepriver.videolite.R
import com.midenia.refactoring.data.config.AppType
import com.midenia.refactoring.data.config.AppType.*

object ShareUtils {
   fun inviteFriendsButtonDescription(context: Context, appType: AppType): String {
      return when(appType){
         Car ->  context.getString(R.string.referral_description_car)
         Moto,
            Lgv,
            Pcv -> context.getString(R.string.referral_description_topic_video)
         Adi -> context.getString(R.string.referral_description_topic_adi)
         Cbr -> context.getString(R.string.referral_description_cbr)
         Hpt -> context.getString(R.string.referral_description_video)
         HighwayCode -> ""
         Caribbean -> ""
      }
   }
}
