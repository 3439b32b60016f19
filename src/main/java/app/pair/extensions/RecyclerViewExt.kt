/*
 * Gives a RecyclerView shortcuts that forward item edits and lookups straight to its adapter,
 * which must be an AdapterBase. Each call casts the current adapter again, so the adapter must be
 * set before any of them is used.
 */
package app.pair.extensions

import androidx.recyclerview.widget.RecyclerView
import app.pair.adapters.new_design.AdapterBase

/**
 * The cast throws when the adapter is null or of another type.
 */
val RecyclerView.adapterBase: AdapterBase
    get() = adapter as AdapterBase

fun RecyclerView.addItem(
    index: Int,
    item: Any,
) = adapterBase.addItem(index, item)

fun RecyclerView.addItems(items: Collection<Any>) = adapterBase.addItems(items)

fun RecyclerView.removeItem(item: Any) = adapterBase.removeItem(item)

fun RecyclerView.removeItems(
    positionStart: Int,
    positionEnd: Int,
) = adapterBase.removeItems(positionStart, positionEnd)

fun RecyclerView.swapItems(items: Collection<Any>) = adapterBase.swapItems(items)

fun RecyclerView.clearItems() = adapterBase.clearItems()

fun RecyclerView.hasItem(item: Any): Boolean = adapterBase.hasItem(item)

fun RecyclerView.getItem(position: Int): Any? = adapterBase.getItem(position)

fun RecyclerView.getItemPosition(item: Any): Int = adapterBase.getItemPosition(item)
