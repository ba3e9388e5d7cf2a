/*
 * Holds whether the previous and next history buttons are enabled, as an immutable pair of flags
 * that can be compared by value and passed through a Parcel. In a parcel the state is two ints,
 * the previous flag and then the next flag; writeToParcel writes them and CREATOR reads them back
 * in that same order. getPrevBtnColor and getNextBtnColor turn each flag into a resolved color
 * from the shared active or passive history button resource, so one state object styles both
 * buttons. Companion.createDefault gives the state with both buttons off.
 */
package com.elvalia.photoeditorlib.main;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.core.content.ContextCompat;

import app.editor.res.EditorColors;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class HistoryViewState implements Parcelable {

    public static final Creator<HistoryViewState> CREATOR = new Creator<HistoryViewState>() {
        @Override
        public HistoryViewState createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "in");
            // A nonzero int reads as true. The first int read is the previous flag and the second
            // is the next flag, matching the order in writeToParcel.
            return new HistoryViewState(in.readInt() != 0, in.readInt() != 0);
        }

        @Override
        public HistoryViewState[] newArray(int size) {
            return new HistoryViewState[size];
        }
    };
    public static final Companion companion = new Companion(null);
    public final boolean isPrevBtnActive;
    public final boolean isNextBtnActive;

    public HistoryViewState(boolean isPrevBtnActive, boolean isNextBtnActive) {
        this.isPrevBtnActive = isPrevBtnActive;
        this.isNextBtnActive = isNextBtnActive;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof HistoryViewState) {
                HistoryViewState historyViewState = (HistoryViewState) obj;
                return isPrevBtnActive == historyViewState.isPrevBtnActive && isNextBtnActive == historyViewState.isNextBtnActive;
            }
            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Gives one of four distinct values, so the four states never collide: both off is 0, only
        // next is 1, only previous is 31, and both on is 32.
        int prevHash = isPrevBtnActive ? 1 : 0;
        int result = prevHash * 31;
        int nextHash = isNextBtnActive ? 1 : 0;
        return result + nextHash;
    }

    @Override
    public String toString() {
        return "HistoryViewState(isPrevBtnActive=" + isPrevBtnActive + ", isNextBtnActive=" + isNextBtnActive + ")";
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // Booleans are written as 1 or 0. Changing the order or the number of ints here breaks
        // createFromParcel.
        parcel.writeInt(isPrevBtnActive ? 1 : 0);
        parcel.writeInt(isNextBtnActive ? 1 : 0);
    }

    public final int getPrevBtnColor(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        if (isPrevBtnActive) {
            // ContextCompat resolves the color resource through the given context and returns a
            // packed color int, not a resource id.
            return ContextCompat.getColor(context, EditorColors.historyBtnActiveColor);
        }
        return ContextCompat.getColor(context, EditorColors.historyBtnPassiveColor);
    }

    public final int getNextBtnColor(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Uses the same active and passive mapping as getPrevBtnColor, driven by the next flag
        // instead.
        if (isNextBtnActive) {
            return ContextCompat.getColor(context, EditorColors.historyBtnActiveColor);
        }
        return ContextCompat.getColor(context, EditorColors.historyBtnPassiveColor);
    }

    public final boolean isPrevBtnActive() {
        return isPrevBtnActive;
    }

    public final boolean isNextBtnActive() {
        return isNextBtnActive;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final HistoryViewState createDefault() {
            // Both history buttons start disabled.
            return new HistoryViewState(false, false);
        }
    }
}
