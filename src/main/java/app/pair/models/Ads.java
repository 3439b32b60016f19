/*
 * Holds an ad banner that can be passed between screens as a Parcelable and stored by Java
 * serialization. Wherever a recycler list shows it, it uses the chats ad layout.
 */
package app.pair.models;

import android.os.Parcel;
import android.os.Parcelable;

import app.pair.R;
import app.pair.adapters.base.recycler.Item;

import java.io.Serializable;
import java.util.List;

/**
 * An advertising banner of the viewer's profile, shown where its placement says.
 */
public class Ads implements Serializable, Parcelable, Item {

    private String placement;
    public List<ImageLinksType> images;
    public String link;

    public Ads() {
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them; changing one order without
     * the other misreads the data.
     */
    private Ads(Parcel in) {
        placement = in.readString();
        // Rebuilds the images list, matching writeTypedList on the writing side.
        images = in.createTypedArrayList(ImageLinksType.CREATOR);
        link = in.readString();
    }

    public static final Creator<Ads> CREATOR = new Creator<Ads>() {
        @Override
        public Ads createFromParcel(Parcel in) {
            return new Ads(in);
        }

        @Override
        public Ads[] newArray(int size) {
            return new Ads[size];
        }
    };

    @Override
    public int describeContents() {
        // Holds no file descriptors, so there are no special contents to flag.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(placement);
        dest.writeTypedList(images);
        dest.writeString(link);
    }

    public String getPlacement() {
        return placement;
    }

    @Override
    public int getItemViewType(int viewType) {
        // The layout id serves as the view type; the argument is ignored.
        return R.layout.item_ads_in_chats;
    }
}
