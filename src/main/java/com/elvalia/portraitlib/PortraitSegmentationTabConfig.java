/*
 * Describes which segmentation tabs to show and in what order, as a serializable list of
 * PortraitSegmentationType values. createDefault gives overlay followed by color. equals and
 * hashCode delegate to the list, so two configs with the same tabs in the same order are equal.
 */
package com.elvalia.portraitlib;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PortraitSegmentationTabConfig implements Serializable {
    public static final Companion Companion = new Companion(null);

    private final List<PortraitSegmentationType> tabList;

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final PortraitSegmentationTabConfig createDefault() {
            return new PortraitSegmentationTabConfig(CollectionsKt.listOf(new PortraitSegmentationType[]{PortraitSegmentationType.PORTRAIT_OVERLAY, PortraitSegmentationType.PORTRAIT_COLOR}));
        }
    }

    /**
     * The list must be non-null. It is stored as passed, not copied, so the cast only changes the
     * wildcard type, and later changes to a mutable caller list are visible through getTabList.
     */
    public PortraitSegmentationTabConfig(List<? extends PortraitSegmentationType> list) {
        Intrinsics.checkNotNullParameter(list, "tabList");
        this.tabList = (List<PortraitSegmentationType>) list;
    }

    public final List<PortraitSegmentationType> getTabList() {
        return this.tabList;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PortraitSegmentationTabConfig)) {
            return false;
        }
        return Intrinsics.areEqual(this.tabList, ((PortraitSegmentationTabConfig) obj).tabList);
    }

    @Override
    public int hashCode() {
        List<PortraitSegmentationType> tabList = this.tabList;
        return tabList != null ? tabList.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "PortraitSegmentationTabConfig(tabList=" + this.tabList + ")";
    }
}
