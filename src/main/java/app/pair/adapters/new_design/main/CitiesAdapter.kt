/*
 * Shows cities as rows with the name as the title and a region and country subtitle, and passes
 * taps to a callback. onCreateViewHolder ignores viewType and always builds a CityViewHolder, so
 * every item is cast to City.
 */
package app.pair.adapters.new_design.main

import android.view.ViewGroup

import app.pair.R
import app.pair.adapters.new_design.AdapterBase
import app.pair.adapters.new_design.ViewHolderBase
import app.pair.databinding.ItemSearchCityBinding
import app.pair.models.City

class CitiesAdapter(
        private val onItemClick: (City) -> Unit
) : AdapterBase() {
    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
    ): ViewHolderBase =
            CityViewHolder(parent)

    private inner class CityViewHolder(
            parent: ViewGroup
    ) : ViewHolderBase(parent, R.layout.item_search_city) {

        private val binding = ItemSearchCityBinding.bind(itemView)

        // Set in bind before the row can be tapped, so the listener added once in init reports the
        // city the row shows now.
        private lateinit var city: City

        init {
            itemView.setOnClickListener {
                onItemClick(city)
            }
        }

        override fun bind(item: Any) {
            city = (item as City)
            binding.run {
                title.text = city.name
                // A region "North" and code "XX" give "North, XX"; a null or empty region gives
                // just "XX".
                subtitle.text = buildString {
                    if (!city.regionName.isNullOrEmpty()) {
                        append("${city.regionName}, ")
                    }

                    append(city.countryCode)
                }
            }
        }
    }
}
