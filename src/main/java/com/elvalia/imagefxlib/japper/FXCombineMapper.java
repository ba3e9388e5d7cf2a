/*
 * Merges a local FX catalogue (items tagged ASSET) with a remote one (tagged REMOTE) and flattens
 * the result into one list for display. combine runs four steps in order. combineFXResponses
 * merges categories by id. reorderCategoriesPromoted and reorderFXPromoted move promoted entries
 * ahead while leaving the first RESERVED_COUNT of each list in place. getFXDataWrapper flattens
 * the items and records where each category starts. The steps set origins and item lists on the
 * categories and items passed in, so the caller's responses are changed by the call.
 */
package com.elvalia.imagefxlib.japper;

import com.elvalia.imagefxlib.model.FXCategoryDataInfo;
import com.elvalia.imagefxlib.model.FXDataModel;
import com.elvalia.imagefxlib.model.FXDataWrapper;
import com.elvalia.imagefxlib.model.Origin;
import com.elvalia.japperlib.data.Status;

import com.elvalia.japperlib.data.combine.CombineMapper;

import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class FXCombineMapper implements CombineMapper<FXResponse, FXDataWrapper> {

  /**
   * How many leading categories, and leading items within each category, the reorder steps leave
   * in their original order; lists shorter than this are not reordered at all.
   */
  private static final int RESERVED_COUNT = 3;

  public static final Companion Companion = new Companion(null);

  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker defaultConstructorMarker) {
      this();
    }
  }

  /**
   * Local categories keep their order, and remote categories with new ids follow in remote order,
   * because a LinkedHashMap keeps a key's first position when it is put again. Example: local
   * 1:[A,B] with remote 1:[B,C] and 2:[D] gives 1:[A,B,C] then 2:[D].
   */
  private FXResponse combineFXResponses(FXResponse localFxResponse, FXResponse remoteFxResponse) {
    if (localFxResponse != null) {
      List<FXCategory> localCategories = localFxResponse.getCategories();

      if (localCategories != null) {
        for (FXCategory nextCategory : localCategories) {
          List<FXItem> categoryFxs = nextCategory.getFxs();
          if (categoryFxs != null) {
            for (FXItem nextFx : categoryFxs) {
              // Origins are set on the items before merging, so each item kept in the result
              // carries the tag of the side it came from.
              nextFx.setOrigin(Origin.ASSET);
            }
          }
        }
      }
    }

    if (remoteFxResponse != null) {
      List<FXCategory> remoteCategories = remoteFxResponse.getCategories();

      if (remoteCategories != null) {
        for (FXCategory nextCategory : remoteCategories) {
          List<FXItem> categoryFxs = nextCategory.getFxs();
          if (categoryFxs != null) {
            for (FXItem nextFx : categoryFxs) {
              nextFx.setOrigin(Origin.REMOTE);
            }
          }
        }
      }
    }

    Map<Integer, List<FXItem>> categoryMap = new LinkedHashMap<>();

    if (localFxResponse != null) {
      List<FXCategory> localCategories = localFxResponse.getCategories();

      if (localCategories != null) {
        for (FXCategory nextCat : localCategories) {
          List<FXItem> fxs = nextCat.getFxs();
          // A repeated local id replaces the earlier list but keeps the first position.
          categoryMap.put(nextCat.getId(), (fxs == null) ? new ArrayList<>() : fxs);
        }
      }
    }

    if (remoteFxResponse != null) {
      List<FXCategory> remoteCategories = remoteFxResponse.getCategories();

      if (remoteCategories != null) {
        for (FXCategory remoteCat : remoteCategories) {

          List<FXItem> localFxs = categoryMap.containsKey(remoteCat.getId())
              ? categoryMap.get(remoteCat.getId()) : null;

          if (localFxs == null) {
            localFxs = new ArrayList<>();
          }

          // With no local items for this id, the remote list is taken whole, including any
          // repeated ids within it.
          if (localFxs.isEmpty()) {
            List<FXItem> remoteFxs = remoteCat.getFxs();
            categoryMap.put(remoteCat.getId(), (remoteFxs == null) ? new ArrayList<>() : remoteFxs);
          } else {

            // Remote items whose id is not already present locally are appended after the local ones
            List<FXItem> fxs = new ArrayList<>();

            List<FXItem> remoteCatFxs = remoteCat.getFxs();
            if (remoteCatFxs != null) {
              for (FXItem remoteFx : remoteCatFxs) {

                boolean contains = false;

                for (FXItem asset : localFxs) {
                  // Intrinsics.areEqual treats two null ids as equal, so a remote item with a null
                  // id is dropped when any local item in the category also has a null id.
                  if (Intrinsics.areEqual(remoteFx.getFxId(), asset.getFxId())) {
                    contains = true;
                  }
                }

                if (!contains) {
                  fxs.add(remoteFx);
                }
              }
            }

            List<FXItem> remoteFxList = remoteCat.getFxs();
            categoryMap.put(remoteCat.getId(), (remoteFxList == null) ? new ArrayList<>() : remoteFxList);

            List<FXItem> combinedFxList = new ArrayList<>();
            combinedFxList.addAll(localFxs);
            combinedFxList.addAll(fxs);

            // Replaces the entry set just above, so the stored value is the local items followed
            // by the remote items with unseen ids.
            categoryMap.put(remoteCat.getId(), combinedFxList);
          }
        }
      }
    }

    List<FXCategory> combinedCategories = new ArrayList<>();

    for (Map.Entry<Integer, List<FXItem>> entry : categoryMap.entrySet()) {
      int categoryId = entry.getKey();
      List<FXItem> fxs = entry.getValue();

      FXCategory category = null;

      // The category object is the last local match, then the last remote match if any, so for an
      // id on both sides the remote category's name, titles and promoted flag win; its item list
      // is then replaced with the merged one.
      if (localFxResponse != null) {
        List<FXCategory> localCategories = localFxResponse.getCategories();
        if (localCategories != null) {
          for (FXCategory nextCategory : localCategories) {
            if (nextCategory.getId() == categoryId) {
              category = nextCategory;
            }
          }
        }
      }

      if (remoteFxResponse != null) {
        List<FXCategory> remoteCategories = remoteFxResponse.getCategories();
        if (remoteCategories != null) {
          for (FXCategory nextCategory : remoteCategories) {
            if (nextCategory.getId() == categoryId) {
              category = nextCategory;
            }
          }
        }
      }

      if (category != null) {
        category.setFxs(fxs);
        combinedCategories.add(category);
      }
    }

    return new FXResponse(0, combinedCategories);
  }

  /**
   * Info entries and section starts are added once per category in the same loop, so the k-th of
   * each describes the same category; a category with a null item list still gets both and adds no
   * items.
   */
  private FXDataWrapper getFXDataWrapper(FXResponse response) {
    List<FXDataModel> dataList = new ArrayList<>();
    List<Integer> sectionStartList = new ArrayList<>();
    List<FXCategoryDataInfo> fxCategoryDataInfoList = new ArrayList<>();
    List<FXCategory> categories = response.getCategories();
    if (categories != null) {
      // Position of each category's first item, counted from 1
      int sectionStart = 1;
      int index = 0;
      for (Object t : categories) {
        int nextIndex = index + 1;
        // index only goes negative after the int counter wraps, and the Kotlin helper then throws.
        if (index < 0) {
          CollectionsKt.throwIndexOverflow();
        }
        FXCategory fxCategory = (FXCategory) t;

        List<FXItem> fxs = fxCategory.getFxs();
        if (fxs != null) {
          for (FXItem fxItem : fxs) {
            dataList.add(new FXDataModel(fxItem, fxItem.getOrigin()));
          }
        }

        fxCategoryDataInfoList.add(
            new FXCategoryDataInfo(
                fxCategory.getFxCategoryTitleTranslates(),
                fxCategory.getName(),
                fxCategory.getId(),
                fxCategory.getPromoted()));

        // This records start positions, not sizes. Categories with 2, 3 and 0 items give 1, 3
        // and 6.
        sectionStartList.add(sectionStart);

        List<FXItem> categoryFxs = fxCategory.getFxs();
        sectionStart += (categoryFxs == null) ? 0 : categoryFxs.size();
        index = nextIndex;
      }
    }
    return new FXDataWrapper(dataList, fxCategoryDataInfoList, sectionStartList);
  }

  /**
   * Returns the same response when there are fewer than RESERVED_COUNT categories, a null list
   * counting as empty; otherwise it builds a new response.
   */
  private FXResponse reorderCategoriesPromoted(FXResponse response) {
    List<FXCategory> categories = response.getCategories();
    if (categories == null) {
      categories = new ArrayList<>();
    }

    if (categories.size() < RESERVED_COUNT) {
      return response;
    }

    // The first RESERVED_COUNT categories keep their order; promoted ones go first among the rest
    List<FXCategory> firstPromotedCategories = CollectionsKt.take(categories, RESERVED_COUNT);
    List<FXCategory> remainingCategories =
        CollectionsKt.takeLast(categories, categories.size() - RESERVED_COUNT);

    List<FXCategory> remainingCategoriesReordered =
        CollectionsKt.sortedWith(remainingCategories, new Comparator<FXCategory>() {
          @Override
          public final int compare(FXCategory a, FXCategory b) {
            Boolean promotedA = a.getPromoted();
            // Negating puts promoted (true becomes false) ahead of non-promoted, and compareValues
            // puts null first. Example: flags [false, null, true] sort to null, true, false.
            // sortedWith is stable, so ties keep their merged order.
            Boolean aPromoted = promotedA == null ? null : !promotedA.booleanValue();

            Boolean promotedB = b.getPromoted();
            Boolean bPromoted = promotedB == null ? null : !promotedB.booleanValue();

            return ComparisonsKt.compareValues(aPromoted, bPromoted);
          }
        });

    List<FXCategory> finalList = new ArrayList<>();
    finalList.addAll(firstPromotedCategories);
    finalList.addAll(remainingCategoriesReordered);

    return new FXResponse(0, finalList);
  }

  /**
   * Works in place: each long enough category gets a new item list, and the same response object
   * is returned.
   */
  private FXResponse reorderFXPromoted(FXResponse response) {
    List<FXCategory> categories = response.getCategories();
    if (categories != null) {
      for (FXCategory category : categories) {

        int fxListSize = 0;
        if (category.getFxs() != null) {
          List<FXItem> fxs = category.getFxs();
          fxListSize = fxs.size();
        }

        if (fxListSize < RESERVED_COUNT) {
          continue;
        }

        // The first RESERVED_COUNT items keep their order; promoted ones go first among the rest
        List<FXItem> firstPromotedFXs = category.getFxs() != null
            ? CollectionsKt.take(category.getFxs(), RESERVED_COUNT) : new ArrayList<>();
        List<FXItem> remainingFXs = category.getFxs() != null
            ? CollectionsKt.takeLast(category.getFxs(), category.getFxs().size() - RESERVED_COUNT)
            : new ArrayList<>();

        List<FXItem> remainingFXsReordered;
        if (remainingFXs != null) {
          remainingFXsReordered = CollectionsKt.sortedWith(remainingFXs, new Comparator<FXItem>() {
            @Override
            public final int compare(FXItem a, FXItem b) {
              // Promoted items negate to false and so sort before the rest; the stable sort keeps
              // equal flags in merged order.
              return ComparisonsKt.compareValues(!a.getPromoted(), !b.getPromoted());
            }
          });
        } else {
          remainingFXsReordered = new ArrayList<>();
        }

        List<FXItem> reorderedFXList = new ArrayList<>();
        reorderedFXList.addAll(firstPromotedFXs);
        reorderedFXList.addAll(remainingFXsReordered);

        category.setFxs(reorderedFXList);
      }
    }
    return response;
  }

  @Override
  public FXDataWrapper combine(FXResponse localFxResponse, FXResponse remoteFxResponse,
      Status status) {
    FXResponse combinedResponse = combineFXResponses(localFxResponse,
        remoteFxResponse);

    FXResponse categoriesPromotedResponse = reorderCategoriesPromoted(combinedResponse);

    FXResponse promotedResponse = reorderFXPromoted(categoriesPromotedResponse);

    return getFXDataWrapper(promotedResponse);
  }
}
