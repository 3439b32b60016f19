/*
 * Describes one photo's data, filled from JSON through Gson field mappings and carried between
 * Android components as a Parcelable. It holds an id, private, main and moderated flags, big and
 * preview image parts, and viewer-related data. The parcel constructor and writeToParcel must
 * handle the fields in the same order, since a Parcel is read back positionally.
 */
package app.pair.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PhotosNode implements Serializable, Parcelable {

    private String id;

    /**
     * Java does not allow private as a field name, so the JSON key "private" is mapped onto
     * _private.
     */
    @SerializedName("private")
    private Boolean _private;
    private Boolean main;
    private Boolean moderated;

    @SerializedName("photo_big")
    private PhotoBig photoBig;

    @SerializedName("photo_preview")
    private PhotoPreview photoPreview;

    private PhotosViewerRelated viewerRelated;

    /**
     * Starts with empty big and preview image objects so that their getters return non-null right
     * after construction. viewerRelated is not created here and stays null until set by parsing or
     * a parcel.
     */
    public PhotosNode() {
        photoBig = new PhotoBig();
        photoPreview = new PhotoPreview();
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: id, three flags, then the three
     * nested parcelables. Reordering either side would shift every value after the change.
     */
    private PhotosNode(Parcel in) {
        id = in.readString();
        _private = (Boolean) in.readValue(Boolean.class.getClassLoader());
        main = (Boolean) in.readValue(Boolean.class.getClassLoader());
        moderated = (Boolean) in.readValue(Boolean.class.getClassLoader());
        photoBig = in.readParcelable(PhotoBig.class.getClassLoader());
        photoPreview = in.readParcelable(PhotoPreview.class.getClassLoader());
        viewerRelated = in.readParcelable(PhotosViewerRelated.class.getClassLoader());
    }

    public static final Creator<PhotosNode> CREATOR = new Creator<PhotosNode>() {
        @Override
        public PhotosNode createFromParcel(Parcel in) {
            return new PhotosNode(in);
        }

        @Override
        public PhotosNode[] newArray(int size) {
            return new PhotosNode[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        // writeValue records null as its own value, so a flag that was missing in the JSON is
        // still null after the round trip, unlike writing a plain boolean.
        dest.writeValue(_private);
        dest.writeValue(main);
        dest.writeValue(moderated);
        dest.writeParcelable(photoBig, flags);
        dest.writeParcelable(photoPreview, flags);
        dest.writeParcelable(viewerRelated, flags);
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    // Reports the private flag as received; a missing flag counts as not private.
    public Boolean getPrivate() {
        return Boolean.TRUE.equals(_private);
    }

    public void setPrivate(Boolean _private) {
        this._private = _private;
    }

    public Boolean getMain() {
        return main;
    }

    public void setMain(Boolean main) {
        this.main = main;
    }

    public Boolean getModerated() {
        return moderated;
    }

    public PhotoBig getPhotoBig() {
        return photoBig;
    }

    public void setPhotoBig(PhotoBig photoBig) {
        this.photoBig = photoBig;
    }

    public PhotoPreview getPhotoPreview() {
        return photoPreview;
    }

    public void setPhotoPreview(PhotoPreview photoPreview) {
        this.photoPreview = photoPreview;
    }

    public PhotosViewerRelated getViewerRelated() {
        return viewerRelated;
    }
}
