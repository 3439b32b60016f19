package app.pair.models;

import app.pair.R;
import app.pair.adapters.base.recycler.Item;

/**
 * The day separator above a day's first chat message.
 */
public class ChatDate implements Item {

    private final long millis;

    public ChatDate(Long millis) {
        this.millis = millis;
    }

    public long getMillis() {
        return millis;
    }

    @Override
    public int getItemViewType(int viewType) {
        return R.layout.item_chat_date_separator;
    }
}
