package app.pair.models;

import app.pair.R;
import app.pair.adapters.base.recycler.Item;

/**
 * The send-a-gift page that closes a partner's photo gallery.
 */
public class GiftPartner implements Item {

    @Override
    public int getItemViewType(int viewType) {
        return R.layout.item_partner_profile_send_gift;
    }
}
