/*
 * A RelativeLayout that lets the user pick a shape from a horizontal list and composites it around
 * a segment bitmap, and lets the user move, scale and rotate that shape with touch. drawShape
 * paints up to three isolated layers: the shape's back layer, the segment with the image kept only
 * inside its opaque area, then the shape's front layer, with colorable shapes tinted by huePaint.
 * Local shapes load from assets as soon as they are picked; remote ones go to ItemClickListener as
 * download items, and applyResponse later loads the downloaded files through setShape. Call
 * setOnSegmentResponseListener, setParams and setViewMatrix first, because most methods notify the
 * listener, setShape reads bitmapRect and touch handling needs inverseViewMatrix.
 */
package com.elvalia.segmentationlayoutlib;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvalia.securitylib.SecurityLib;

import analytics.events.core.EventLogger;
import app.lib.download.model.DownloadItem;
import app.lib.download.model.ResponseEvent;
import app.lib.download.model.ResponseItem;
import app.lib.segmentation.ResId;
import app.lib.segmentation.ResLayout;
import app.lib.segmentation.ResStyleable;
import app.lib.segmentation.ShapeAdapter;
import app.lib.segmentation.model.ShapeLayer;
import app.lib.segmentation.model.ShapeList;
import app.lib.segmentation.model.ShapeModel;
import app.lib.segmentation.util.ShapeNameUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("ViewConstructor")
public class SegmentationLayout extends RelativeLayout {

    public SegmentResponseListener segmentResponseListener;

    public ShapeAdapter shapeAdapter;
    public LinearLayout hueSeekBarContainer;

    public Context context;
    public Bitmap segmentBitmap;

    /**
     * Maps shape-layer pixels (0..segmentWidth, 0..segmentHeight) into bitmap space; drawShape
     * applies it under the caller's matrix, and the gestures edit it.
     */
    public Matrix imageMatrix = new Matrix();
    /**
     * Inverse of viewMatrix, kept in step by setViewMatrix; it turns screen touches into the
     * bitmap space that imageMatrix works in.
     */
    public Matrix inverseViewMatrix = new Matrix();

    public Matrix viewMatrix = new Matrix();

    public ShapeModel selectedShape;
    public Bitmap backBitmap;
    public Bitmap frontBitmap;

    public Paint maskPaint;
    public Paint layerPaint;
    public Paint huePaint;

    // Drag and zoom
    public int touchMode = 0;
    public PointF touchStart = new PointF();
    public PointF scaleCenter = new PointF();
    public float initialDistance = 1.0f;
    public float initialAngle = 0.0f;
    /**
     * Non-null only while a second pointer is down; ACTION_MOVE uses it as the signal to apply
     * rotation.
     */
    public float[] pointerCoords = null;
    /**
     * imageMatrix as it was when the current gesture started; each move rebuilds from it, so
     * per-event rounding does not pile up.
     */
    public Matrix savedMatrix = new Matrix();

    //shape size
    public int segmentWidth = 1000;
    public int segmentHeight = 1000;

    //colors
    public int bgColor;
    public int selectedItemColor;

    public RectF sourceRect;
    public RectF bitmapRect;

    public ItemClickListener itemClickListener;

    //constructors

    public SegmentationLayout(Context context) {
        super(context);
        init(context, null);
    }

