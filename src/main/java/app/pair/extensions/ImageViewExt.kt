/*
 * Loads an image from a URL into the view through Glide, with a cross-fade and a disk cache of the
 * fetched source data. A blurred request gets the blur transform and no placeholder, while an
 * unblurred one shows a small spinning progress circle until the image arrives. When a callback is
 * given, a custom target sets the drawable on the view first and then hands the same drawable to
 * the callback.
 */
package app.pair.extensions

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import app.pair.BlurTransformation
import app.pair.R
import app.pair.modules.GlideApp
import app.pair.modules.GlideRequest
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.bumptech.glide.request.transition.Transition

/**
 * Load image to imageview by url
 *
 * @param url
 * @param applyBlur by default blur won't be applied
 * @param onResourceReady callback which will be called when resource is ready
 */
fun ImageView.loadByUrl(
    url: String?,
    applyBlur: Boolean = false,
    onResourceReady: ((Drawable) -> Unit)? = null,
) {
    val request: GlideRequest<Drawable> =
        GlideApp.with(context).load(url)
    request.transition(DrawableTransitionOptions.withCrossFade(DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()))
    // DATA caches only the original downloaded data, not the blurred or otherwise transformed
    // result.
    request.apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA))
    if (applyBlur) {
        request.transform(BlurTransformation(context))
    } else {
        val circularProgressDrawable =
            CircularProgressDrawable(context).apply {
                setColorSchemeColors(
                    ContextCompat.getColor(
                        context,
                        R.color.disabled_text_icons,
                    ),
                )
                strokeWidth = 2.dp.toFloat()
                centerRadius = 6.dp.toFloat()
                // Started here so the placeholder animates while the load runs.
                start()
            }
        request.placeholder(circularProgressDrawable)
    }

    if (onResourceReady == null) {
        request.into(this)
    } else {
        request.into(object : DrawableImageViewTarget(this) {
            override fun onResourceReady(
                resource: Drawable,
                transition: Transition<in Drawable>?,
            ) {
                // Calling super first puts the drawable into the view before the callback sees it.
                super.onResourceReady(resource, transition)
                onResourceReady.invoke(resource)
            }
        })
    }
}
