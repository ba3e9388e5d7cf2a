/*
 * Turns a layout resource id and an inflated root view into the matching generated ViewDataBinding
 * for seven layouts. layoutCodes translates resource ids into the local codes 1 to 7.
 * getDataBinder switches on that code and checks the root view's tag before it constructs the
 * binding. collectDependencies gives the data binding framework the mappers of other modules, so
 * ids unknown here can be resolved by them.
 */
package net.elvalia.marketlibrary;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import market.library.core.LayoutIds;
import market.library.core.databinding.FragmentFontsBindingImpl;
import market.library.core.databinding.FragmentMarketBindingImpl;
import market.library.core.databinding.FragmentMarketDetailBindingImpl;
import market.library.core.databinding.FragmentStickerMarketDetailBindingImpl;
import market.library.core.databinding.FragmentStickersBindingImpl;
import market.library.core.databinding.ItemFontsBindingImpl;
import market.library.core.databinding.ItemStickerBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for an unknown key, so 0 can only
   * mean a layout not listed here.
   */
  private static final int LAYOUT_FRAGMENTFONTS = 1;

  private static final int LAYOUT_FRAGMENTMARKET = 2;

  private static final int LAYOUT_FRAGMENTMARKETDETAIL = 3;

  private static final int LAYOUT_FRAGMENTSTICKERMARKETDETAIL = 4;

  private static final int LAYOUT_FRAGMENTSTICKERS = 5;

  private static final int LAYOUT_ITEMFONTS = 6;

  private static final int LAYOUT_ITEMSTICKER = 7;

  /**
   * Keyed by resource ids from LayoutIds and valued by the local codes above. The static block
   * fills it once, before any lookup.
   */
  public static final SparseIntArray layoutCodes = new SparseIntArray(7);

  static {
    layoutCodes.put(LayoutIds.fragment_fonts, LAYOUT_FRAGMENTFONTS);
    layoutCodes.put(LayoutIds.fragment_market, LAYOUT_FRAGMENTMARKET);
    layoutCodes.put(LayoutIds.fragment_market_detail, LAYOUT_FRAGMENTMARKETDETAIL);
    layoutCodes.put(LayoutIds.fragment_sticker_market_detail, LAYOUT_FRAGMENTSTICKERMARKETDETAIL);
    layoutCodes.put(LayoutIds.fragment_stickers, LAYOUT_FRAGMENTSTICKERS);
    layoutCodes.put(LayoutIds.item_fonts, LAYOUT_ITEMFONTS);
    layoutCodes.put(LayoutIds.item_sticker, LAYOUT_ITEMSTICKER);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The list holds the androidx base adapters mapper plus four module mappers, and the initial
    // capacity of 5 matches that count.
    ArrayList<DataBinderMapper> mappers = new ArrayList<DataBinderMapper>(5);
    mappers.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    mappers.add(new com.elvalia.android_core.DataBinderMapperImpl());
    mappers.add(new com.elvalia.billinglib.DataBinderMapperImpl());
    mappers.add(new com.elvalia.billinguilib.DataBinderMapperImpl());
    mappers.add(new com.elvalia.fontslib.DataBinderMapperImpl());
    return mappers;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id missing from layoutCodes yields 0, fails the check below and falls through to return
    // null.
    int localizedLayoutId = layoutCodes.get(layoutId);
    if (localizedLayoutId > 0) {
      // A missing tag is an error, not a null result, because each case below decides by the tag
      // as well as the id.
      final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the exact tag string layout/<name>_0. Any other tag for a known id
      // throws IllegalArgumentException, and the message includes the tag received.
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTFONTS: {
          if ("layout/fragment_fonts_0".equals(tag)) {
            return new FragmentFontsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_fonts is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMARKET: {
          if ("layout/fragment_market_0".equals(tag)) {
            return new FragmentMarketBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_market is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMARKETDETAIL: {
          if ("layout/fragment_market_detail_0".equals(tag)) {
            return new FragmentMarketDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_market_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTICKERMARKETDETAIL: {
          if ("layout/fragment_sticker_market_detail_0".equals(tag)) {
            return new FragmentStickerMarketDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_sticker_market_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTICKERS: {
          if ("layout/fragment_stickers_0".equals(tag)) {
            return new FragmentStickersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_stickers is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFONTS: {
          if ("layout/item_fonts_0".equals(tag)) {
            return new ItemFontsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_fonts is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSTICKER: {
          if ("layout/item_sticker_0".equals(tag)) {
            return new ItemStickerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_sticker is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // A null or empty array returns null before any lookup.
    if (views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutCodes.get(layoutId);
    // For a known layout, only the tag on the first view is required. The method then returns null
    // for every id, so none of these layouts is built from several root views.
    if (localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  // No layout here is bound from its tag alone, and none has variables.
  @Override
  public int getLayoutId(String tag) {
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}
