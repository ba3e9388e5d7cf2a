/*
 * Merges bundled asset drips with remotely fetched drips into one flat list for display. combine
 * first records the remote order of categories and drip ids. It then merges both responses by
 * category id and re-sorts categories and drips to follow that order. If the status allows, it
 * flags drips unseen in earlier fetches, then flattens everything into a DripDataWrapper with each
 * category's starting position. Along the way it mutates the DripItem and DripCategory objects of
 * the input responses, and it keeps fetched ids in preferences across calls.
 */
package com.elvalia.imagedriplib.view.drip.japper;

import android.content.Context;

import com.elvalia.imagedriplib.view.drip.japper.preferences.DripDataPreferences;
import com.elvalia.imagedriplib.view.drip.model.DripCategoryDataInfo;
import com.elvalia.imagedriplib.view.drip.model.DripDataModel;
import com.elvalia.imagedriplib.view.drip.model.DripDataWrapper;
import com.elvalia.imagedriplib.view.main.model.Origin;
import com.elvalia.japperlib.data.Status;

import com.elvalia.japperlib.data.combine.CombineMapper;

import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class DripCombineMapper implements CombineMapper<DripResponse, DripDataWrapper> {
    /**
     * Holds the ids seen in earlier fetches and whether any fetch was recorded; only
     * updateNewItemsFlag reads or writes it.
     */
    private final DripDataPreferences dripDataPreferences;

    public DripCombineMapper(Context appContext) {
        Intrinsics.checkNotNullParameter(appContext, "appContext");
        this.dripDataPreferences = new DripDataPreferences(appContext);
    }

    /**
     * Merges by category id, with asset categories first and remote-only ones appended in remote
     * order. For example, asset category 1 [a,b], remote category 1 [b,c] and remote category 2
     * [d] give category 1 [a,b,c] and category 2 [d]. The asset copy of b is kept with ASSET
     * origin.
     */
    private final DripResponse combineDripResponses(DripResponse assetResponse, DripResponse remoteResponse) {

        Iterable<DripCategory> categories;
        if (assetResponse != null && (categories = assetResponse.getCategories()) != null) {
            for (DripCategory category : categories) {
                Iterable drips = category.getDrips();
                if (drips != null) {
                    Iterator iterator = drips.iterator();
                    while (iterator.hasNext()) {
                        DripItem item = (DripItem) iterator.next();
                        item.setOrigin(Origin.ASSET);
                    }
                }
            }
        }
        // Origins are set before merging, so every item keeps the tag of the response that
        // supplied it.
        if (!(remoteResponse == null || (categories = remoteResponse.getCategories()) == null)) {
            for (DripCategory category : categories) {
                Iterable drips = category.getDrips();
                if (drips != null) {
                    Iterator iterator = drips.iterator();
                    while (iterator.hasNext()) {
                        DripItem item = (DripItem) iterator.next();
                        item.setOrigin(Origin.REMOTE);
                    }
                }
            }
        }
        // LinkedHashMap keeps the order in which category ids are first inserted, and that order
        // becomes the merged category order. A repeated id overwrites the value but keeps its
        // original position.
        LinkedHashMap<Integer, List<DripItem>> dataHashMap = new LinkedHashMap<>();
        if (assetResponse != null) {
            Iterable<DripCategory> assetCategories = assetResponse.getCategories();
            if (assetCategories != null) {
                for (DripCategory assetCategory : assetCategories) {
                    Integer categoryId = assetCategory.getId();
                    List<DripItem> assetDrips = assetCategory.getDrips();
                    if (assetDrips == null) {
                        assetDrips = new ArrayList<>();
                    }
                    dataHashMap.put(categoryId, assetDrips);
                }
            }
        }
        if (!(remoteResponse == null || (categories = remoteResponse.getCategories()) == null)) {
            for (DripCategory remoteCategory : categories) {
                if (dataHashMap.containsKey(remoteCategory.getId())) {
                    List<DripItem> dataList = dataHashMap.get(remoteCategory.getId());
                    if (dataList == null) {
                        dataList = new ArrayList<>();
                    }
                    // An asset category with no drips is replaced wholesale by the remote list.
                    if (dataList.isEmpty()) {
                        Integer categoryId = remoteCategory.getId();
                        List<DripItem> remoteDrips = remoteCategory.getDrips();
                        if (remoteDrips == null) {
                            remoteDrips = new ArrayList<>();
                        }
                        dataHashMap.put(categoryId, remoteDrips);
                    } else {
                        List<DripItem> newRemoteDrips = new ArrayList<>();
                        List<DripItem> mergedDrips = new ArrayList<>();
                        Iterable<DripItem> remoteCategoryDrips = remoteCategory.getDrips();
                        if (remoteCategoryDrips != null) {
                            for (DripItem remoteDrip : remoteCategoryDrips) {
                                // Linear scan of the asset list for each remote drip; a remote
                                // drip is dropped if any asset drip has the same id.
                                boolean found = false;
                                Iterator assetIterator = dataList.iterator();
                                while (assetIterator.hasNext()) {
                                    DripItem assetDrip = (DripItem) assetIterator.next();
                                    if (Intrinsics.areEqual(remoteDrip.getDripId(), assetDrip.getDripId())) {
                                        found = true;
                                    }
                                }
                                if (!found) {
                                    newRemoteDrips.add(remoteDrip);
                                }
                            }
                        }
                        Integer categoryId = remoteCategory.getId();
                        List<DripItem> remoteDrips = remoteCategory.getDrips();
                        if (remoteDrips == null) {
                            remoteDrips = new ArrayList<>();
                        }
                        dataHashMap.put(categoryId, remoteDrips);
                        // Asset drips keep their place at the front, and only remote drips with
                        // ids the asset list lacks follow them, in remote order.
                        mergedDrips.addAll(dataList);
                        mergedDrips.addAll(newRemoteDrips);
                        dataHashMap.put(remoteCategory.getId(), mergedDrips);
                    }
                } else {
                    // A category only the remote side has is added after every asset category.
                    Integer categoryId = remoteCategory.getId();
                    List<DripItem> remoteDrips = remoteCategory.getDrips();
                    if (remoteDrips == null) {
                        remoteDrips = new ArrayList<>();
                    }
                    dataHashMap.put(categoryId, remoteDrips);
                }
            }
        }
        List<DripCategory> categoryList = new ArrayList<>();
        for (Map.Entry<Integer, List<DripItem>> entry : dataHashMap.entrySet()) {
            DripCategory mergedCategory = null;
            if (assetResponse != null) {
                Iterable<DripCategory> assetCategories = assetResponse.getCategories();
                if (assetCategories != null) {
                    for (DripCategory assetCategory : assetCategories) {
                        if (assetCategory.getId() == entry.getKey().intValue()) {
                            mergedCategory = assetCategory;
                        }
                    }
                }
            }
            // The remote pass runs after the asset pass, so when both define a category, the
            // remote object (title, name, premium flag) is the one returned. Within one response
            // the last match wins.
            if (remoteResponse != null) {
                Iterable<DripCategory> remoteCategories = remoteResponse.getCategories();
                if (remoteCategories != null) {
                    for (DripCategory remoteCategory : remoteCategories) {
                        if (remoteCategory.getId() == entry.getKey().intValue()) {
                            mergedCategory = remoteCategory;
                        }
                    }
                }
            }
            if (mergedCategory != null) {
                // This overwrites the drip list of the input category object itself, which is why
                // combine builds the remote lookup before this method runs.
                mergedCategory.setDrips(entry.getValue());
                categoryList.add(mergedCategory);
            }
        }
        for (DripCategory category : categoryList) {
            // Only an explicit TRUE marks every drip in the category premium. Null or FALSE leaves
            // the drips' own flags untouched.
            if (Intrinsics.areEqual(category.getPremium(), Boolean.TRUE)) {
                Iterable drips = category.getDrips();
                if (drips != null) {
                    Iterator iterator = drips.iterator();
                    while (iterator.hasNext()) {
                        DripItem item = (DripItem) iterator.next();
                        item.setPremium(Boolean.TRUE);
                    }
                }
            }
        }
        return new DripResponse(0, categoryList);
    }

    /**
     * Maps each remote category id, as a string, to its non-null drip ids in remote order; a null
     * response yields an empty map. For example, remote category 1 [c,b] gives {"1": [c,b]}, and
     * the reorder steps sort against that.
     */
    private final LinkedHashMap<String, List<String>> createDripCategoryAndDripLookup(DripResponse remoteDripResponse) {
        if (remoteDripResponse == null) {
            return new LinkedHashMap<>();
        }
        LinkedHashMap<String, List<String>> dripIdsByCategory = new LinkedHashMap<>();
        Iterable categories = remoteDripResponse.getCategories();
        int index = 0;
        if (categories != null) {
            for (Object element : categories) {
                int nextIndex = index + 1;
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                }
                DripCategory category = (DripCategory) element;
                List<String> dripIds = new ArrayList<>();
                Iterable<DripItem> drips = category.getDrips();
                if (drips != null) {
                    for (DripItem drip : drips) {
                        String dripId = drip.getDripId();
                        if (dripId != null) {
                            dripIds.add(dripId);
                        }
                    }
                }
                dripIdsByCategory.put(String.valueOf(category.getId()), dripIds);
                index = nextIndex;
            }
        }
        return dripIdsByCategory;
    }

    /**
     * Flattens the non-null drip ids of all categories in order, keeping duplicates.
     */
    private final List<String> getAllItemIds(DripResponse dripResponse) {
        List<String> categoryAllDrips = new ArrayList<>();
        Iterable<DripCategory> categories = dripResponse.getCategories();
        if (categories != null) {
            for (DripCategory category : categories) {
                Iterable<DripItem> dripList = category.getDrips();
                if (dripList != null) {
                    for (DripItem drip : dripList) {
                        String dripId = drip.getDripId();
                        if (dripId != null) {
                            categoryAllDrips.add(dripId);
                        }
                    }
                }
            }
        }
        return categoryAllDrips;
    }

    /**
     * Flattens all drips into one list and marks their position within their category. It records
     * each category's info and its start position, which begins at 1. For categories of 3 and 2
     * drips, the types are START, CENTER, END, START, END and the positions are [1, 4].
     */
    private final DripDataWrapper getDripDataWrapper(DripResponse combinedDripResponse) {
        List<DripDataModel> allDataList = new ArrayList<>();
        List<Integer> categoryPositions = new ArrayList<>();
        List<DripCategoryDataInfo> categoryDataInfoList = new ArrayList<>();
        int categoryIndex = 0;
        Iterable categories = combinedDripResponse.getCategories();
        int startPosition = 1;
        if (categories != null) {
            for (Object element : categories) {
                int nextCategoryIndex = categoryIndex + 1;
                if (categoryIndex < 0) {
                    CollectionsKt.throwIndexOverflow();
                }
                DripCategory category = (DripCategory) element;
                List drips = category.getDrips();
                int categoryDripCount = drips == null ? 0 : drips.size();
                Iterable dripItems = category.getDrips();
                if (dripItems != null) {
                    int dripIndex = 0;
                    for (Object dripElement : dripItems) {
                        int nextDripIndex = dripIndex + 1;
                        if (dripIndex < 0) {
                            CollectionsKt.throwIndexOverflow();
                        }
                        DripItem drip = (DripItem) dripElement;
                        // Index 0 is checked first, so a category with a single drip gets START,
                        // never END.
                        if (dripIndex == 0) {
                            drip.setItemType(DripItemType.START);
                        } else if (dripIndex == categoryDripCount - 1) {
                            drip.setItemType(DripItemType.END);
                        } else {
                            drip.setItemType(DripItemType.CENTER);
                        }
                        allDataList.add(new DripDataModel(drip, drip.getOrigin()));
                        dripIndex = nextDripIndex;
                    }
                }
                categoryDataInfoList.add(new DripCategoryDataInfo(category.getDripCategoryTitleTranslates(), category.getName(), category.getId(), category.getPremium()));
                // A category with no drips still gets an info entry, and its position equals the
                // next category's position.
                categoryPositions.add(startPosition);
                List categoryDrips = category.getDrips();
                startPosition += categoryDrips == null ? 0 : categoryDrips.size();
                categoryIndex = nextCategoryIndex;
            }
        }
        return new DripDataWrapper(allDataList, categoryDataInfoList, categoryPositions);
    }

    /**
     * Sorts a copy of the category list by each id's index among the lookup keys; the input list's
     * order is left as it was. sortedWith is stable, so asset-only categories, which all get index
     * -1, keep their relative order.
     */
    private final DripResponse reorderCategoriesPromoted(DripResponse remoteDripResponse, LinkedHashMap<String, List<String>> dripCategoryAndDripLookup) {
        List<DripCategory> categoryList = remoteDripResponse.getCategories();
        if (categoryList == null) {
            categoryList = new ArrayList<>();
        }
        List<DripCategory> categoryListSorted = categoryList;
        List<String> categoryOrder = new ArrayList<>();
        for (Map.Entry<String, List<String>> entry : dripCategoryAndDripLookup.entrySet()) {
            categoryOrder.add(entry.getKey());
        }
        // Categories missing from the lookup get index -1 and therefore come first.
        List<DripCategory> sortedWith = CollectionsKt.sortedWith(categoryListSorted,
                (DripCategory first, DripCategory second) -> ComparisonsKt.compareValues(
                        categoryOrder.indexOf(String.valueOf(first.getId())),
                        categoryOrder.indexOf(String.valueOf(second.getId()))));
        return new DripResponse(0, sortedWith);
    }

    /**
     * Sorts each category's drips in place by their index in that category's remote id list.
     * Merged [a,b,c] with remote order [c,b] gives indices -1, 1, 0 and becomes [a,c,b]. Drips or
     * categories absent from the lookup get -1, so stable sorting leaves asset-only drips first
     * and unchanged in order.
     */
    private final DripResponse reorderDripsPromoted(DripResponse dripResponse, LinkedHashMap<String, List<String>> dripCategoryAndDripLookup) {
        Iterable<DripCategory> categories = dripResponse.getCategories();
        if (categories != null) {
            for (DripCategory category : categories) {
                List<String> storedDripIds = dripCategoryAndDripLookup.get(String.valueOf(category.getId()));
                List<String> dripIdOrder = storedDripIds == null ? new ArrayList<>() : storedDripIds;
                List<DripItem> drips = category.getDrips();
                category.setDrips(drips == null ? null : CollectionsKt.sortedWith(drips,
                        (DripItem first, DripItem second) -> ComparisonsKt.compareValues(
                                CollectionsKt.indexOf(dripIdOrder, first.getDripId()),
                                CollectionsKt.indexOf(dripIdOrder, second.getDripId()))));
            }
        }
        return dripResponse;
    }

    /**
     * On the first recorded fetch it only stores the current ids and flags nothing. Afterwards it
     * flags drips whose id is not among the stored ids, then replaces the stored ids with the
     * current ones. A drip is therefore flagged only on the first fetch in which it appears.
     */
    private final DripResponse updateNewItemsFlag(DripResponse dripResponse) {
        if (!this.dripDataPreferences.isFetchedBefore()) {
            this.dripDataPreferences.setFetchedIds(getAllItemIds(dripResponse));
            return dripResponse;
        }
        // The stored ids are read before the overwrite at the end of this method, so the
        // comparison is against the previous fetch.
        List fetchedIds = this.dripDataPreferences.getFetchedIds();
        Iterable<DripCategory> categories = dripResponse.getCategories();
        if (categories != null) {
            for (DripCategory category : categories) {
                Iterable<DripItem> drips = category.getDrips();
                if (drips != null) {
                    for (DripItem drip : drips) {
                        if (!CollectionsKt.contains(fetchedIds, drip.getDripId())) {
                            drip.setNew(true);
                        }
                    }
                }
            }
        }
        this.dripDataPreferences.setFetchedIds(getAllItemIds(dripResponse));
        return dripResponse;
    }

    @Override
    public DripDataWrapper combine(DripResponse assetDripResponse, DripResponse remoteDripResponse, Status networkStatus) {
        Intrinsics.checkNotNullParameter(networkStatus, "status");
        // The lookup is built before combining, which overwrites the remote categories' drip lists
        // with the merged ones. Combining comes before the reorders: they sort the merged lists,
        // and the item positions and types depend on the final order.
        LinkedHashMap<String, List<String>> dripCategoryAndDripLookup = createDripCategoryAndDripLookup(remoteDripResponse);
        DripResponse combinedDripResponse = combineDripResponses(assetDripResponse, remoteDripResponse);
        DripResponse dripResponse = reorderDripsPromoted(reorderCategoriesPromoted(combinedDripResponse, dripCategoryAndDripLookup), dripCategoryAndDripLookup);
        // When networkStatus.f() is false, no drips are flagged and the stored ids stay as they
        // were. Item types and positions are computed after all reordering, so they match the
        // final display order.
        return getDripDataWrapper(networkStatus.f() ? updateNewItemsFlag(dripResponse) : dripResponse);
    }
}
