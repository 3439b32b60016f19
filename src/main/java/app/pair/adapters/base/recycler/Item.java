package app.pair.adapters.base.recycler;

import app.pair.R;

/**
 * A list row. The returned layout id doubles as the view type; viewType tells the implementer
 * which list asks.
 */
public interface Item {

    int getItemViewType(int viewType);

    default int getItemViewType() {
        return getItemViewType(0);
    }

    default int getLoaderViewType() {
        return R.layout.item_footer_progress_linear_gray;
    }
}
