/*
 * The holder for the loading footer; bind ignores the item, so only the static layout shows.
 */
package app.pair.adapters.base.recycler

import android.view.View

class VhProgress(itemView: View) :
    VhBase(itemView) {
    override fun bind(item: Item) {
    }
}
