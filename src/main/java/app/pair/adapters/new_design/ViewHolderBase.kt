/*
 * Base row holder that inflates the given layout with the parent's params but without attaching
 * it, since RecyclerView attaches rows itself; subclasses fill the row in bind.
 */
package app.pair.adapters.new_design

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView

abstract class ViewHolderBase(
        parent: ViewGroup,
        layoutId: Int
) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layoutId, parent, false)) {

    /**
     * Receives the raw list item, so each subclass casts it to its own type.
     */
    abstract fun bind(item: Any)

    protected fun getString(@StringRes resId: Int): String =
            itemView.context.getString(resId)

    protected fun getString(@StringRes resId: Int, vararg formatArgs: Any?): String =
            itemView.context.getString(resId, *formatArgs)
}
