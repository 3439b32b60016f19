/*
 * The base view holder for AdRecyclerBase rows; subclasses render an Item in bind.
 */
package app.pair.adapters.base.recycler

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class VhBase(itemView: View) :
    RecyclerView.ViewHolder(itemView) {
    abstract fun bind(item: Item)
}
