/*
 * Holds one photo as a graph edge wrapping a PhotosNode, so it can be passed between Android
 * components or serialized, and also serves as a recycler Item. Parcelling writes and reads only
 * the node. getItemViewType turns a caller-supplied code into the layout used to show the photo.
 */
package app.pair.models;

import android.os.Parcel;
import android.os.Parcelable;

import app.pair.R;
import app.pair.adapters.base.recycler.Item;

import java.io.Serializable;

public class PhotosEdge implements Serializable, Parcelable, Item {

    public static final int PARTNER_PROFILE_PHOTO_VIEW_TYPE = 1;
    public static final int CARD_PHOTO_VIEW_TYPE = 3;
    public static final int MATCH_PHOTO_VIEW_TYPE = 4;

    /**
     * Marked transient, so Java serialization skips these. writeToParcel does not write them
     * either, so after a parcel round trip both are null.
     */
    transient public String mUuid;
    transient public String mLocalPath;

    private PhotosNode node;

    /**
     * Reads back the single node that writeToParcel wrote. A null node written is read back as
     * null.
     */
    private PhotosEdge(Parcel in) {
        node = in.readParcelable(PhotosNode.class.getClassLoader());
    }

    public PhotosEdge() {
    }

    public static final Creator<PhotosEdge> CREATOR = new Creator<PhotosEdge>() {
        @Override
        public PhotosEdge createFromParcel(Parcel in) {
            return new PhotosEdge(in);
        }

        @Override
        public PhotosEdge[] newArray(int size) {
            return new PhotosEdge[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(node, flags);
    }


    public PhotosNode getNode() {
        return node;
    }

    public void setNode(PhotosNode node) {
        this.node = node;
    }

    /**
     * The argument is matched against the view type constants, not against a list index. For
     * example, 3 gives item_card_photo and 4 gives item_match_photo. Any other code, such as 2,
     * returns 0.
     */
    @Override
    public int getItemViewType(int position) {
        switch (position) {
            case PARTNER_PROFILE_PHOTO_VIEW_TYPE:
                return R.layout.item_partner_profile_photo;
            case CARD_PHOTO_VIEW_TYPE:
                return R.layout.item_card_photo;
            case MATCH_PHOTO_VIEW_TYPE:
                return R.layout.item_match_photo;
            default:
                return 0;
        }
    }
}
