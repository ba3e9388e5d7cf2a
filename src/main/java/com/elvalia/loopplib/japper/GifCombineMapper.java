/*
 * Merges a bundled GIF catalogue and a remote one into one category list, then flattens that list
 * into the model the UI reads. combine runs the merge and then the flattening. The merge tags each
 * gif with its category id and origin, builds an insertion-ordered map from category id to gifs
 * with asset categories first, appends remote gifs whose id is not already present, and then
 * rebuilds the categories, preferring the remote Category object. The input Category and Gif
 * objects are changed in place and reused in the result.
 */
package com.elvalia.loopplib.japper;

import com.elvalia.japperlib.data.Status;
import com.elvalia.loopplib.model.GifCategoryDataInfo;
import com.elvalia.loopplib.model.GifDataModel;
import com.elvalia.loopplib.model.GifDataWrapper;
import com.elvalia.loopplib.model.Origin;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import com.elvalia.japperlib.data.combine.CombineMapper;

public final class GifCombineMapper implements CombineMapper<GifResponse, GifDataWrapper> {

  @Override
  public GifDataWrapper combine(GifResponse assetResponse, GifResponse remoteResponse, Status status) {
    return getGifDataWrapper(combineGifResponses(assetResponse, remoteResponse));
  }

  private GifResponse combineGifResponses(GifResponse assetResponse, GifResponse remoteResponse) {
    // One variable is reused as scratch for every pass over either response.
    Iterable<Category> categories = null;

    //Tag each item with category id and origin
    if (assetResponse != null) {
      categories = assetResponse.getCategories();
      if (categories != null) {
        for (Category category : categories) {
          if (category.getGifs() == null) continue;

          for (Gif gif : category.getGifs()) {
            // Tagging happens before merging so each gif still knows its category and origin once
            // asset and remote lists are mixed.
            gif.setCategoryId(category.getId());
            gif.setOrigin(Origin.ASSET);
          }
        }
      }
    }

    if (remoteResponse != null) {
      categories = remoteResponse.getCategories();
      if (categories != null) {
        for (Category category : categories) {
          if (category.getGifs() == null) continue;

          for (Gif gif : category.getGifs()) {
            gif.setCategoryId(category.getId());
            gif.setOrigin(Origin.REMOTE);
          }
        }
      }
    }

    //CATEGORY --> GIFS are mapped for easy finding orderedGifs
    Map<Integer, List<Gif>> categoryGifMap = new LinkedHashMap<>();
    //Put all the asset items first
    if (assetResponse != null) {
      categories = assetResponse.getCategories();
      if (categories != null) {
        for (Category category : categories) {
          // LinkedHashMap keeps insertion order, so asset categories come first and remote-only
          // ones are appended after them in remote order; a repeated id keeps its first position
          // but takes the later list.
          categoryGifMap.put(category.getId(), category.getGifs() != null ? category.getGifs() : new ArrayList<>());
        }
      }
    }
    //Start adding the remote orderedGifs to the correct category
    if (remoteResponse != null) {
      categories = remoteResponse.getCategories();
      if (categories != null) {
        for (Category category : categories) {
          // Ids present in both responses are merged instead of replaced.
          if (categoryGifMap.containsKey(category.getId())) {
            List<Gif> gifs = categoryGifMap.get(category.getId()) != null ? categoryGifMap.get(category.getId()) : new ArrayList<>();

            //If category has empty item list
            if (gifs.isEmpty()) {
              // An asset category with no gifs simply takes the remote list.
              categoryGifMap.put(category.getId(), category.getGifs() != null ? category.getGifs() : new ArrayList<>());
              continue;
            }

            List<Gif> newGifs = new ArrayList<>();
            for (Gif remoteGif : (category.getGifs() == null ? new ArrayList<Gif>() : category.getGifs())) {
              boolean isAlreadyEntered = false;
              // Duplicates are found by gif id with a null-safe equals, so two null ids count as
              // the same gif.
              for (Gif assetGif : gifs) {
                if (Intrinsics.areEqual(remoteGif.getGifId(), assetGif.getGifId())) {
                  isAlreadyEntered = true;
                }
              }
              if (!isAlreadyEntered) {
                newGifs.add(remoteGif);
              }
            }

            categoryGifMap.put(category.getId(), category.getGifs() != null ? category.getGifs() : new ArrayList<>());

            // For example, asset [a, b] and remote [b, c] give [a, b, c], where a and b are the
            // asset objects tagged ASSET and c is tagged REMOTE.
            List<Gif> mergedList = new ArrayList<>();
            //The existing gifs first
            mergedList.addAll(gifs);
            //The rest of them are from cloud
            mergedList.addAll(newGifs);
            //Put the combined list to correct category
            categoryGifMap.put(category.getId(), mergedList);
          } else {
            //Add orderedGifs to correct category position
            categoryGifMap.put(category.getId(), category.getGifs() != null ? category.getGifs() : new ArrayList<>());
          }
        }
      }
    }

    List<Category> newCategoryList = new ArrayList<>();
    for (Map.Entry<Integer, List<Gif>> integerCategoryEntry : categoryGifMap.entrySet()) {

      int categoryId = integerCategoryEntry.getKey();

      //Find first category from asset
      Category orderedCategory = null;
      if (assetResponse != null) {
        categories = assetResponse.getCategories();
        if (categories != null) {
          for (Category category : categories) {
            if (category.getId() == categoryId) {
              orderedCategory = category;
            }
          }
        }
      }

      //But if the category is also in the cloud response then use the cloud category
      if (remoteResponse != null) {
        categories = remoteResponse.getCategories();
        if (categories != null) {
          for (Category category : categories) {
            if (category.getId() == categoryId) {
              orderedCategory = category;
            }
          }
        }
      }
      if (orderedCategory == null) continue;
      // This writes the merged list back into the chosen input Category object.
      orderedCategory.setGifs(integerCategoryEntry.getValue());
      newCategoryList.add(orderedCategory);
    }

    // Category visibility follows the remote response and defaults to true when there is none.
    return new GifResponse(
        remoteResponse != null ? remoteResponse.isCategoryVisible() : true,
        newCategoryList
    );
  }

