/*
 * Holds the ordered list of segmentation types shown as tabs, as a Serializable value whose
 * equality, hash and text form all come from that list. Companion.createDefault builds the
 * standard two-tab setup.
 */
package com.elvalia.imagedriplib;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public final class DripSegmentationTabConfig implements Serializable {
    public static final DripSegmentationTabConfig.Companion Companion
            = new DripSegmentationTabConfig.Companion();
    /**
     * Stored as passed in, without a copy. Java serialization writes it, so the list must itself
     * be serializable.
     */
    private final List<DripSegmentationType> tabList;

    @SuppressWarnings("unchecked")
    public DripSegmentationTabConfig(List<? extends DripSegmentationType> tabList) {
        this.tabList = (List<DripSegmentationType>) tabList;
    }

    public final List<DripSegmentationType> getTabList() {
        return this.tabList;
    }

    @Override
    public boolean equals(Object o) {
        // Identity short-cuts to true; otherwise only another config with an equal list matches.
        // Intrinsics.areEqual also treats two null lists as equal.
        if(this != o) {
            if(o instanceof DripSegmentationTabConfig) {
                DripSegmentationTabConfig config = (DripSegmentationTabConfig)o;
                if(Intrinsics.areEqual(this.tabList, config.tabList)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        return this.tabList.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder builder = (new StringBuilder()).append("DripSegmentationTabConfig(tabList=")
                .append(this.tabList).append(")");
        return builder.toString();
    }

    public static final class Companion {
        public Companion() {
        }

        /**
         * Gives two tabs, DRIP_OVERLAY then DRIP_BACKGROUND. Arrays.asList returns a fixed-size
         * list, so adding to it throws UnsupportedOperationException.
         */
        public final DripSegmentationTabConfig createDefault() {
            return new DripSegmentationTabConfig(Arrays.asList(new DripSegmentationType[]{DripSegmentationType.DRIP_OVERLAY, DripSegmentationType.DRIP_BACKGROUND}));
        }
    }
}
