package app.pair.ui.views

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import com.google.android.material.appbar.MaterialToolbar

/** The app's toolbar: its navigation icon goes back, like the system back button. */
class PairMaterialToolbar(context: Context, attrs: AttributeSet?) : MaterialToolbar(context, attrs) {

    init {
        setNavigationOnClickListener {
            generateSequence(context) { (it as? ContextWrapper)?.baseContext }
                .filterIsInstance<Activity>().firstOrNull()?.onBackPressed()
        }
    }
}
