/*
 * Forwards adding, removing and swapping items on a ViewPager2 to its AdapterBase adapter.
 * itemCount works with any adapter, but like the others it throws when no adapter is set.
 */
package app.pair.extensions

import androidx.viewpager2.widget.ViewPager2
import app.pair.adapters.new_design.AdapterBase

private val ViewPager2.adapterBase: AdapterBase
    get() = adapter as AdapterBase

fun ViewPager2.itemCount(): Int =
    adapter!!.itemCount

fun ViewPager2.addItems(items: Collection<Any>) = adapterBase.addItems(items)

fun ViewPager2.removeItem(item: Any) = adapterBase.removeItem(item)

fun ViewPager2.swapItems(items: Collection<Any>) = adapterBase.swapItems(items)
