/*
 * Lists host strings as checkable rows and passes the tapped host string to the constructor
 * callback.
 */
package app.pair.adapters.new_design.registration

import android.view.ViewGroup
import app.pair.R
import app.pair.adapters.new_design.AdapterBase
import app.pair.adapters.new_design.ViewHolderBase
import app.pair.databinding.ItemHostBinding

class HostsAdapter(
    private val onItemClick: (String) -> Unit,
) : AdapterBase() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderBase {
        return HostViewHolder(parent)
    }

    private inner class HostViewHolder(parent: ViewGroup) : ViewHolderBase(parent, R.layout.item_host) {
        private val binding = ItemHostBinding.bind(itemView)
        private lateinit var host: String

        init {
            // The listener is set once per holder and reads the field at click time, so it reports
            // the most recently bound host.
            itemView.setOnClickListener {
                onItemClick(host)
            }
        }

        override fun bind(item: Any) {
            host = item as String

            with(binding) {
                // Inside with, host is the binding's view, not the String field, and its check is
                // cleared because holders are recycled.
                host.isChecked = false
                host.text = item
            }
        }
    }
}
