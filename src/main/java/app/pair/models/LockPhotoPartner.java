package app.pair.models;

import app.pair.R;
import app.pair.adapters.base.recycler.Item;

/**
 * A partner's photo the viewer may not see yet.
 */
public class LockPhotoPartner implements Item {

    public final PhotosEdge photo;

    public LockPhotoPartner(PhotosEdge photo) {
        this.photo = photo;
    }

    @Override
    public int getItemViewType(int viewType) {
        return R.layout.item_partner_profile_lock_photo;
    }
}
