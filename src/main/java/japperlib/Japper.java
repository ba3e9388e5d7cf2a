package japperlib;

import android.content.Context;

import com.elvalia.japperlib.data.Status;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import results.Resource;
import streams.ResultStream;

/**
 * The app's JSON loader: reads a request's bundled asset and its remote file, parses both with
 * Gson and merges them with the request's combine mapper. A remote file that cannot be had
 * leaves the asset alone, with status ERROR passed to the mapper.
 */
public final class Japper {

    /**
     * The setting that points remote addresses at a server (an origin such as
     * http://127.0.0.1:8080): the code's addresses name a placeholder host. With no setting
     * there is no server to ask.
     */
    public static final String REMOTE_ORIGIN = "japper.remote.origin";

    private static final int TIMEOUT_MS = 10_000;

    private final Context context;
    private final Gson gson = new Gson();

    public Japper(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Emits LOADING, then SUCCESS with the merged result (or ERROR when the asset cannot be read
     * or the mapper fails). Runs on the io scheduler.
     */
    public <T, R> ResultStream<Resource<R>> load(JapperRequest<T, R> request) {
        Observable<Resource<R>> result = Observable.fromCallable(() -> {
            T asset = request.getAssetPath() == null ? null : readAsset(request);
            T remote = null;
            Status status = Status.ERROR;
            try {
                remote = readRemote(request);
                status = remote == null ? Status.ERROR : Status.SUCCESS;
            } catch (IOException | RuntimeException ignored) {
                // No server or a broken file: the asset alone is used.
            }
            return Resource.success(request.getCombineMapper().combine(asset, remote, status));
        }).onErrorReturn(error -> Resource.error(null, error))
                .startWith(Resource.<R>loading(null))
                .subscribeOn(Schedulers.io());
        return new ResultStream<>(result);
    }

    private <T> T readAsset(JapperRequest<T, ?> request) throws IOException {
        try (Reader reader = new InputStreamReader(context.getAssets().open(request.getAssetPath()), StandardCharsets.UTF_8)) {
            return gson.fromJson(reader, request.getType());
        }
    }

    private <T> T readRemote(JapperRequest<T, ?> request) throws IOException {
        String address = resolveRemote(request.getRemotePath());
        if (address == null) {
            return null;
        }
        try (Reader reader = new InputStreamReader(openRemote(address), StandardCharsets.UTF_8)) {
            return gson.fromJson(reader, request.getType());
        }
    }

    /**
     * The address to fetch a remote path from: its origin replaced by the {@link #REMOTE_ORIGIN}
     * setting, or null when the setting is not given.
     */
    public static String resolveRemote(String path) {
        String origin = System.getProperty(REMOTE_ORIGIN);
        if (origin == null || origin.isEmpty() || path == null) {
            return null;
        }
        URI uri = URI.create(path);
        String query = uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery();
        return origin.replaceAll("/+$", "") + uri.getRawPath() + query;
    }

    /**
     * Opens an address that {@link #resolveRemote} gave; anything but 200 is an IOException.
     */
    public static InputStream openRemote(String address) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        int code = connection.getResponseCode();
        if (code != HttpURLConnection.HTTP_OK) {
            connection.disconnect();
            throw new IOException("HTTP " + code + " for " + address);
        }
        return connection.getInputStream();
    }
}
