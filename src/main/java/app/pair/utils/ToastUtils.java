/*
 * Shows custom toasts built from inflated layouts, one with a message and an icon and one with a
 * header and a description. Each public method first hides the keyboard through the activity,
 * which must be an AcBase or the cast throws ClassCastException. It then inflates and fills the
 * view and shows a new Toast with the same gravity and duration.
 */
package app.pair.utils;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.pair.R;
import app.pair.activities.AcBase;

public final class ToastUtils {
    public static void showImageToast(Activity context, int messageId, int imageId) {
        // Resolves the string resource on the activity, then delegates to the String overload.
        showImageToast(context, context.getString(messageId), imageId);
    }

    public static void showImageToast(Activity context, String message, int imageId) {
        ((AcBase) context).hideKeyboard();
        View layout = getImageToastView(context, message, imageId);
        Toast toast = new Toast(context);
        toast.setView(layout);
        toast.setGravity(87, 0, 0);
        toast.setDuration(0);
        toast.show();
    }

    public static void showTextToast(Activity context, String header, String text) {
        ((AcBase) context).hideKeyboard();
        View layout = getTextToastView(context, header, text);
        Toast toast = new Toast(context);
        toast.setView(layout);
        toast.setGravity(87, 0, 0);
        toast.setDuration(0);
        toast.show();
    }

    private static View getImageToastView(Activity context, String message, int imageId) {
        // Inflated without a parent because the toast takes the view; the layout must contain both
        // ids, or setText throws NullPointerException.
        View layout = View.inflate(context, R.layout.layout_toast_image, null);
        ((TextView) layout.findViewById(R.id.toast_text)).setText(message);
        ((ImageView) layout.findViewById(R.id.toast_image)).setImageResource(imageId);
        return layout;
    }

    private static View getTextToastView(Activity context, String header, String text) {
        View layout = View.inflate(context, R.layout.layout_toast_text, null);
        ((TextView) layout.findViewById(R.id.toast_text_header)).setText(header);
        ((TextView) layout.findViewById(R.id.toast_text_description)).setText(text);
        return layout;
    }
}
