package app.pair.utils

import androidx.annotation.StringRes
import app.pair.App
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateFormatter {

    /** Formats with the pattern string [patternRes]; Locale.US keeps server formats digit-stable. */
    fun formatDate(date: Date, @StringRes patternRes: Int): String =
        SimpleDateFormat(App.context.getString(patternRes), Locale.US).format(date)
}
