/*
 * Loads the GIF catalogue by handing one request, built once in the constructor, to Japper on
 * every call, which combines the asset and remote files through GifCombineMapper. Results arrive
 * as a stream of Resource values wrapping the merged GifDataWrapper.
 */
package com.elvalia.loopplib.japper;

import com.elvalia.loopplib.model.GifDataWrapper;

import japperlib.Japper;
import japperlib.JapperRequest;

import results.Resource;

import streams.ResultStream;

public final class GifsDataLoader {

  /**
   * Companion holds no members and its constructor is private, so this is its only instance.
   */
  public static final Companion Companion = new Companion();
  private static final String ASSET_PATH = "asset_gifs.json";
  private static final String REMOTE_PATH = "https://cdn.example/gifs/gifs.json";
  private final Japper japper;
  private final JapperRequest<GifResponse, GifDataWrapper> japperGifRequest;

  public GifsDataLoader(Japper japper) {
    this.japper = japper;
    // Reads the bundled asset file and the remote file, then merges them with GifCombineMapper.
    this.japperGifRequest = new JapperRequest.Builder<>(GifResponse.class)
        .assetPath(ASSET_PATH)
        .remotePath(REMOTE_PATH)
        .combineMapper(new GifCombineMapper())
        .build();
  }

  /**
   * Each call starts a load with the same request and returns the stream from Japper.
   */
  public final ResultStream<Resource<GifDataWrapper>> loadGifsData() {
    return this.japper.load(this.japperGifRequest);
  }

  public static final class Companion {

    private Companion() {
    }
  }
}
