/*
 * Caches a row's invite-friends and share BuyItem views at construction; the !! assertions throw
 * at once if the layout lacks either id.
 */
package com.midenia.refactoring.presentation.main.upgrade.puchase

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.deepriver.videolite.R
import com.midenia.refactoring.presentation.main.view.BuyItem

class FreeContentViewHolder(itemView : View): RecyclerView.ViewHolder(itemView){
    val inviteFriendsButton: BuyItem = itemView.findViewById(R.id.invite_friends_button)!!
    val shareButton: BuyItem = itemView.findViewById(R.id.share_button)!!
}
