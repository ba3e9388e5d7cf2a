/*
 * Checks how GifCombineMapper.combine merges a bundled (asset) response with a remote response and
 * a status into a GifDataWrapper, by comparing the wrapper's GIF ids in order, their origin, the
 * category index map and category visibility. Small builders make categories of 64 x 64 GIFs from
 * bare ids and wrap them in responses, and ids reads the merged list back as ids.
 */
package com.elvalia.loopplib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elvalia.japperlib.data.Status;
import com.elvalia.loopplib.japper.Category;
import com.elvalia.loopplib.japper.Gif;
import com.elvalia.loopplib.japper.GifCombineMapper;
import com.elvalia.loopplib.japper.GifResponse;
import com.elvalia.loopplib.model.GifDataModel;
import com.elvalia.loopplib.model.GifDataWrapper;
import com.elvalia.loopplib.model.Origin;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GifCombineMapperTest {

    @Test
    public void anEmptyAssetCategoryTakesTheRemoteListAsItIs() {
        GifDataWrapper data = new GifCombineMapper().combine(
                response(true, category(1)), response(true, category(1, "b", "b", "c")), Status.SUCCESS);
        // With the asset category empty, the remote ids come through in order, duplicates
        // included, and the first model is marked REMOTE.
        assertEquals(Arrays.asList("b", "b", "c"), ids(data));
        assertEquals(Origin.REMOTE, data.getGifDataModelList().get(0).getOrigin());
    }

    @Test
    public void repeatsInsideTheRemoteListAreKeptAfterTheAssetOnes() {
        GifDataWrapper data = new GifCombineMapper().combine(
                response(true, category(1, "x")), response(true, category(1, "b", "x", "b")), Status.SUCCESS);
        // The asset "x" leads; the remote "x" does not appear again, while both remote "b"s stay
        // in their order after it.
        assertEquals(Arrays.asList("x", "b", "b"), ids(data));
        // One entry, category id 1, is expected for the single merged category.
        assertEquals(Arrays.asList(1), data.getCategoryIndexMap());
    }

    @Test
    public void withNoRemoteListTheCategoriesAreShown() {
        // The asset response asks for hidden categories and the remote one is null with ERROR, yet
        // the categories are expected to be shown and the asset GIF kept.
        GifDataWrapper data = new GifCombineMapper().combine(response(false, category(2, "x")), null, Status.ERROR);
        assertTrue(data.isCategoryVisible());
        assertEquals(Arrays.asList("x"), ids(data));
    }

    private static Category category(int id, String... gifIds) {
        List<Gif> gifs = new ArrayList<>();
        for (String gifId : gifIds) {
            gifs.add(new Gif(gifId, 64, 64, 4, null, null));
        }
        return new Category(id, "c" + id, false, gifs, null);
    }

    private static GifResponse response(boolean visible, Category... categories) {
        return new GifResponse(visible, Arrays.asList(categories));
    }

    private static List<String> ids(GifDataWrapper data) {
        List<String> ids = new ArrayList<>();
        for (GifDataModel model : data.getGifDataModelList()) {
            ids.add(model.getGif().getGifId());
        }
        return ids;
    }
}
