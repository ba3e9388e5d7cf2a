/*
 * Describes the ordered list of editor tools shown as tabs, wrapping a list of Action values as a
 * Parcelable. In a parcel the list is a count followed by each action's enum name. CREATOR turns
 * those names back into constants with Enum.valueOf, so the stored form depends on constant names
 * rather than declaration order. Equality and hashing follow the list, including its order.
 * Companion.createDefault supplies the full tool list in its display order.
 */
package com.elvalia.photoeditorlib.main;

import android.os.Parcel;
import android.os.Parcelable;

import com.elvalia.photoeditorlib.main.action.Action;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class PhotoEditorTabConfig implements Parcelable {

    public static final Companion companion = new Companion(null);
    public static final Creator<PhotoEditorTabConfig> CREATOR = new Creator<PhotoEditorTabConfig>() {
        @Override // android.os.Parcelable.Creator
        public PhotoEditorTabConfig createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "in");
            // This is the count written by writeToParcel; a count of zero gives an empty list.
            int count = in.readInt();
            ArrayList tabs = new ArrayList(count);
            while (count != 0) {
                // Enum.valueOf throws IllegalArgumentException if a stored name no longer matches
                // any Action constant, for example after a rename.
                tabs.add(Enum.valueOf(Action.class, in.readString()));
                count--;
            }
            return new PhotoEditorTabConfig(tabs);
        }

        @Override // android.os.Parcelable.Creator
        public PhotoEditorTabConfig[] newArray(int size) {
            return new PhotoEditorTabConfig[size];
        }
    };
    public final List<Action> tabs;

    public PhotoEditorTabConfig(List<? extends Action> tabs) {
        Intrinsics.checkNotNullParameter(tabs, "tabs");
        // Keeps the caller's list reference as is; no copy is made here.
        this.tabs = (List<Action>) tabs;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof PhotoEditorTabConfig) {
                return Intrinsics.areEqual(this.tabs, ((PhotoEditorTabConfig) obj).tabs);
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        List<Action> list = this.tabs;
        if (list != null) {
            // Delegates to List.hashCode, so the same actions in the same order hash alike, and a
            // reordered list usually hashes differently.
            return list.hashCode();
        }
        return 0;
    }

    @Override
    public String toString() {
        return "PhotoEditorTabConfig(tabs=" + this.tabs + ")";
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        List<Action> list = this.tabs;
        // The layout is the size, then one name per action. For example, [FILTER, TEXT] writes 2,
        // then "FILTER", then "TEXT".
        parcel.writeInt(list.size());
        for (Action action : list) {
            parcel.writeString(action.name());
        }
    }

    public final List<Action> getTabs() {
        return this.tabs;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final PhotoEditorTabConfig createDefault() {
            // Lists all fourteen Action constants once each, in an order that differs from the
            // enum's declaration order.
            return new PhotoEditorTabConfig(CollectionsKt.listOf(new Action[]{Action.SHOW_CROP_CONTROLLER, Action.FILTER, Action.SPIRAL, Action.DRIP, Action.STICKER, Action.TEXT, Action.MAGIC, Action.SKETCH, Action.PORTRAIT, Action.FIT, Action.GLITCH, Action.LIGHT_FX, Action.ADJUST, Action.MIRROR}));
        }
    }
}
