package app.pair.adapters.decorators

import android.content.Context
import androidx.recyclerview.widget.DividerItemDecoration

/** A plain list divider; the drawable comes from setDrawable. */
class DividerDecoration(context: Context, orientation: Int) : DividerItemDecoration(context, orientation)
