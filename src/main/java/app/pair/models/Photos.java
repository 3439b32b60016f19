/*
 * A page of a user's photos as edges, with a total count and page info, passed between screens as
 * a Parcelable. getMainPhotosEdge picks the main photo from the edges, and getExcludeIds collects
 * the ids already loaded so a request for the next page can leave them out. The local gift flag
 * travels through a Parcel but not through Java serialization.
 */
package app.pair.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A page of a user's photos.
 */
public class Photos implements Serializable, Parcelable {

    /**
     * Starts empty, so the getters and loops never meet a null list on a freshly built instance.
     */
    private List<PhotosEdge> edges = new ArrayList<>();
    private Integer totalCount;
    public PageInfo pageInfo;
    /**
     * Local only: a gift was already sent from this user's photo gallery.
     */
    public transient boolean giftAlreadySentFromGallery;

    public Photos() {
    }

    private Photos(Parcel in) {
        edges = in.createTypedArrayList(PhotosEdge.CREATOR);
        // readValue keeps a null total count as null, unlike readInt, which could not represent
        // the absent case.
        totalCount = (Integer) in.readValue(Integer.class.getClassLoader());
        pageInfo = in.readParcelable(PageInfo.class.getClassLoader());
        // The transient modifier only keeps this flag out of Java serialization; it still travels
        // in the Parcel as one byte, 1 for true and 0 for false.
        giftAlreadySentFromGallery = in.readByte() == 1;
    }

    public static final Creator<Photos> CREATOR = new Creator<Photos>() {
        @Override
        public Photos createFromParcel(Parcel in) {
            return new Photos(in);
        }

        @Override
        public Photos[] newArray(int size) {
            return new Photos[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor exactly: edges, count, page info, then
        // the flag byte.
        dest.writeTypedList(edges);
        dest.writeValue(totalCount);
        dest.writeParcelable(pageInfo, flags);
        dest.writeByte((byte) (giftAlreadySentFromGallery ? 1 : 0));
    }

    public List<PhotosEdge> getEdges() {
        return edges;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * The edge of the photo marked main, or null when none is.
     */
    public PhotosEdge getMainPhotosEdge() {
        // Skips edges whose node is null, and treats a null main flag as not main through
        // Boolean.TRUE.equals. The first matching edge wins, so with two main photos only the
        // earlier one is returned.
        for (PhotosEdge edge : edges) {
            if (edge.getNode() != null && Boolean.TRUE.equals(edge.getNode().getMain())) return edge;
        }
        return null;
    }

    /**
     * Ids of the photos already held, so the next page leaves them out.
     */
    public List<String> getExcludeIds() {
        // Keeps edge order and skips null nodes and null ids; for edges with ids x, null and y the
        // result is [x, y].
        List<String> ids = new ArrayList<>();
        for (PhotosEdge edge : edges) {
            if (edge.getNode() != null && edge.getNode().getId() != null) ids.add(edge.getNode().getId());
        }
        return ids;
    }

    public boolean isGiftAlreadySentFromGallery() {
        return giftAlreadySentFromGallery;
    }
}
