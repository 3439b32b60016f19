package app.pair.utils

import androidx.annotation.DrawableRes
import app.pair.R

object PhotoUtils {

    /** One of the bundled anchor photos of the VIP purchase screen, picked at random. */
    @DrawableRes
    fun getVipAnchorPhotoId(): Int = listOf(
        R.drawable.photo_anchor_1,
        R.drawable.photo_anchor_2,
        R.drawable.photo_anchor_3,
        R.drawable.photo_anchor_4,
        R.drawable.photo_anchor_5,
    ).random()
}
