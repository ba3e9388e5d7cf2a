/*
 * Works on an in-memory Room StickerKeyboardDatabase made for each test instance and closed
 * afterwards. Main-thread queries are allowed, so the Rx results can be blocked on directly. The
 * category test mixes categories saved through LocalCategoryDataSource with raw sticker_market
 * rows and checks the merged, ordered list. The collection test saves collections, follows their
 * Resource stream and checks that cancelled streams release Room's table observers. It then uses
 * DataReliabilityChecker against a real sticker file.
 */
package com.elvalia.stickerlibdata.data.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.arch.core.internal.SafeIterableMap;
import androidx.room.InvalidationTracker;
import androidx.room.Room;

import com.elvalia.loopplib.model.Resource;
import com.elvalia.stickerlibdata.data.StickerCollection;
import com.elvalia.stickerlibdata.data.common.AvailableType;
import com.elvalia.stickerlibdata.data.common.model.CollectionMetadata;
import com.elvalia.stickerlibdata.data.db.category.LocalCategoryDataSource;
import com.elvalia.stickerlibdata.data.db.category.StickerCategoryEntity;
import com.elvalia.stickerlibdata.data.db.collection.DataReliabilityChecker;
import com.elvalia.stickerlibdata.data.db.collection.LocalCollectionDataSource;
import com.elvalia.stickerlibdata.data.db.collection.LocalSticker;
import com.elvalia.stickerlibdata.data.db.collection.StickerCollectionEntity;
import com.elvalia.stickerlibdata.data.remote.model.LocaleName;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocalDataSourcesTest {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * An in-memory database lives only while open, and each test instance gets its own.
     */
    private final StickerKeyboardDatabase database = Room.inMemoryDatabaseBuilder(app, StickerKeyboardDatabase.class)
            .allowMainThreadQueries().build();

    @After
    public void tearDown() {
        database.close();
    }

    private void insertMarketEntry(String marketGroupId, String categoryId, int categoryIndex, int isDownloaded) {
        // A positional insert of 15 values must match the table's column order; categoryIndex goes
        // ninth and isDownloaded last. It bypasses the DAO, so the row is stored exactly as given.
        database.getOpenHelper().getWritableDatabase().execSQL(
                "INSERT INTO sticker_market VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                new Object[]{marketGroupId, "preview.png", "cover.png", "free", categoryId, "[]", "Market " + categoryId,
                        "icon.png", categoryIndex, "grid", 4, "", "", 9, isDownloaded});
    }

    private int tableObservers() throws Exception {
        // Reads the private mObserverMap field by reflection; its size is the number of table
        // observers still registered. getDeclaredField throws NoSuchFieldException if the field is
        // absent.
        Field observers = InvalidationTracker.class.getDeclaredField("mObserverMap");
        observers.setAccessible(true);
        return ((SafeIterableMap<?, ?>) observers.get(database.getInvalidationTracker())).size();
    }

    @Test
    public void savedCategoriesComeBackInOrderWithTheDownloadedMarketCategories() {
        // second has index 2 and first index 1; they are saved in the order second, first.
        StickerCategoryEntity second = new StickerCategoryEntity("b", Arrays.asList(new CollectionMetadata(7, "animals")),
                "B", "b.png", 2, "grid", 4, Collections.<String>emptyList(), Arrays.asList("photo"));
        StickerCategoryEntity first = new StickerCategoryEntity("a", Collections.<CollectionMetadata>emptyList(),
                "A", "a.png", 1, "list", 3, Arrays.asList("x", "y"), Arrays.asList("photo", "collage"));
        // Only m1 is marked downloaded. m2, with index 0, would lead the list if undownloaded rows
        // were included.
        insertMarketEntry("m1", "m", 3, 1);
        insertMarketEntry("m2", "n", 0, 0);
        LocalCategoryDataSource source = new LocalCategoryDataSource(database.getStickerCategoryDao());
        assertTrue(source.isCategoriesEmpty());

        source.saveStickerCategories(Arrays.asList(second, first)).blockingAwait();

        List<StickerCategoryEntity> categories = source.getStickerCategories().blockingFirst();
        // first and second come back sorted by index rather than in save order, followed by the
        // downloaded market category m.
        assertEquals(first, categories.get(0));
        assertEquals(second, categories.get(1));
        assertEquals("m", categories.get(2).getCategoryId());
        assertEquals(3, categories.size());
        // The stored text "free" reads back as AvailableType.FREE.
        assertEquals(AvailableType.FREE, database.getStickerCategoryDao().getDownloadedStickerMarketEntities().get(0).getAvailableType());
    }

    @Test
    public void savedCollectionsComeBackAndTheCheckerFindsMissingStickerFiles() throws Exception {
        // A one-byte file is enough for the sticker path to exist.
        File stickerFile = new File(app.getFilesDir(), "cat.png");
        try (FileOutputStream out = new FileOutputStream(stickerFile)) {
            out.write(1);
        }
        StickerCollectionEntity downloaded = new StickerCollectionEntity(5, true, "Cats",
                Arrays.asList(new LocalSticker("cat", stickerFile.getPath())), Arrays.asList("photo"),
                Arrays.asList(new LocaleName("tr", "Kediler")), 1);
        LocalCollectionDataSource source = new LocalCollectionDataSource(database.getStickerCollectionDao());
        DataReliabilityChecker checker = new DataReliabilityChecker(database.getStickerCollectionDao());

        // saveCollection emits the saved collection's id, 5.
        assertEquals(5, (int) source.saveCollection(downloaded).blockingGet());
        // Collection 6 is saved with the opposite flags and is absent from the downloaded ids read
        // below.
        source.saveCollection(new StickerCollectionEntity(6, false, "Dogs", new ArrayList<LocalSticker>(),
                new ArrayList<String>(), new ArrayList<LocaleName>(), 0)).blockingGet();

        // take(2) collects the first two emissions: one with empty data, then the stored entity.
        // The cast in the next lines fails if the second is another collection type.
        List<Resource<StickerCollection>> states = source.getStickerCollection(5).take(2).toList().blockingGet();
        assertTrue(states.get(0).getData().isEmpty());
        StickerCollectionEntity stored = (StickerCollectionEntity) states.get(1).getData();
        assertTrue(stored.isPremium());
        assertEquals(downloaded.getCollectionStickers(), stored.getCollectionStickers());
        assertEquals(downloaded.getLocaleNames(), stored.getLocaleNames());
        assertEquals(downloaded.getAvailableAppTypes(), stored.getAvailableAppTypes());
        // blockingLast gives the second emission, which lists only id 5.
        assertEquals(Arrays.asList(5), source.getDownloadedStickerCollectionIds().take(2).blockingLast());
        // Both streams were cancelled after two values: Room is left watching no table for them.
        long end = System.currentTimeMillis() + 5000;
        // Observers may be removed after the cancel returns, so this polls every 20 ms for up to 5
        // s before the strict check.
        while (tableObservers() > 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals(0, tableObservers());

        // Reliable while the sticker file exists, unreliable once it is deleted. After the
        // collection is removed it counts as reliable again, so a collection absent from the
        // database passes.
        assertTrue(checker.isCollectionReliable(5).blockingGet());
        assertTrue(stickerFile.delete());
        assertFalse(checker.isCollectionReliable(5).blockingGet());
        source.removeStickerCollection(5).blockingAwait();
        assertTrue(checker.isCollectionReliable(5).blockingGet());
    }
}
