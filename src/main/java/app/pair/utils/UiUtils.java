/*
 * Display helpers: conversions between dp, sp and pixels, wrapping lists for an adapter, filling
 * the shared empty-state layout, briefly disabling a view against repeated taps, and measuring the
 * status bar with fallbacks.
 */
package app.pair.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import app.pair.App;
import app.pair.R;
import app.pair.models.AdapterItem;

import java.util.ArrayList;
import java.util.List;

public final class UiUtils {
    public static int convertDpToPx(float dp) {
        return convertToPx(1, dp);
    }

    public static float convertPxToDp(int px) {
        DisplayMetrics metrics = App.getContext().getResources()
                .getDisplayMetrics();
        // Divides by density, which does not include the user's font scale. It reads the app's
        // display metrics, not the system metrics that convertToPx uses.
        float dp = px / (metrics.density);
        return dp;
    }

    public static int convertSpToPx(float sp) {
        return convertToPx(2, sp);
    }

    private static int convertToPx(int dimensionUnit, float value) {
        // The dp and sp helpers pass a unit code to TypedValue.applyDimension with the system
        // display metrics, and the cast truncates toward zero, so 1.5 px becomes 1.
        return (int) TypedValue.applyDimension(dimensionUnit, value, Resources.getSystem().getDisplayMetrics());
    }

    /**
     * Keeps input order and wraps every item with the same second argument 1; an empty list gives
     * an empty list, and a null list throws.
     */
    public static <T> List<AdapterItem> convertToAdapterItems(List<T> items) {
        List<AdapterItem> adapterItems = new ArrayList<>();
        for (T item : items) {
            adapterItems.add(new AdapterItem(item, 1));
        }
        return adapterItems;
    }

    public static View getEmptyView(int imageId, int descriptionTextId) {
        ViewGroup emptyView = (ViewGroup) View.inflate(App.getContext(), R.layout.layout_empty_view, null);
        initEmptyView(emptyView, imageId, descriptionTextId);
        return emptyView;
    }

    public static void initEmptyView(ViewGroup emptyView, int imageId, int descriptionTextId) {
        initEmptyView(emptyView, imageId, 0, descriptionTextId);
    }

    /**
     * The header keeps its layout state unless a nonzero id is given, and a zero description id
     * leaves the layout's existing text in place.
     */
    public static void initEmptyView(ViewGroup emptyView, int imageId, int headerTextId, int descriptionTextId) {
        ((ImageView) emptyView.findViewById(R.id.empty_view_image)).setImageResource(imageId);
        if (headerTextId != 0) {
            TextView headerView = (TextView) emptyView.findViewById(R.id.empty_view_text_header);
            headerView.setVisibility(0);
            headerView.setText(headerTextId);
        }
        if (descriptionTextId != 0) {
            ((TextView) emptyView.findViewById(R.id.empty_view_text_description)).setText(descriptionTextId);
        }
    }

    public static void preventDoubleClickWorkaround(View view, long delay) {
        view.setEnabled(false);
        // Re-enabling is posted to the view's message queue, so the view stays disabled for at
        // least delay milliseconds.
        view.postDelayed(() -> view.setEnabled(true), delay);
    }

    public static int getStatusBarHeight(Activity activity) {
        if (activity != null) {
            Rect rectangle = new Rect();
            Window window = activity.getWindow();
            // The visible frame's top is used as the bar height. When it is 0, the platform dimen
            // resource is looked up by name, and a missing resource or a null activity falls back
            // to 24 dp.
            window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
            int statusBarHeight = rectangle.top;
            if (statusBarHeight > 0) return statusBarHeight;
            int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) return activity.getResources().getDimensionPixelSize(resourceId);
        }
        return convertDpToPx(24);
    }
}
