/*
 * Wraps GlideApp requests, each bound to the view or fragment it loads into. The face methods
 * share userFace, which sets a stub chosen by sex for the placeholder, error and null-url cases.
 * Each face method then adds a circle crop, a blur, or no cross-fade before loading into the view.
 */
package app.pair.utils;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;

import app.pair.BlurTransformation;
import app.pair.R;
import app.pair.modules.GlideApp;
import app.pair.modules.GlideRequest;

/**
 * Glide loads of photos into image views. User faces fall back to the stub of the user's sex while
 * loading or when there is no url.
 */
public final class ImageUtils {

    private ImageUtils() {
    }

    public static void setCircleImageForUserFace(@Nullable String url, ImageView view, @Nullable String sex) {
        userFace(url, view, sex).circleCrop().into(view);
    }

    public static void setCircleImageForUserFaceWithBlur(@Nullable String url, ImageView view, @Nullable String sex) {
        // Blurs first and then crops to a circle, so the circle's edge stays sharp.
        userFace(url, view, sex)
                .transform(new MultiTransformation<>(new BlurTransformation(view.getContext()), new CircleCrop()))
                .into(view);
    }

    public static void setCircleImageForUserFaceWithoutAnimation(@Nullable String url, ImageView view, @Nullable String sex) {
        // dontAnimate shows the image without the cross-fade from the stub.
        userFace(url, view, sex).circleCrop().dontAnimate().into(view);
    }

    public static void setCircleImageByUrl(String url, ImageView view) {
        GlideApp.with(view).load(url).circleCrop().into(view);
    }

    public static void setImageByUrl(@Nullable String url, ImageView view) {
        GlideApp.with(view).load(url).into(view);
    }

    public static void setImageByUrlInGoodQuality(@Nullable String url, ImageView view) {
        GlideApp.with(view).load(url).format(DecodeFormat.PREFER_ARGB_8888).into(view);
    }

    /**
     * @param placeholder drawable shown while loading, 0 for none
     * @param listener    told when the GIF is ready or failed, may be null
     */
    public static void setGifByUrl(Fragment fragment, String url, ImageView view, @DrawableRes int placeholder,
                                   @Nullable RequestListener<GifDrawable> listener) {
        // Bound to the fragment, the load follows the fragment's lifecycle rather than the view's.
        GlideApp.with(fragment).asGif().load(url).placeholder(placeholder).listener(listener).into(view);
    }

    public static void clearImage(ImageView view) {
        // Cancels any load into the view and frees what it shows.
        GlideApp.with(view).clear(view);
    }

    private static GlideRequest<Drawable> userFace(@Nullable String url, ImageView view, @Nullable String sex) {
        // No sex means stub 0, that is, no stub drawable. "male" picks the male stub, and any
        // other value picks the female one.
        @DrawableRes int stub = sex == null ? 0 : "male".equals(sex) ? R.drawable.ic_photo_stub_male : R.drawable.ic_photo_stub_female;
        // The placeholder shows while loading, error shows after a failed load, and fallback shows
        // for a null url.
        return GlideApp.with(view).load(url).placeholder(stub).error(stub).fallback(stub);
    }
}
