/*
 * One photo of an album, built by Jackson through the two-argument constructor and passed between
 * Android components as a Parcelable. writeToParcel writes photoId, albumId and then the image,
 * and CREATOR reads them back in that same order, so the two must change together.
 */
package com.nd.module_cloudalbum.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 照片bean：相册中的一张照片及其图片。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class Photo implements Parcelable {

    @JsonProperty("photo_id")
    private String photoId;

    @JsonProperty("album_id")
    private String albumId;

    @JsonProperty("image")
    private Image image;

    /**
     * Jackson has to use this constructor because there is no no-argument one; the image is filled
     * afterwards through its annotated field or setImage.
     */
    @JsonCreator
    public Photo(@JsonProperty("photo_id") String photoId, @JsonProperty("album_id") String albumId) {
        this.photoId = photoId;
        this.albumId = albumId;
    }

    public String getPhotoId() {
        return photoId;
    }

    public String getAlbumId() {
        return albumId;
    }

    public Image getImage() {
        return image;
    }

    public void setImage(Image image) {
        this.image = image;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(photoId);
        dest.writeString(albumId);
        // writeValue stores the Image as a Serializable and also accepts null, which readValue
        // gives back as null.
        dest.writeValue(image);
    }

    public static final Creator<Photo> CREATOR = new Creator<Photo>() {
        @Override
        public Photo createFromParcel(Parcel source) {
            // Java evaluates arguments left to right, so the first string read becomes photoId and
            // the second albumId, matching the write order.
            Photo photo = new Photo(source.readString(), source.readString());
            photo.setImage((Image) source.readValue(Image.class.getClassLoader()));
            return photo;
        }

        @Override
        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };
}
