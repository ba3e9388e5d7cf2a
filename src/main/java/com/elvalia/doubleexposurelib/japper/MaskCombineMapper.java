/*
 * Merges an asset mask response and a remote mask response into one category list, then flattens
 * it into a MaskDataWrapper. combine runs combineMaskResponses and then getMaskDataWrapper. The
 * merge first tags every mask with its origin, then builds an ordered map from category id to mask
 * list, then rebuilds category objects around those lists. It changes its inputs in place through
 * setOrigin on masks and setMasks on categories, so the returned categories are the objects passed
 * in.
 */
package com.elvalia.doubleexposurelib.japper;

import com.elvalia.doubleexposurelib.model.MaskCategoryDataInfo;
import com.elvalia.doubleexposurelib.model.MaskDataModel;
import com.elvalia.doubleexposurelib.model.MaskDataWrapper;
import com.elvalia.doubleexposurelib.model.Origin;
import com.elvalia.japperlib.data.Status;
import com.elvalia.japperlib.data.combine.CombineMapper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class MaskCombineMapper implements CombineMapper<MaskResponse, MaskDataWrapper> {
    /**
     * A null response, null category list or null mask list is treated as empty. Origins are set
     * before merging, so every item keeps its source tag after the lists are mixed.
     */
    private final MaskResponse combineMaskResponses(MaskResponse assetResponse, MaskResponse remoteResponse) {
        // Tag every mask with the source it came from
        if (assetResponse != null) {
            Iterable<MaskCategory> categories = assetResponse.getCategories();
            if (categories != null) {
                Iterator<MaskCategory> categoryIterator = categories.iterator();
                while (categoryIterator.hasNext()) {
                    Iterable<MaskItem> masks = categoryIterator.next().getMasks();
                    if (masks != null) {
                        Iterator<MaskItem> maskIterator = masks.iterator();
                        while (maskIterator.hasNext()) {
                            maskIterator.next().setOrigin(Origin.ASSET);
                        }
                    }
                }
            }
        }
        if (remoteResponse != null) {
            Iterable<MaskCategory> categories = remoteResponse.getCategories();
            if (categories != null) {
                Iterator<MaskCategory> categoryIterator = categories.iterator();
                while (categoryIterator.hasNext()) {
                    Iterable<MaskItem> masks = categoryIterator.next().getMasks();
                    if (masks != null) {
                        Iterator<MaskItem> maskIterator = masks.iterator();
                        while (maskIterator.hasNext()) {
                            maskIterator.next().setOrigin(Origin.REMOTE);
                        }
                    }
                }
            }
        }
        // Insertion order gives the output order: asset categories first, then remote-only
        // categories in remote order. A put on an existing key keeps its place, so a shared id
        // stays where the asset put it.
        LinkedHashMap<Integer, List<MaskItem>> linkedHashMap = new LinkedHashMap<>();
        if (assetResponse != null) {
            Iterable<MaskCategory> categories = assetResponse.getCategories();
            if (categories != null) {
                Iterator<MaskCategory> categoryIterator = categories.iterator();
                while (categoryIterator.hasNext()) {
                    MaskCategory maskCategory = categoryIterator.next();
                    Integer id = maskCategory.getId();
                    List<MaskItem> masks = maskCategory.getMasks();
                    if (masks == null) {
                        masks = new ArrayList<>();
                    }
                    // If two asset categories share an id, the later one's masks replace the
                    // earlier list, while the key keeps its first position.
                    linkedHashMap.put(id, masks);
                }
            }
        }
        // Remote categories replace empty local ones; otherwise only masks with unknown ids are appended
        if (remoteResponse != null) {
            Iterable<MaskCategory> categories = remoteResponse.getCategories();
            if (categories != null) {
                Iterator<MaskCategory> categoryIterator = categories.iterator();
                while (categoryIterator.hasNext()) {
                    MaskCategory maskCategory = categoryIterator.next();
                    if (linkedHashMap.containsKey(maskCategory.getId())) {
                        List<MaskItem> list = linkedHashMap.get(maskCategory.getId());
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                        // An empty local list is swapped for the remote masks as a whole, with no
                        // per-id comparison.
                        if (list.isEmpty()) {
                            Integer id = maskCategory.getId();
                            List<MaskItem> masks = maskCategory.getMasks();
                            if (masks == null) {
                                masks = new ArrayList<>();
                            }
                            linkedHashMap.put(id, masks);
                            continue;
                        }
                        // Example: local mask ids [1, 2] and remote [2, 3] give [1, 2, 3], where
                        // mask 2 is the asset item and only remote mask 3 is appended.
                        ArrayList<MaskItem> newMasks = new ArrayList<>();
                        ArrayList<MaskItem> mergedMasks = new ArrayList<>();
                        Iterable<MaskItem> masks = maskCategory.getMasks();
                        if (masks != null) {
                            Iterator<MaskItem> maskIterator = masks.iterator();
                            while (maskIterator.hasNext()) {
                                MaskItem next = maskIterator.next();
                                boolean contains = false;
                                Iterator<MaskItem> existingIterator = list.iterator();
                                while (existingIterator.hasNext()) {
                                    // Objects.equals treats two null mask ids as equal. The loop
                                    // does not stop at the first hit, but extra matches leave
                                    // contains true, so the result is the same.
                                    if (Objects.equals(next.getMaskId(), existingIterator.next().getMaskId())) {
                                        contains = true;
                                    }
                                }
                                if (!contains) {
                                    newMasks.add(next);
                                }
                            }
                        }
                        Integer id = maskCategory.getId();
                        List<MaskItem> categoryMasks = maskCategory.getMasks();
                        if (categoryMasks == null) {
                            categoryMasks = new ArrayList<>();
                        }
                        linkedHashMap.put(id, categoryMasks);
                        mergedMasks.addAll(list);
                        mergedMasks.addAll(newMasks);
                        // This put overrides the one just above, so the category's final list is
                        // the local masks followed by the new remote ones.
                        linkedHashMap.put(maskCategory.getId(), mergedMasks);
                    } else {
                        // A remote id absent from the asset side adds a new entry holding the
                        // remote masks unchanged.
                        Integer id = maskCategory.getId();
                        List<MaskItem> masks = maskCategory.getMasks();
                        if (masks == null) {
                            masks = new ArrayList<>();
                        }
                        linkedHashMap.put(id, masks);
                    }
                }
            }
        }
        ArrayList<MaskCategory> mergedCategories = new ArrayList<>();
        Iterator<Map.Entry<Integer, List<MaskItem>>> entryIterator = linkedHashMap.entrySet().iterator();
        while (entryIterator.hasNext()) {
            Map.Entry<Integer, List<MaskItem>> entry = entryIterator.next();
            int categoryId = entry.getKey().intValue();
            // The last matching category wins, remote over local
            MaskCategory categorySingle = null;
            if (assetResponse != null) {
                Iterable<MaskCategory> categories = assetResponse.getCategories();
                if (categories != null) {
                    Iterator<MaskCategory> categoryIterator = categories.iterator();
                    while (categoryIterator.hasNext()) {
                        MaskCategory localCategory = categoryIterator.next();
                        if (localCategory.getId() == categoryId) {
                            categorySingle = localCategory;
                        }
                    }
                }
            }
            if (remoteResponse != null) {
                Iterable<MaskCategory> categories = remoteResponse.getCategories();
                if (categories != null) {
                    Iterator<MaskCategory> categoryIterator = categories.iterator();
                    while (categoryIterator.hasNext()) {
                        MaskCategory remoteCategory = categoryIterator.next();
                        if (remoteCategory.getId() == categoryId) {
                            categorySingle = remoteCategory;
                        }
                    }
                }
            }
            if (categorySingle != null) {
                // The chosen category object is changed in place to hold the merged list, so a
                // remote category can end up carrying asset masks.
                categorySingle.setMasks(entry.getValue());
                mergedCategories.add(categorySingle);
            }
        }
        return new MaskResponse(mergedCategories);
    }

    private final MaskDataWrapper getMaskDataWrapper(MaskResponse maskResponse) {
        // Builds three parallel results: one flat model list across all categories, and one info
        // entry plus one start index per category.
        ArrayList<MaskDataModel> maskDataModels = new ArrayList<>();
        ArrayList<Integer> startIndexes = new ArrayList<>();
        ArrayList<MaskCategoryDataInfo> categoryDataInfos = new ArrayList<>();
        // Start indexes count from 1. Example: categories with 3 and 2 masks give startIndexes [1,
        // 4], while maskDataModels holds 5 entries.
        int startIndex = 1;
        Iterable<MaskCategory> categories = maskResponse.getCategories();
        if (categories != null) {
            for (MaskCategory category : categories) {
                Iterable<MaskItem> masks = category.getMasks();
                if (masks != null) {
                    Iterator<MaskItem> maskIterator = masks.iterator();
                    while (maskIterator.hasNext()) {
                        MaskItem item = maskIterator.next();
                        // Each model takes the origin set during merging: ASSET or REMOTE.
                        maskDataModels.add(new MaskDataModel(item, item.getOrigin()));
                    }
                }
                // A category with null masks still gets an info entry and a start index, and the
                // next index advances by 0.
                categoryDataInfos.add(new MaskCategoryDataInfo(category.getMaskCategoryTitleTranslates(), category.getName(), category.getId()));
                startIndexes.add(startIndex);
                List<MaskItem> categoryMasks = category.getMasks();
                startIndex += categoryMasks != null ? categoryMasks.size() : 0;
            }
        }
        return new MaskDataWrapper(maskDataModels, categoryDataInfos, startIndexes);
    }

    @Override
    public MaskDataWrapper combine(MaskResponse assetResponse, MaskResponse remoteResponse, Status status) {
        // The status argument is not read, so the result depends only on the two responses.
        return getMaskDataWrapper(combineMaskResponses(assetResponse, remoteResponse));
    }
}
