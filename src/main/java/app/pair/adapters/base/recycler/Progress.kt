/*
 * An Item whose view type is always the gray linear footer-progress layout, whatever viewType is
 * passed.
 */
package app.pair.adapters.base.recycler

import app.pair.R

class Progress : Item {
    override fun getItemViewType(viewType: Int): Int {
        return R.layout.item_footer_progress_linear_gray
    }
}