    public SegmentationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SegmentationLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * Each part uses its own saveLayer, so the SRC_ATOP tint and the SRC_IN mask act only on that
     * part's pixels and not on what lies beneath it. The shape layers get concat(matrix) and then
     * imageMatrix, while the segment and image use matrix alone.
     */
    public void drawShape(Canvas canvas, Bitmap imageBitmap, final Matrix matrix) {

        int layer1 = 0;
        int layer2 = 0;
        int layer3 = 0;

        if (selectedShape != null && backBitmap != null && !backBitmap.isRecycled()) {
            layer1 = canvas.saveLayer(null, layerPaint, Canvas.ALL_SAVE_FLAG);
            canvas.concat(matrix);
            if (selectedShape.isColorable()) {
                canvas.drawBitmap(backBitmap, imageMatrix, layerPaint);
                // SRC_ATOP recolours only the pixels the back bitmap just painted in this layer
                // and keeps their alpha.
                canvas.drawColor(huePaint.getColor(), PorterDuff.Mode.SRC_ATOP);
            } else {
                canvas.drawBitmap(backBitmap, imageMatrix, null);
            }
            canvas.restoreToCount(layer1);
        }

        layer2 = canvas.saveLayer(null, layerPaint, Canvas.ALL_SAVE_FLAG);
        if (segmentBitmap != null && !segmentBitmap.isRecycled()) {
            // The segment is the destination for the mask below: with SRC_IN, imageBitmap survives
            // only where the segment has alpha, and the segment's own colours are replaced.
            canvas.drawBitmap(segmentBitmap, matrix, layerPaint);
        }
        if (imageBitmap != null && !imageBitmap.isRecycled()) {
            canvas.drawBitmap(imageBitmap, matrix, maskPaint);
        }
        canvas.restoreToCount(layer2);

        if (selectedShape != null && frontBitmap != null && !frontBitmap.isRecycled()) {
            layer3 = canvas.saveLayer(null, layerPaint, Canvas.ALL_SAVE_FLAG);
            canvas.concat(matrix);
            if (selectedShape.isColorable()) {
                canvas.drawBitmap(frontBitmap, imageMatrix, layerPaint);
                canvas.drawColor(huePaint.getColor(), PorterDuff.Mode.SRC_ATOP);
            } else {
                canvas.drawBitmap(frontBitmap, imageMatrix, null);
            }
            canvas.restoreToCount(layer3);
        }
    }

    @SuppressLint("CheckResult")
    public final void init(Context context, AttributeSet attrs) {
        this.context = context;

        inflate(context, ResLayout.segmentation_layout, this);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, ResStyleable.SegmentationLayout);

        bgColor = typedArray.getColor(ResStyleable.SegmentationLayout_bgColor, Color.BLACK);
        findViewById(ResId.layout_container_segment).setBackgroundColor(bgColor);

        selectedItemColor = typedArray.getColor(ResStyleable.SegmentationLayout_selectedItemColor, Color.BLUE);

        typedArray.recycle();

        SeekBar hueSeekBar = findViewById(ResId.hue_seekbar);
        hueSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                setHue(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        hueSeekBarContainer = findViewById(ResId.hue_seekbar_container);

        final RecyclerView shapeRecyclerView = findViewById(ResId.shape_recycler_view);
        shapeRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        shapeAdapter = new ShapeAdapter(context, selectedLayer -> {
            selectedShape = selectedLayer;
            // A null selection is a deselect: the shape bitmaps are recycled and the hue bar is
            // hidden.
            if (selectedShape == null) {
                setShape(null, false);
                hueSeekBarContainer.setVisibility(GONE);
            } else {
                EventLogger.instance.log(ShapeNameUtil.createEvent(selectedShape.getName()));

                // remote shapes have to be downloaded before they can be shown
                if (selectedShape.getSourcePath().startsWith("http")) {
                    List<DownloadItem> downloadItemList = new ArrayList<>();
                    for (ShapeLayer shapeLayer : selectedShape.getLayers()) {
                        downloadItemList.add(new DownloadItem(shapeLayer.getAssetPath()));
                    }

                    // Nothing is shown yet; the shape appears once the host passes the download
                    // result to applyResponse.
                    if (itemClickListener != null) {
                        itemClickListener.onItemsReady(downloadItemList);
                    }
                } else {
                    // Local layers come from assets, so isEncrypted is false.
                    setShape(selectedShape, false);
                    if (selectedShape.isColorable()) {
                        hueSeekBarContainer.setVisibility(VISIBLE);
                    } else {
                        hueSeekBarContainer.setVisibility(GONE);
                    }
                }
            }
        }, 0, selectedItemColor);

        shapeRecyclerView.setAdapter(shapeAdapter);

        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.setFilterBitmap(true);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        layerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        layerPaint.setFilterBitmap(true);
    }

    /**
     * Both pointers are mapped through inverseViewMatrix first, so the pivot is in the same space
     * as imageMatrix; with identity and pointers at (0,0) and (100,50) it is (50,25).
     */
    public final void midpoint(PointF point, MotionEvent event) {
        float[] coords = {
                event.getX(0), event.getY(0),
                event.getX(1), event.getY(1)};
        inverseViewMatrix.mapPoints(coords);
        point.set((coords[0] + coords[2]) / 2, (coords[1] + coords[3]) / 2);
    }

