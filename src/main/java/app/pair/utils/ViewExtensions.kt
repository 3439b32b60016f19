/*
 * Adds two view helpers. One inflates a layout using a ViewGroup's layout params without attaching
 * it. The other shows a placeholder view while a RecyclerView's adapter is empty.
 * setEmptyResultLayout runs checkIsEmpty once, then again on every adapter change notification.
 * checkIsEmpty adds or removes the placeholder in the RecyclerView's parent.
 */
package app.pair.utils

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

fun ViewGroup.inflate(layoutRes: Int): View =
    LayoutInflater.from(context).inflate(layoutRes, this, false)

/**
 * The adapter must be set first. Each call registers another observer on that adapter and none is
 * removed, so call it once per adapter.
 */
fun RecyclerView.setEmptyResultLayout(emptyView: View) {
    if (adapter == null) {
        throw IllegalStateException("First set RecyclerView.Adapter!")
    }
    checkIsEmpty(this@setEmptyResultLayout, emptyView)

    adapter!!.registerAdapterDataObserver(

        object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                checkIsEmpty(this@setEmptyResultLayout, emptyView)
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                checkIsEmpty(this@setEmptyResultLayout, emptyView)
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
                checkIsEmpty(this@setEmptyResultLayout, emptyView)
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                checkIsEmpty(this@setEmptyResultLayout, emptyView)
            }

            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                checkIsEmpty(this@setEmptyResultLayout, emptyView)
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                checkIsEmpty(this@setEmptyResultLayout, emptyView)
            }

        }
    )
}

/**
 * Does nothing until the RecyclerView has a ViewGroup parent. The placeholder is appended as the
 * last child, and only when it has no parent, so a view held by another container is never moved.
 * removeView is a no-op when it is not a child.
 */
private fun checkIsEmpty(recyclerView: RecyclerView, emptyLayout: View) {
    val parent = recyclerView.parent
    val parentLayout = if (parent is ViewGroup) {
        parent
    } else {
        return
    }

    if (recyclerView.adapter!!.getItemCount() == 0) {
        if (emptyLayout.getParent() == null) {
            parentLayout.addView(emptyLayout)
        }
    } else {
        parentLayout.removeView(emptyLayout)
    }
}
