/*
 * Bundles one render job so it can be passed between Android components as a Parcelable: an
 * ordered list of FfmpegInput layers, a boolean flag, the output file path and a total duration.
 * Instances come from the constructor or from Companion.create, and both reject a null list or a
 * null path. Equality and hashing cover all four values, and the list is compared element by
 * element through each input's own equals. writeToParcel and the nested Creator walk the fields in
 * the same fixed order, so a parcelled config reads back as an equal object.
 */
package com.elvalia.loopplib.saver.ffmpeg;

import android.os.Parcel;
import android.os.Parcelable;

import com.elvalia.loopplib.saver.ffmpeg.input.FfmpegInput;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class FFmpegConfig implements Parcelable {
    public static final Companion Companion;
    public static final Parcelable.Creator<FFmpegConfig> CREATOR;
    /**
     * The caller's list is kept as passed, not copied, so later changes to that list show through
     * this config and change its hashCode.
     */
    public final List<FfmpegInput> inputs;
    public final boolean isPro;
    public final String outputFilePath;
    public final long totalDuration;

    public final List<FfmpegInput> getInputs() {
        return this.inputs;
    }

    public final String getOutputFilePath() {
        return this.outputFilePath;
    }

    public final long getTotalDuration() {
        return this.totalDuration;
    }

    /**
     * The wildcard lets callers pass a list typed as a single subclass, such as List<WebmInput>;
     * the cast below only widens how the elements are viewed.
     */
    public FFmpegConfig(List<? extends FfmpegInput> inputList, boolean isPro, String outputFilePath, long totalDuration) {
        super();
        Intrinsics.checkNotNullParameter(inputList, "inputList");
        Intrinsics.checkNotNullParameter(outputFilePath, "outputFilePath");
        this.inputs = (List<FfmpegInput>) inputList;
        this.isPro = isPro;
        this.outputFilePath = outputFilePath;
        this.totalDuration = totalDuration;
    }

    public static FFmpegConfig create(List<? extends FfmpegInput> inputList, boolean isPro, String outputFilePath, long totalDuration) {
        return Companion.create(inputList, isPro, outputFilePath, totalDuration);
    }

    public static final class Companion {

        public Companion() {
        }

        /**
         * Repeats the constructor's null checks and then delegates to it, so both entry points
         * enforce the same preconditions.
         */
        public final FFmpegConfig create(List<? extends FfmpegInput> inputList, boolean isPro, String outputFilePath, long totalDuration) {
            Intrinsics.checkNotNullParameter(inputList, "inputList");
            Intrinsics.checkNotNullParameter(outputFilePath, "outputFilePath");
            return new FFmpegConfig(inputList, isPro, outputFilePath, totalDuration);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        // The same reference returns true at once; otherwise a non-FFmpegConfig, then the list,
        // flag, path and duration are checked in turn, and the first mismatch returns false.
        if (this != other) {
            if (other instanceof FFmpegConfig) {
                FFmpegConfig config = (FFmpegConfig) other;
                if (Intrinsics.areEqual(this.inputs, config.inputs)) {
                    if (this.isPro != config.isPro) {
                        return false;
                    }

                    if (!Intrinsics.areEqual(this.outputFilePath, config.outputFilePath)) {
                        return false;
                    }

                    if (this.totalDuration != config.totalDuration) {
                        return false;
                    }
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }

        return true;
    }

    @Override
    public int hashCode() {
        int inputsHash = this.inputs.hashCode();
        int proHash = this.isPro ? 1 : 0;

        // Combines the fields with the multiplier 31, in the same order equals checks them. For
        // example, an empty list (hash 1) with isPro true gives (1*31+1)*31 = 992 before the path
        // and duration terms are added.
        return ((inputsHash * 31 + proHash) * 31 + this.outputFilePath.hashCode()) * 31 + Long.hashCode(this.totalDuration);
    }

    @Override
    public String toString() {
        return "FFmpegConfig(inputList=" + this.inputs + ", isPro=" + this.isPro + ", outputFilePath=" + this.outputFilePath + ", totalDuration=" + this.totalDuration + ')';
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        List<FfmpegInput> inputList = this.inputs;
        // The count goes first so the reader knows how many readParcelable calls to make; the full
        // order of size, inputs, flag, path, duration must match createFromParcel exactly.
        out.writeInt(inputList.size());

        for (FfmpegInput input : inputList) {
            // writeParcelable records each element's concrete class, so the reader rebuilds the
            // right FfmpegInput subclass.
            out.writeParcelable(input, flags);
        }

        out.writeInt(this.isPro ? 1 : 0);
        out.writeString(this.outputFilePath);
        out.writeLong(this.totalDuration);
    }

    static {
        // The static final fields are assigned here rather than where they are declared, and both
        // are set before any instance can be built.
        CREATOR = new Creator();
        Companion = new Companion();
    }

    private static final class Creator implements Parcelable.Creator<FFmpegConfig> {

        /**
         * The implementation as read the object from the parcel
         */
        @Override
        public FFmpegConfig createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            int size = parcel.readInt();
            // A negative count would make the ArrayList constructor throw before the loop runs.
            List result = new ArrayList(size);
            for (int index = 0; index != size; index++) {
                // FFmpegConfig's class loader is used to look up each stored subclass and its
                // CREATOR.
                result.add(parcel.readParcelable(FFmpegConfig.class.getClassLoader()));
            }

            // Any non-zero value reads as true, which mirrors the 1/0 written for the flag.
            boolean isPro = parcel.readInt() != 0;
            // If the parcel holds a null string here, the constructor's null check rejects it
            // rather than building a config with a null path.
            String outputFilePath = parcel.readString();
            long totalDuration = parcel.readLong();
            return new FFmpegConfig(result, isPro, outputFilePath, totalDuration);
        }

        /**
         * The implementation as create the array of size "size"
         */
        @Override
        public FFmpegConfig[] newArray(int size) {
            return new FFmpegConfig[size];
        }
    }
}
