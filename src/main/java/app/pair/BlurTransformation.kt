/*
 * Glide bitmap transformation that blurs an image. It shrinks the source by the sampling factor,
 * runs RenderScript's intrinsic blur with the given radius over the smaller bitmap, and returns
 * that bitmap. equals, hashCode and updateDiskCacheKey all depend only on radius and sampling, so
 * Glide treats instances with equal settings as the same transformation when caching.
 */
package app.pair

import android.content.Context
import android.graphics.Bitmap
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest
import java.util.Objects

class BlurTransformation @JvmOverloads constructor(
    private val context: Context,
    private val radius: Int = DEFAULT_RADIUS,
    private val sampling: Int = DEFAULT_SAMPLING
) : BitmapTransformation() {
    companion object {
        private const val ID = "app.pair.BlurTransformation"
        private const val DEFAULT_RADIUS = 20
        private const val DEFAULT_SAMPLING = 4
    }

    override fun transform(
        pool: BitmapPool,
        toTransform: Bitmap,
        outWidth: Int,
        outHeight: Int
    ): Bitmap {
        // Dimensions use integer division, so 400x300 with sampling 4 becomes 100x75. The result
        // is not resized to outWidth and outHeight, and a sampling of 0 throws
        // ArithmeticException.
        val inputBitmap = Bitmap.createScaledBitmap(
            toTransform,
            toTransform.width / sampling, toTransform.height / sampling, false
        )

        val rs = RenderScript.create(context)

        val allocationIn: Allocation = Allocation.createFromBitmap(rs, inputBitmap)
        // The output allocation has the same type as the input, so the blurred pixels can be
        // copied straight back into inputBitmap.
        val allocationOut = Allocation.createTyped(rs, allocationIn.type)

        val blurFilter: ScriptIntrinsicBlur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
        // ScriptIntrinsicBlur accepts radii above 0 and up to 25, and the default of 20 falls
        // inside that range.
        blurFilter.setRadius(radius.toFloat())
        blurFilter.setInput(allocationIn)
        blurFilter.forEach(allocationOut)

        // The blurred pixels overwrite the scaled bitmap, which is what gets returned; the pool is
        // not used.
        allocationOut.copyTo(inputBitmap)

        // A RenderScript context is created and destroyed on every transform call.
        rs.destroy()
        return inputBitmap
    }

    override fun equals(other: Any?): Boolean {
        return other is BlurTransformation &&
                other.radius == radius &&
                other.sampling == sampling
    }

    override fun hashCode(): Int {
        return Objects.hash("app.pair.BlurTransformation", radius, sampling)
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // The identifier plus both settings form the disk cache key, so changing either setting
        // produces a separately cached result.
        messageDigest.update(ID.toByteArray(Charsets.UTF_8))
        messageDigest.update(radius.toByte())
        messageDigest.update(sampling.toByte())
    }
}
