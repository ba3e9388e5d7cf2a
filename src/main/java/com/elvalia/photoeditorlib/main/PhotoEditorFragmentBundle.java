/*
 * Bundles what an editor screen is opened with into one Parcelable value: the image file path, the
 * set of tabs to show, and an optional deep link result. writeToParcel writes the path string,
 * then the tab config's own layout inline, then the deep link parcelable. CREATOR reads the three
 * back in exactly that order, so this layout and PhotoEditorTabConfig's layout must stay in step.
 * equals and hashCode cover all three fields, and deepLinkResult may be null.
 */
package com.elvalia.photoeditorlib.main;

import android.os.Parcel;
import android.os.Parcelable;

import com.elvalia.deeplinklib.model.DeepLinkResult;

import kotlin.jvm.internal.Intrinsics;

public final class PhotoEditorFragmentBundle implements Parcelable {

    public static final Creator<PhotoEditorFragmentBundle> CREATOR = new Creator<PhotoEditorFragmentBundle>() {
        @Override // android.os.Parcelable.Creator
        public PhotoEditorFragmentBundle createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "in");
            // The tab config is read through its CREATOR because it was written without a class
            // header. The deep link result is read with this class's loader and may come back
            // null. A null string from readString would be rejected by the constructor.
            return new PhotoEditorFragmentBundle(in.readString(), PhotoEditorTabConfig.CREATOR.createFromParcel(in), (DeepLinkResult) in.readParcelable(PhotoEditorFragmentBundle.class.getClassLoader()));
        }

        @Override // android.os.Parcelable.Creator
        public PhotoEditorFragmentBundle[] newArray(int size) {
            return new PhotoEditorFragmentBundle[size];
        }
    };
    public final DeepLinkResult deepLinkResult;
    public final String filePath;
    public final PhotoEditorTabConfig tabConfig;

    /**
     * filePath and tabConfig must be non-null; deepLinkResult is the only optional field.
     */
    public PhotoEditorFragmentBundle(String filePath, PhotoEditorTabConfig tabConfig, DeepLinkResult deepLinkResult) {
        Intrinsics.checkNotNullParameter(filePath, "filePath");
        Intrinsics.checkNotNullParameter(tabConfig, "tabConfig");
        this.filePath = filePath;
        this.tabConfig = tabConfig;
        this.deepLinkResult = deepLinkResult;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof PhotoEditorFragmentBundle) {
                PhotoEditorFragmentBundle photoEditorFragmentBundle = (PhotoEditorFragmentBundle) obj;
                return Intrinsics.areEqual(this.filePath, photoEditorFragmentBundle.filePath) && Intrinsics.areEqual(this.tabConfig, photoEditorFragmentBundle.tabConfig) && Intrinsics.areEqual(this.deepLinkResult, photoEditorFragmentBundle.deepLinkResult);
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String path = this.filePath;
        // Fields are combined with the usual 31 multiplier. The null branch only matters for
        // deepLinkResult, since the constructor rejects null for the other two fields.
        int hashCode = (path != null ? path.hashCode() : 0) * 31;
        PhotoEditorTabConfig photoEditorTabConfig = this.tabConfig;
        int combined = (hashCode + (photoEditorTabConfig != null ? photoEditorTabConfig.hashCode() : 0)) * 31;
        DeepLinkResult deepLinkResult = this.deepLinkResult;
        return combined + (deepLinkResult != null ? deepLinkResult.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "PhotoEditorFragmentBundle(filePath=" + this.filePath + ", tabConfig=" + this.tabConfig + ", deepLinkResult=" + this.deepLinkResult + ")";
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeString(this.filePath);
        // The tab config is written inline with flags 0, so no type name comes before it. It must
        // therefore be read with PhotoEditorTabConfig.CREATOR, not with readParcelable.
        this.tabConfig.writeToParcel(parcel, 0);
        // writeParcelable records a null value, which is how an absent deep link result survives
        // the round trip.
        parcel.writeParcelable(this.deepLinkResult, flags);
    }

    public final DeepLinkResult getDeepLinkResult() {
        return this.deepLinkResult;
    }

    public final String getFilePath() {
        return this.filePath;
    }

    public final PhotoEditorTabConfig getTabConfig() {
        return this.tabConfig;
    }
}
