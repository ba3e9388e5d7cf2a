/*
 * Holds a list of MarketTabItem entries and passes it through a Parcel. The no-argument
 * constructor goes through the mask constructor so the state starts with an empty list. copyWith
 * wraps another list in a new state. The creator restores the list by reading the count and then
 * each item written with writeParcelable.
 */
package net.elvalia.marketlibrary.ui;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class MarketFragmentViewState implements Parcelable {
    
    public static final Creator<MarketFragmentViewState> CREATOR = new MarketFragmentViewStateCreator();
    
    public final List<MarketTabItem> marketTabItemList;
    
    public MarketFragmentViewState() {
        this(null, 1, null);
    }

    public MarketFragmentViewState(List<? extends MarketTabItem> marketTabItemList) {
        Intrinsics.checkNotNullParameter(marketTabItemList, "marketTabItemList");
        // The list is stored as passed, without a copy.
        this.marketTabItemList = (List<MarketTabItem>) marketTabItemList;
    }

    /**
     * If bit 0 of mask is set, marketTabItemList is replaced by a new empty ArrayList. The
     * no-argument constructor passes 1, so it always starts empty. Other bits and marker are
     * ignored.
     */
    public MarketFragmentViewState(List marketTabItemList, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? new ArrayList() : marketTabItemList);
    }


    /**
     * Returns a new instance and leaves this one unchanged.
     */
    public final MarketFragmentViewState copyWith(List<? extends MarketTabItem> marketTabItemList) {
        Intrinsics.checkNotNullParameter(marketTabItemList, "marketTabItemList");
        return new MarketFragmentViewState(marketTabItemList);
    }

    public final List<MarketTabItem> getMarketTabItemList() {
        return marketTabItemList;
    }

    public final int getVersion() {
        return 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            // Two states are equal when their lists are equal element by element, which relies on
            // each item's own equals.
            if (other instanceof MarketFragmentViewState && Intrinsics.areEqual(this.marketTabItemList, ((MarketFragmentViewState) other).marketTabItemList)) {
                return true;
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        List<MarketTabItem> list = this.marketTabItemList;
        return list != null ? list.hashCode() : 0;
    }

    public String toString() {
        return "MarketFragmentViewState(marketTabItemList=" + this.marketTabItemList + ")";
    }

    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        Collection<MarketTabItem> collection = this.marketTabItemList;
        parcel.writeInt(collection.size());
        for (MarketTabItem marketTabItem : collection) {
            // writeParcelable records each item's class along with its data, so a list that mixes
            // FontMarketTabItem and StickerMarketTabItem comes back with the right subclass for
            // each item.
            parcel.writeParcelable(marketTabItem, flags);
        }
    }

    public static final class MarketFragmentViewStateCreator implements Creator<MarketFragmentViewState> {
        @Override public final MarketFragmentViewState createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "in");
            int size = in.readInt();
            ArrayList arrayList = new ArrayList(size);
            for (; size != 0; size--) {
                // The class loader of this class is used to find each item's CREATOR. The cast
                // assumes every stored item is a MarketTabItem.
                arrayList.add((MarketTabItem) in.readParcelable(MarketFragmentViewState.class.getClassLoader()));
            }
            return new MarketFragmentViewState(arrayList);
        }

        @Override public final MarketFragmentViewState[] newArray(int size) {
            return new MarketFragmentViewState[size];
        }
    }
}
