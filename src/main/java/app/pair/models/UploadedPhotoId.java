package app.pair.models;

/**
 * Answer of a photo upload: the id the server gave the photo.
 */
public class UploadedPhotoId {

    public String id;
}