    /**
     * Only a SuccessResponse has any effect. Each item whose record URL equals a layer's asset
     * path gives that layer its downloaded file path, and then the shape loads from those files.
     */
    public void applyResponse(ResponseEvent responseModel) {
        if (responseModel instanceof ResponseEvent.SuccessResponse) {
            // A local shape picked while the download was in flight stays as it is.
            if (selectedShape != null && !selectedShape.getSourcePath().startsWith("http")) {
                return;
            }
            for (ResponseItem responseItem : responseModel.getItems()) {
                if (selectedShape != null) {
                    for (ShapeLayer shapeLayer : selectedShape.getLayers()) {
                        if (shapeLayer.getAssetPath().equals(responseItem.getRecord().getUrl())) {
                            shapeLayer.setFilePath(responseItem.getRecord().getFilePath());
                        }
                    }
                }
            }
            // If selectedShape is null at this point, setShape clears the layers and the hue bar
            // is hidden.
            setShape(selectedShape, true);
            if (selectedShape != null && selectedShape.isColorable()) {
                hueSeekBarContainer.setVisibility(VISIBLE);
            } else {
                hueSeekBarContainer.setVisibility(GONE);
            }
        }
    }

    /**
     * Angle from pointer 1 to pointer 0 in degrees, from -180 to 180; with pointer 0 at (10,10)
     * and pointer 1 at (0,0) it is 45.
     */
    public final float getAngle(MotionEvent event) {
        float[] coords = {
                event.getX(0), event.getY(0),
                event.getX(1), event.getY(1)};
        inverseViewMatrix.mapPoints(coords);

        double deltaX = (coords[0] - coords[2]);
        double deltaY = (coords[1] - coords[3]);
        double radians = Math.atan2(deltaY, deltaX);
        return (float) Math.toDegrees(radians);
    }

    /**
     * Distance between the first two pointers in bitmap space; pointers 3 and 4 units apart on
     * each axis give 5.
     */
    public final float getSpread(MotionEvent event) {
        float[] coords = {
                event.getX(0), event.getY(0),
                event.getX(1), event.getY(1)};
        inverseViewMatrix.mapPoints(coords);
        float x = coords[0] - coords[2];
        float y = coords[1] - coords[3];
        return (float) Math.sqrt(x * x + y * y);
    }

    public String getShapeName() {
        return selectedShape == null ? "NONE" : selectedShape.getName();
    }

    /**
     * Every event ends with onSegmentUpdated, so the listener must be set before touches arrive.
     */
    public void handleTouch(MotionEvent motionEvent) {

        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                savedMatrix.set(imageMatrix);
                float[] coords = {motionEvent.getX(), motionEvent.getY()};
                inverseViewMatrix.mapPoints(coords);
                touchStart.set(coords[0], coords[1]);
                touchMode = 1;
                pointerCoords = null;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // With a spread of 10 or less, touchMode is left as it was, so an ongoing
                // one-finger drag carries on.
                initialDistance = getSpread(motionEvent);
                if (initialDistance > 10f) { // magic number!
                    savedMatrix.set(imageMatrix);
                    midpoint(scaleCenter, motionEvent);
                    touchMode = 2;
                }
                pointerCoords = new float[4];
                pointerCoords[0] = motionEvent.getX(0);
                pointerCoords[1] = motionEvent.getX(1);
                pointerCoords[2] = motionEvent.getY(0);
                pointerCoords[3] = motionEvent.getY(1);
                inverseViewMatrix.mapPoints(pointerCoords);
                initialAngle = getAngle(motionEvent);
                break;
            // Lifting either finger ends the gesture; the finger still down does nothing until a
            // new ACTION_DOWN.
            case MotionEvent.ACTION_POINTER_UP:
                touchMode = 0;
                pointerCoords = null;
                break;

            case MotionEvent.ACTION_UP:
                touchMode = 0;
                pointerCoords = null;
                break;

            case MotionEvent.ACTION_MOVE:
                if (touchMode == 1) {
                    // Drag applies the total offset since ACTION_DOWN to the saved matrix, rather
                    // than adding up small steps.
                    imageMatrix.set(savedMatrix);
                    float[] movedCoord = {motionEvent.getX(), motionEvent.getY()};
                    inverseViewMatrix.mapPoints(movedCoord);
                    float dx = movedCoord[0] - touchStart.x;
                    float dy = movedCoord[1] - touchStart.y;
                    imageMatrix.postTranslate(dx, dy);
                } else if (touchMode == 2) {
                    float newDistance = getSpread(motionEvent);
                    if (newDistance > 10f) {
                        imageMatrix.set(savedMatrix);
                        // The scale is relative to the starting spread: 100 growing to 200 doubles
                        // the saved matrix around scaleCenter.
                        float scale = newDistance / initialDistance;
                        imageMatrix.postScale(scale, scale, scaleCenter.x, scaleCenter.y);
                    }
                    if (pointerCoords != null && motionEvent.getPointerCount() == 2) {
                        float newAngle = getAngle(motionEvent) - initialAngle;

                        float[] imageMatrixVals = new float[9];
                        imageMatrix.getValues(imageMatrixVals);

                        // The pivot is the centre of the shape's full bitmap rectangle as it is
                        // now placed, so the shape turns about its own middle.
                        RectF imageRect = new RectF(0, 0, segmentWidth, segmentHeight);
                        imageMatrix.mapRect(imageRect);
                        imageMatrix.postRotate(newAngle, imageRect.centerX(), imageRect.centerY());
                    }
                }
                break;
        }

