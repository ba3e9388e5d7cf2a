/*
 * Carries a list of MarketType values and moves it through a Parcel. writeToParcel stores the
 * count followed by each constant's name. MarketFragmentConfigurationCreator reads them back in
 * the same order and resolves each name with Enum.valueOf. Companion.createDefault builds a
 * configuration that holds every MarketType.
 */
package net.elvalia.marketlibrary.ui;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class MarketFragmentConfiguration implements Parcelable {

    public static final Companion Companion = new Companion(null);
    public static final Creator<MarketFragmentConfiguration> CREATOR = new MarketFragmentConfigurationCreator();
    
    public final List<MarketType> marketTypes;

    public MarketFragmentConfiguration(List<? extends MarketType> marketTypes) {
        Intrinsics.checkNotNullParameter(marketTypes, "marketTypes");
        // The list reference is kept as passed, not copied, so later changes to the caller's list
        // show through. A null list throws at the check above.
        this.marketTypes = (List<MarketType>) marketTypes;
    }

    public final List<MarketType> getMarketTypes() {
        return marketTypes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            // Equality and hashCode depend only on the list, so order and duplicates count.
            if (!(other instanceof MarketFragmentConfiguration) || !Intrinsics.areEqual(this.marketTypes, ((MarketFragmentConfiguration) other).marketTypes)) {
                return false;
            }
        }
        return true;
    }

    public int hashCode() {
        List<MarketType> list = this.marketTypes;
        return list != null ? list.hashCode() : 0;
    }

    public String toString() {
        return "MarketFragmentConfiguration(marketTypes=" + this.marketTypes + ")";
    }

    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        Collection<MarketType> collection = this.marketTypes;
        parcel.writeInt(collection.size());
        for (MarketType marketType : collection) {
            // Only the constant name is written, so reading needs the same constant names. A name
            // with no matching constant makes Enum.valueOf throw IllegalArgumentException on read.
            parcel.writeString(marketType.name());
        }
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final MarketFragmentConfiguration createDefault() {
            // values() keeps declaration order, so the default lists every type in that order.
            return new MarketFragmentConfiguration(ArraysKt.toList(MarketType.values()));
        }
    }

    public static final class MarketFragmentConfigurationCreator implements Creator<MarketFragmentConfiguration> {
        @Override public final MarketFragmentConfiguration createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "in");
            int size = in.readInt();
            ArrayList arrayList = new ArrayList(size);
            // Counts down from the stored size and reads one name per step. A size of 0 yields an
            // empty list.
            for (; size != 0; size--) {
                arrayList.add(Enum.valueOf(MarketType.class, in.readString()));
            }
            return new MarketFragmentConfiguration(arrayList);
        }

        @Override public final MarketFragmentConfiguration[] newArray(int size) {
            return new MarketFragmentConfiguration[size];
        }
    }
}
