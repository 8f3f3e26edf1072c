/*
 * Caches a product row's header, description, features, buy and restore views at construction;
 * each lookup is asserted with !!, so a layout missing any id throws when the holder is created.
 */
package com.midenia.refactoring.presentation.main.upgrade.puchase

import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.deepriver.videolite.R

class PaymentViewHolder(itemView : View): RecyclerView.ViewHolder(itemView){
    val name: TextView = itemView.findViewById(R.id.header)!!
    val description: TextView = itemView.findViewById(R.id.description)!!
    val features: TextView = itemView.findViewById(R.id.features)!!
    val buyButton: Button = itemView.findViewById(R.id.buy_button)!!
    val restoreButton: Button = itemView.findViewById(R.id.restore_button)!!
}
