/*
 * Checks that the GIF catalogue loader builds its list from the bundled asset alone, and merges a
 * remote list served by a local HTTP server when one is set. It also checks that a GIF's layers
 * load and split into frames. load() drains the loader's stream and expects a loading result first
 * and a success last. serve() starts the server and points the Japper.REMOTE_ORIGIN system
 * property at it. stopServer() undoes both after each test, so a later test without serve() sees
 * no remote.
 */
package com.elvalia.loopplib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.elvalia.loopplib.japper.Gif;
import com.elvalia.loopplib.japper.GifsDataLoader;
import com.elvalia.loopplib.model.GifDataModel;
import com.elvalia.loopplib.model.GifDataWrapper;
import com.elvalia.loopplib.model.Origin;
import com.elvalia.opencvlib.OpenCVLib;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import content.GifContent;
import content.GifRepository;
import items.GifItem;
import japperlib.Japper;
import results.Resource;
import splitter.GifSplitter;
import splitter.SplitLayer;

@RunWith(RobolectricTestRunner.class)
public class GifCatalogueTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private HttpServer server;

    @After
    public void stopServer() {
        // The property is process-wide, so leaving it set would make the next test try to reach a
        // stopped server instead of using the asset alone.
        System.clearProperty(Japper.REMOTE_ORIGIN);
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void withNoServerTheAssetAloneIsTheCatalogue() {
        GifDataWrapper data = load();
        assertEquals(Arrays.asList("ring", "leaf", "wave", "sun"), ids(data));
        // With no remote, the test pins the asset's index map to [1, 3] for its two categories
        // (ring, leaf | wave, sun).
        assertEquals(Arrays.asList(1, 3), data.getCategoryIndexMap());
        assertEquals("Shapes", data.getCategoryItemList().get(0).getCategoryName());
        assertEquals(2, data.getCategoryItemList().get(1).getCategoryId());
        for (GifDataModel model : data.getGifDataModelList()) {
            assertEquals(Origin.ASSET, model.getOrigin());
        }
        assertTrue(data.isCategoryVisible());
    }

    @Test
    public void aRemoteListIsMergedAndItsLayersFetchedFromTheServer() throws IOException {
        byte[] webm = asset("gifs/wave/back.webm");
        // The remote list adds a new category 3 and renames category 1, whose gifs are leaf
        // (already in the asset) and star (new). It also turns category visibility off. Only the
        // list and the one layer path are served here.
        serve("{\"isCategoryVisible\": false, \"categories\": ["
                + "{\"id\": 3, \"name\": \"New\", \"gifs\": [{\"id\": \"comet\", \"width\": 64, \"height\": 64, \"fps\": 4,"
                + " \"layers\": [{\"layerOrder\": -1, \"layerPath\": \"https://cdn.example/gifs/comet/back.webm\"}]}]},"
                + "{\"id\": 1, \"name\": \"Shapes 2\", \"gifs\": [{\"id\": \"leaf\"}, {\"id\": \"star\"}]}]}", webm);

        GifDataWrapper data = load();
        // Star lands after leaf inside category 1 and is not duplicated. Comet, from the new
        // category 3, goes last.
        assertEquals(Arrays.asList("ring", "leaf", "star", "wave", "sun", "comet"), ids(data));
        List<Origin> origins = new ArrayList<>();
        for (GifDataModel model : data.getGifDataModelList()) {
            origins.add(model.getOrigin());
        }
        // Merged entries keep ASSET where the asset already had them; only star and comet are
        // REMOTE.
        assertEquals(Arrays.asList(Origin.ASSET, Origin.ASSET, Origin.REMOTE, Origin.ASSET, Origin.ASSET, Origin.REMOTE), origins);
        assertEquals("Shapes 2", data.getCategoryItemList().get(0).getCategoryName());
        assertEquals(3, data.getCategoryItemList().get(2).getCategoryId());
        // The index map grows from [1, 3] to [1, 4, 6] once category 1 gains star and category 3
        // is appended.
        assertEquals(Arrays.asList(1, 4, 6), data.getCategoryIndexMap());
        assertFalse(data.isCategoryVisible());

        Gif comet = data.getGifDataModelList().get(5).getGif();
        // The layer is requested under the same path the server answers, and the file-length check
        // below compares the stored segment with the served bytes.
        GifContent content = new GifRepository(context).loadGif(new GifItem(comet)).blockingLast().getData();
        assertEquals(1, content.getSegments().size());
        assertEquals(webm.length, new java.io.File(content.getSegments().get(0).getPath()).length());
    }

    @Test
    public void aGifLoadsItsLayersAndSplitsIntoThePlaceholdersFrames() {
        Gif ring = load().getGifDataModelList().get(0).getGif();
        com.elvalia.loopplib.model.Resource<GifContent> loaded =
                new GifRepository(context).loadGif(new GifItem(ring)).blockingLast();
        assertTrue(loaded.isSuccess());
        List<GifContent.Segment> segments = loaded.getData().getSegments();
        // Segments come back ordered by layer id, the back layer (-1) before the front one (1).
        assertEquals(-1, segments.get(0).getLayerId());
        assertEquals(1, segments.get(1).getLayerId());

        // GifSplitter turns each segment into one SplitLayer, so the two segments give two layers.
        List<SplitLayer> layers = GifSplitter.split(context, segments).toList().blockingGet();
        assertEquals(2, layers.size());
        SplitLayer back = layers.get(0);
        assertEquals(4, back.getFrames().size());
        SplitLayer.Frame first = back.getFrames().get(0);
        assertEquals(64, first.getWidth());
        int[] pixels = new int[64 * 64];
        // The frame's pixels are read row-major, so index y * 64 + x is pixel (x, y); pixels[32 *
        // 64 + 24] is (24, 32).
        OpenCVLib.getBitmapByAddress(first.getAddress(), 64, 64, pixels);
        // The back layer is a red disc centred at (24, 32) on the first frame, clear around it.
        int centre = pixels[32 * 64 + 24];
        // >>> 24 takes the alpha byte unsigned; the shifts below pick out the red, green and blue
        // channels.
        assertEquals(0xff, centre >>> 24);
        assertTrue(((centre >> 16) & 0xff) > 240 && ((centre >> 8) & 0xff) < 16 && (centre & 0xff) < 16);
        // pixels[0] is the top-left corner, outside the disc, and must be fully transparent.
        assertEquals(0, pixels[0] >>> 24);
        // The front layer is a white square centred at (28, 32).
        OpenCVLib.getBitmapByAddress(layers.get(1).getFrames().get(0).getAddress(), 64, 64, pixels);
        // Masking with 0xffffff drops alpha so only the colour bits are compared.
        assertTrue((pixels[32 * 64 + 28] & 0xffffff) > 0xf0f0f0);
    }

    private GifDataWrapper load() {
        // toList().blockingGet() waits until the loader's stream completes, so every emitted state
        // is collected.
        List<Resource<GifDataWrapper>> results = new GifsDataLoader(new Japper(context)).loadGifsData().toList().blockingGet();
        assertTrue(results.get(0).isLoading());
        Resource<GifDataWrapper> last = results.get(results.size() - 1);
        assertTrue(last.isSuccess());
        return last.getData();
    }

    private static List<String> ids(GifDataWrapper data) {
        List<String> ids = new ArrayList<>();
        for (GifDataModel model : data.getGifDataModelList()) {
            ids.add(model.getGif().getGifId());
        }
        return ids;
    }

    private byte[] asset(String path) throws IOException {
        try (InputStream input = context.getAssets().open(path)) {
            return input.readAllBytes();
        }
    }

    private void serve(String json, byte[] webm) throws IOException {
        // Port 0 lets the system pick a free loopback port.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/gifs/gifs.json", exchange -> reply(exchange, json.getBytes(StandardCharsets.UTF_8)));
        server.createContext("/gifs/comet/back.webm", exchange -> reply(exchange, webm));
        server.start();
        // The port is only known after start, so the origin is set last.
        System.setProperty(Japper.REMOTE_ORIGIN, "http://127.0.0.1:" + server.getAddress().getPort());
    }

    private static void reply(com.sun.net.httpserver.HttpExchange exchange, byte[] body) throws IOException {
        // The declared length must equal the body's length; closing the response stream ends the
        // exchange.
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
