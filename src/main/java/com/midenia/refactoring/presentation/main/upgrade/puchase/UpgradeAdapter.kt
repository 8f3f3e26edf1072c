/*
 * Renders the upgrade screen's list, where purchase tiers share one payment row layout and
 * free-content options use a second layout. Each item reports its own viewType, which picks the
 * layout in onCreateViewHolder. onBindViewHolder then dispatches on the item's class and casts the
 * holder, so an item's viewType has to agree with its class. Every click is forwarded to the
 * single Listener passed in.
 */
package com.midenia.refactoring.presentation.main.upgrade.puchase

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.deepriver.videolite.R
import com.midenia.refactoring.utils.fromHtml

class UpgradeAdapter(
        val listener: Listener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * This is a plain var with no setter, so replacing the list does not notify the RecyclerView;
     * any refresh has to be triggered separately.
     */
    var items = listOf<ScrollableItem>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any view type other than paymentItemType, including freeContentItemType, gets the
        // free-content layout.
        return if (viewType == paymentItemType) {
            PaymentViewHolder(inflater.inflate(R.layout.payment_item, parent, false))
        } else {
            FreeContentViewHolder(inflater.inflate(R.layout.free_premium_content_item, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // This is a when statement, not an expression, so an item of any other class is left
        // unbound without error.
        when (item) {
            is PlatinumItem -> bindPlatinum(holder as PaymentViewHolder, item)
            is GoldItem -> bindGold(holder as PaymentViewHolder, item)
            is SilverItem -> bindSilver(holder as PaymentViewHolder, item)
            is FreeContentItem -> bindFreeContentItem(holder as FreeContentViewHolder, item)
        }
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = items[position].viewType

    private fun bindPlatinum(holder: PaymentViewHolder, item: PlatinumItem) {
        holder.name.setText(fromHtml(holder.itemView.context.getString(R.string.Platinum)))
        holder.description.setText(fromHtml(item.description))
        holder.features.setText(fromHtml(item.features))
        // The price is inserted as the format argument of the Buy_price string; the tier name is
        // run through fromHtml, but the button text is not.
        holder.buyButton.setText(holder.itemView.context.getString(R.string.Buy_price, item.price))
        holder.buyButton.setOnClickListener { listener.onBuyClick(item) }
        holder.restoreButton.setOnClickListener { listener.onRestoreClick() }
        // An owned tier stays visible but is disabled and dimmed to half opacity, while the
        // restore button stays clickable.
        holder.buyButton.isEnabled = !item.purchased
        holder.buyButton.alpha = if (item.purchased) 0.5f else 1f
    }

    private fun bindGold(holder: PaymentViewHolder, item: GoldItem) {
        holder.name.setText(fromHtml(holder.itemView.context.getString(R.string.Gold)))
        holder.description.setText(fromHtml(item.description))
        // INVISIBLE rather than GONE hides the description but keeps its space in the row;
        // Platinum is the only tier that shows its description.
        holder.description.visibility = View.INVISIBLE
        holder.features.setText(fromHtml(item.features))
        holder.buyButton.setText(holder.itemView.context.getString(R.string.Buy_price, item.price))
        holder.buyButton.setOnClickListener { listener.onBuyClick(item) }
        holder.restoreButton.setOnClickListener { listener.onRestoreClick() }
        holder.buyButton.isEnabled = !item.purchased
        holder.buyButton.alpha = if (item.purchased) 0.5f else 1f
    }

    private fun bindSilver(holder: PaymentViewHolder, item: SilverItem) {
        holder.name.setText(fromHtml(holder.itemView.context.getString(R.string.Silver)))
        holder.description.setText(fromHtml(item.description))
        holder.description.visibility = View.INVISIBLE
        holder.features.setText(fromHtml(item.features))
        holder.buyButton.setText(holder.itemView.context.getString(R.string.Buy_price, item.price))
        holder.buyButton.setOnClickListener { listener.onBuyClick(item) }
        holder.restoreButton.setOnClickListener { listener.onRestoreClick() }
        holder.buyButton.isEnabled = !item.purchased
        holder.buyButton.alpha = if (item.purchased) 0.5f else 1f
    }

    /**
     * Each button is shown only when its flag is set, and GONE removes a hidden button from the
     * layout entirely; each click goes to the matching listener callback.
     */
    private fun bindFreeContentItem(holder: FreeContentViewHolder, item: FreeContentItem) {
        with(holder.inviteFriendsButton) {
            setDescription(item.inviteFriendButtonDescription)
            visibility = if (item.inviteFriendAvailable) View.VISIBLE else View.GONE
            setOnClickListener { listener.onInviteClick() }
        }
        with(holder.shareButton) {
            setDescription(item.shareButtonDescription)
            visibility = if (item.shareAvailable) View.VISIBLE else View.GONE
            setOnClickListener { listener.onShareClick() }
        }
    }
}
