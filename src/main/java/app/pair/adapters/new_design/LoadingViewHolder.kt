/*
 * Inflates the loading layout; bind leaves the row unchanged.
 */
package app.pair.adapters.new_design

import android.view.ViewGroup

import app.pair.R

class LoadingViewHolder(
        parent: ViewGroup
) : ViewHolderBase(parent, R.layout.item_loading) {

    override fun bind(item: Any) {}
}