  private GifDataWrapper getGifDataWrapper(GifResponse response) {
    // Each category's start is recorded as a 1-based position in the flat gif list; categories
    // with 3 and 2 gifs give positions [1, 4].
    int itemPosition = 1;

    List<GifDataModel> responseList = new ArrayList<>();
    List<Integer> responseSpanPosition = new ArrayList<>();
    List<GifCategoryDataInfo> tabList = new ArrayList<>();

    Iterable<Category> categories = response.getCategories();
    if (categories != null) {
      int index = 0;
      for (Iterator<Category> it = categories.iterator(); it.hasNext(); ) {

        Category category = it.next();
        // The index counts categories only to detect int overflow of the counter; it is never used
        // otherwise.
        if (index >= 0) {
          //Map all the orderedGifs
          for (Gif gif : (category.getGifs() != null) ? category.getGifs() : new ArrayList<Gif>()) {

            // Each model carries the origin set during the merge.
            responseList.add(new GifDataModel(gif, gif.getOrigin()));
          }

          //Each category item will include title and source position
          tabList.add(new GifCategoryDataInfo(category.getGifCategoryTitleTranslates(), category.getName(), category.getId()));
          responseSpanPosition.add(itemPosition);

          // A category with null gifs adds nothing, so the next category starts at the same
          // position.
          itemPosition += category.getGifs() == null ? 0 : category.getGifs().size();
          index++;
        } else {
          CollectionsKt.throwIndexOverflow();
        }
      }
    }

    return new GifDataWrapper(responseList, tabList, responseSpanPosition, response.isCategoryVisible());
  }
}
