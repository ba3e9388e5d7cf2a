/*
 * Holds three int resource ids for a promotion: a drawable, a button text and a button color.
 * Instances are immutable, and equals, hashCode and toString all cover the same three fields.
 * writeToParcel and the Parcel constructor use the same field order, so an item survives a round
 * trip through a Parcel, with Creator as the entry point for rebuilding items.
 */
package com.elvalia.dialogslib.promotefeaturefull;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PromotionItem implements Parcelable {

    /**
     * Android's Parcelable contract reads this public static CREATOR field to rebuild instances;
     * the marker constructor only delegates to the no-argument one.
     */
    public static final Creator CREATOR = new Creator(null);
    public final int buttonColorRes;
    public final int buttonTextRes;
    public final int drawableRes;

    public PromotionItem() {
        // Mask 7 sets bits 1, 2 and 4, so all three fields become 0 whatever values are passed.
        this(0, 0, 0, 7, null);
    }

    public PromotionItem(int drawableRes, int buttonTextRes, int buttonColorRes) {
        this.drawableRes = drawableRes;
        this.buttonTextRes = buttonTextRes;
        this.buttonColorRes = buttonColorRes;
    }

    // Each set bit in mask replaces the matching argument with 0
    public PromotionItem(int drawableRes, int buttonTextRes, int buttonColorRes, int mask, DefaultConstructorMarker marker) {
        // Example: arguments (5, 9, 3) with mask 2 give drawableRes 5, buttonTextRes 0 and
        // buttonColorRes 3.
        this((mask & 1) != 0 ? 0 : drawableRes, (mask & 2) != 0 ? 0 : buttonTextRes, (mask & 4) != 0 ? 0 : buttonColorRes);
    }

    public PromotionItem(Parcel parcel) {
        // Java evaluates arguments left to right, so the reads come back in the order
        // writeToParcel wrote them: drawable, text, color.
        this(parcel.readInt(), parcel.readInt(), parcel.readInt());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        // The identity check returns true early; otherwise only another PromotionItem with all
        // three ids equal matches.
        if (this != obj) {
            if (obj instanceof PromotionItem) {
                PromotionItem promotionItem = (PromotionItem) obj;
                if (this.drawableRes == promotionItem.drawableRes && this.buttonTextRes == promotionItem.buttonTextRes && this.buttonColorRes == promotionItem.buttonColorRes) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final int getButtonColorRes() {
        return this.buttonColorRes;
    }

    public final int getButtonTextRes() {
        return this.buttonTextRes;
    }

    public final int getDrawableRes() {
        return this.drawableRes;
    }

    @Override
    public int hashCode() {
        // Example: ids (1, 2, 3) give (1*31 + 2)*31 + 3 = 1026.
        return (this.drawableRes * 31 + this.buttonTextRes) * 31 + this.buttonColorRes;
    }

    @Override
    public String toString() {
        return "PromotionItem(drawableRes=" + this.drawableRes + ", buttonTextRes=" + this.buttonTextRes + ", buttonColorRes=" + this.buttonColorRes + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // This write order must stay matched with the Parcel constructor, or the fields come back
        // swapped.
        parcel.writeInt(this.drawableRes);
        parcel.writeInt(this.buttonTextRes);
        parcel.writeInt(this.buttonColorRes);
    }

    public final static class Creator implements Parcelable.Creator<PromotionItem> {
        public Creator() {
        }

        public Creator(DefaultConstructorMarker marker) {
            this();
        }

        @Override
        public PromotionItem createFromParcel(Parcel parcel) {
            return new PromotionItem(parcel);
        }

        @Override
        public PromotionItem[] newArray(int size) {
            return new PromotionItem[size];
        }
    }

}