        segmentResponseListener.onSegmentUpdated();
    }

    /**
     * The hue is always offset from the shape's base colour, not from the last tint: a base hue of
     * 300 with progress 90 gives (300+90)%360 = 30.
     */
    public void setHue(int hue) {
        if (selectedShape == null) {
            return;
        }

        float[] hslColor = new float[3];
        ColorUtils.colorToHSL(selectedShape.getColor(), hslColor);
        hslColor[0] = (hslColor[0] + hue) % 360.0f;

        huePaint.setColor(ColorUtils.HSLToColor(hslColor));
        segmentResponseListener.onSegmentUpdated();
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnSegmentResponseListener(SegmentResponseListener segmentResponseListener) {
        this.segmentResponseListener = segmentResponseListener;
    }

    /**
     * Fits the shape into sourceRect as it sits inside the bitmap, then centres it. Example:
     * bitmap 2000x1000, source 1000x500, segment 1000x1000 gives scale1 = 2, scale2 = 0.5, scale =
     * 1, dx = 500 and dy = 0.
     */
    public void setParams(RectF sourceRect, Bitmap bitmapParams) {

        this.sourceRect = sourceRect;
        bitmapRect = new RectF(0, 0, bitmapParams.getWidth(), bitmapParams.getHeight());

        float scale1 = Math.min(bitmapRect.width() / sourceRect.width(),
                bitmapRect.height() / sourceRect.height());

        float scale2 = Math.min(sourceRect.width() / segmentWidth,
                sourceRect.height() / segmentHeight);

        float scale = scale1 * scale2;

        float dx = (bitmapRect.width() - scale * segmentWidth) / 2f;
        float dy = (bitmapRect.height() - scale * segmentHeight) / 2f;

        imageMatrix.reset();
        imageMatrix.postScale(scale, scale);
        imageMatrix.postTranslate(dx, dy);
    }

    public void setSegmentBitmap(Bitmap segmentBitmap) {
        this.segmentBitmap = segmentBitmap;
        segmentResponseListener.onSegmentUpdated();
    }

    /**
     * isEncrypted selects the source: downloaded file paths set by applyResponse when true, asset
     * paths when false.
     */
    public void setShape(ShapeModel shapeModel, boolean isEncrypted) {
        selectedShape = shapeModel;

        if (shapeModel == null) {
            if (backBitmap != null) {
                backBitmap.recycle();
            }

            if (frontBitmap != null) {
                frontBitmap.recycle();
            }

            backBitmap = null;
            frontBitmap = null;
            segmentResponseListener.onSegmentUpdated();
            return;
        }

        try {
            // The old bitmaps are recycled before the new ones load; drawShape's isRecycled checks
            // skip a recycled bitmap that has not been replaced, such as backBitmap for a
            // one-layer shape.
            if (backBitmap != null) {
                backBitmap.recycle();
            }
            if (frontBitmap != null) {
                frontBitmap.recycle();
            }

            // A negative order on the first layer marks a two-layer shape, and that layer's size
            // becomes the shape size.
            if (shapeModel.getLayers().get(0).getOrder() < 0) {
                // first layer is drawn behind the segment, second one in front of it
                if (isEncrypted) {
                    int out = SecurityLib.decryptResource(context);

                    FileInputStream fin = new FileInputStream(new File(shapeModel.getLayers().get(0).getFilePath()));
                    // Decoding starts after skipping the number of bytes returned by
                    // SecurityLib.decryptResource.
                    fin.skip(out);

                    backBitmap = BitmapFactory.decodeStream(fin);
                    fin.close();
                } else {
                    InputStream in = context.getAssets().open(shapeModel.getLayers().get(0).getAssetPath());
                    backBitmap = BitmapFactory.decodeStream(in);
                    in.close();
                }
                segmentWidth = backBitmap.getWidth();
                segmentHeight = backBitmap.getHeight();

                if (isEncrypted) {
                    int out = SecurityLib.decryptResource(context);

                    FileInputStream fin = new FileInputStream(new File(shapeModel.getLayers().get(1).getFilePath()));
                    fin.skip(out);

                    frontBitmap = BitmapFactory.decodeStream(fin);
                    fin.close();
                } else {
                    InputStream in = context.getAssets().open(shapeModel.getLayers().get(1).getAssetPath());
                    frontBitmap = BitmapFactory.decodeStream(in);
                    in.close();
                }
            } else {
                // only one layer, drawn in front of the segment
                if (isEncrypted) {
                    int out = SecurityLib.decryptResource(context);

                    FileInputStream fin = new FileInputStream(new File(shapeModel.getLayers().get(0).getFilePath()));
                    fin.skip(out);

                    frontBitmap = BitmapFactory.decodeStream(fin);
                    fin.close();
                } else {
                    InputStream in = context.getAssets().open(shapeModel.getLayers().get(0).getAssetPath());
                    frontBitmap = BitmapFactory.decodeStream(in);
                    in.close();
                }
                segmentWidth = frontBitmap.getWidth();
                segmentHeight = frontBitmap.getHeight();
            }
        } catch (Exception e) {

        }

        // A new paint each time, so a non-colorable shape does not keep the previous shape's tint.
        huePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (shapeModel.isColorable()) {
            huePaint.setColor(shapeModel.getColor());
        }

        // Max gives a cover fit that fills the bitmap and centres any overflow. Example: bitmap
        // 2000x1000, shape 500x500 gives scale 4, dx = 0 and dy = -500.
        float scale = Math.max(bitmapRect.width() / segmentWidth, bitmapRect.height() / segmentHeight);

        RectF resultRect = new RectF();
        viewMatrix.mapRect(resultRect, bitmapRect);

        float dx = (bitmapRect.width() - scale * segmentWidth) / 2f;
        float dy = (bitmapRect.height() - scale * segmentHeight) / 2f;

        imageMatrix.reset();
        imageMatrix.postScale(scale, scale);
        imageMatrix.postTranslate(dx, dy);

        segmentResponseListener.onSegmentUpdated();
    }

    public void setShapeModel(ShapeList shapeList) {
        if (shapeAdapter != null) {
            shapeAdapter.setShapeList(shapeList);
        }
    }

    /**
     * Keeps the caller's matrix object rather than a copy. If the matrix cannot be inverted,
     * Matrix.invert leaves inverseViewMatrix unchanged.
     */
    public void setViewMatrix(Matrix matrix) {
        viewMatrix = matrix;

        matrix.invert(inverseViewMatrix);
    }

    //Listeners
    public interface ItemClickListener {
        void onItemsReady(List<DownloadItem> downloadItemList);
    }

    /**
     * Called after any change that needs a redraw: gestures, hue, segment bitmap or shape.
     */
    public interface SegmentResponseListener {
        void onSegmentUpdated();
    }
}
