/*
 * Decodes one-dimensional barcodes and QR codes from camera frames with ZXing, either from a YUV
 * preview buffer cropped to a framing rect or from a full ARGB pixel array. When called from
 * another thread, a decode call re-posts itself to the decoder handler's looper, so the decoding
 * runs on that thread, where the shared reader and crop buffers are used. Each frame is tried
 * first with the global histogram binarizer and then, if time allows, with the hybrid one. A hit
 * goes once to the detected callback, and for YUV frames a grayscale thumbnail of the crop is
 * posted to the main thread for the preview callback.
 */
package com.tortarix.base.camera.model;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;

public class BarcodeDecoder {

    public static String TAG = "BarcodeDecoder";
    /**
     * The looper of this handler is the thread that decoding runs on; calls made on any other
     * thread are posted here instead.
     */
    private final Handler handler;
    /**
     * One reader is reused for every frame. The hints are set once in the constructor so that
     * decodeWithState can use them without setting them up again, and reset() follows each
     * attempt.
     */
    private final MultiFormatReader multiFormatReader;
    private BarcodeDecoderDevPrevewiCallback previewCallback;
    /**
     * Used only to deliver preview thumbnails on the UI thread.
     */
    private final Handler mainHandler;
    /**
     * One-shot: it is cleared after the first successful decode, so it must be set again to
     * receive another result.
     */
    private BarcodeDetectedCallback barcodeDetectedCallback;

    public BarcodeDecoder(Handler handler) {

        this.handler = handler;
        this.multiFormatReader = new MultiFormatReader();
        this.previewCallback = null;
        mainHandler = new Handler(Looper.getMainLooper());

        Collection<BarcodeFormat> decodeFormats = DecodeFormatManager.ONE_D_FORMATS;
        // Limits the reader to the one-dimensional formats plus QR code.
        decodeFormats.add(BarcodeFormat.QR_CODE);

        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        // TRY_HARDER spends more time per frame for accuracy, which is why the hybrid retry below
        // is bounded by elapsed time.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        this.multiFormatReader.setHints(hints);
    }

    public void decode(final byte[] data, final int width, final int height, final Rect previewFraming) {
        decode(data, width, height, previewFraming, System.currentTimeMillis());
    }

    public void decode(final byte[] data, final int width, final int height, final Rect previewFraming, final long startAt) {
        // Off the decoder thread, the same frame is handed to the handler and this call returns at
        // once; the work happens when the handler runs the posted task.
        if (Looper.myLooper() != this.handler.getLooper()) {
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    decode(data, width, height, previewFraming);
                }
            });
            return;
        }

        long startTime = System.currentTimeMillis();

        if (startAt - startTime > 600) {
            Log.e(TAG, "skip one bitmap");
            return;
        }

        PlanarYUVLuminanceSource referenceLuminance;
        Result result = null;
        // i is only reported in the log: 0 means only the global histogram pass ran, and 1 means
        // the hybrid pass was also tried.
        int i = 0;
        // Crops and rotates the frame's luminance into the reused result buffer.
        referenceLuminance = buildLuminanceSource(data, width, height, previewFraming);

        if (referenceLuminance != null) {
            BinaryBitmap standBm = new BinaryBitmap(
                    new GlobalHistogramBinarizer(referenceLuminance));
            try {
                // A ReaderException only means nothing was read, so result stays null and the
                // hybrid pass may still run.
                result = multiFormatReader.decodeWithState(standBm);
            } catch (ReaderException re) {
            } finally {
                multiFormatReader.reset();
            }

            BinaryBitmap hybBm = new BinaryBitmap(
                    new HybridBinarizer(referenceLuminance));

            // Retry with the hybrid binarizer only while there is time left
            if (result == null && System.currentTimeMillis() - startTime < 700) {
                i = 1;
                try {
                    result = multiFormatReader.decodeWithState(hybBm);
                } catch (ReaderException re) {
                } finally {
                    multiFormatReader.reset();
                }
            }

            // This runs on the decoder thread, not the UI thread. Clearing the field means only
            // the first hit after each registration is delivered.
            if (result != null && barcodeDetectedCallback != null) {
                barcodeDetectedCallback.onScanResult(result);
                barcodeDetectedCallback = null;
            }

            if (previewCallback != null) {
                // renderThumbnail gives the crop at half width and half height, which toBitmap
                // relies on when it sizes the bitmap. The bitmap is built here so only the
                // finished image crosses to the main thread.
                final Bitmap grayscaleBitmap = toBitmap(referenceLuminance, referenceLuminance.renderThumbnail());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The field is read again when the post runs, so a callback cleared in the
                        // meantime is not called.
                        BarcodeDecoderDevPrevewiCallback callback = previewCallback;
                        if (callback != null) {
                            callback.onPreviewDataProcessed(grayscaleBitmap);
                        }
                    }
                });
            }

        }

        long endTime = System.currentTimeMillis();
        // Timing is logged for every frame, whether or not a code was found.
        Log.e(TAG, "Calulate barcode in " + (endTime - startTime) + " ms, and i: " + String.valueOf(i));

        if (result != null) {
            long foundTime = System.currentTimeMillis();
            Log.e(TAG, "Found barcode in " + (foundTime - startTime) + " ms, text: " + result.getText() + "type: " + result.getBarcodeFormat().name());
        }
    }

    public void decodeRgb(final int[] data, final int width, final int height) {
        decodeRgb(data, width, height, System.currentTimeMillis());
    }

    /**
     * The same two-pass flow as decode, applied to a full ARGB array of width*height ints, with no
     * cropping and no preview thumbnail.
     */
    public void decodeRgb(final int[] data, final int width, final int height, final long startAt) {

        if (Looper.myLooper() != this.handler.getLooper()) {
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    decodeRgb(data, width, height, startAt);
                }
            });
            return;
        }

        long startTime = System.currentTimeMillis();

        if (startAt - startTime > 600) {
            Log.e(TAG, "skip one bitmap");
            return;
        }

        int i = 0;


        Result result;
        RGBLuminanceSource source = new RGBLuminanceSource(width, height, data);
        BinaryBitmap standBm = new BinaryBitmap(
                new GlobalHistogramBinarizer(source));
        try {
            result = multiFormatReader.decodeWithState(standBm);
        } catch (ReaderException re) {
            // continue running
            result = null;
        } finally {
            multiFormatReader.reset();
        }

        BinaryBitmap hybBm = new BinaryBitmap(
                new HybridBinarizer(source));
        if (result == null) {
            if (System.currentTimeMillis() - startTime < 700) {
                i = 1;
                try {
                    result = multiFormatReader.decodeWithState(hybBm);
                } catch (ReaderException re) {
                    // continue running
                    result = null;
                } finally {
                    multiFormatReader.reset();
                }
            }
        }

        if (result != null && barcodeDetectedCallback != null) {
            barcodeDetectedCallback.onScanResult(result);
            barcodeDetectedCallback = null;
        }

        long endTime = System.currentTimeMillis();
        Log.e(TAG, "Calulate barcode rgba in " + (endTime - startTime) + " ms, and i: " + String.valueOf(i));

        if (result != null) {
            long foundTime = System.currentTimeMillis();
            Log.e(TAG, "Found barcode rgba in " + (foundTime - startTime) + " ms, text: " + result.getText() + "type: " + result.getBarcodeFormat().name());
        }
    }

    /**
     * Crop buffer of new_width*new_height luminance bytes. The first build call allocates it from
     * that call's framing rect, and later frames reuse it, so later rects must not cover a larger
     * area.
     */
    private byte[] result;
    /**
     * Four times the crop size; it holds the crop upscaled by two in each direction.
     */
    private byte[] result2x;

    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height, Rect rect) {
        if (result == null) {
            int new_width = rect.right - rect.left;
            int new_height = rect.bottom - rect.top;
            result = new byte[new_width * new_height];
        }

        return buildLuminanceSourceWithBuf(data, width, height, rect);
    }

    /**
     * Both buffers are needed here because expandResultTo2x reads result and writes result2x.
     */
    public PlanarYUVLuminanceSource buildLuminanceSource2x(byte[] data, int width, int height, Rect rect) {
        int new_width = rect.right - rect.left;
        int new_height = rect.bottom - rect.top;

        if (result == null) {
            result = new byte[new_width * new_height];
        }


        if (result2x == null) {
            result2x = new byte[new_width * new_height * 4];
        }

        return buildLuminanceSourceWithBuf2x(data, width, height, rect);
    }

    /**
     * Assumes result already exists with room for the rect; buildLuminanceSource allocates it.
     */
    public PlanarYUVLuminanceSource buildLuminanceSourceWithBuf(byte[] data, int width, int height, Rect rect) {

        int new_width = rect.right - rect.left;
        int new_height = rect.bottom - rect.top;

        fillDataToBuf(data, width, height, rect);

        // The whole buffer is the image: offset 0,0, full size, and no horizontal flip.
        return new PlanarYUVLuminanceSource(result, new_width, new_height, 0, 0,
                new_width, new_height, false);
    }

    public PlanarYUVLuminanceSource buildLuminanceSourceWithBuf2x(byte[] data, int width, int height, Rect rect) {
        int new_width = rect.right - rect.left;
        int new_height = rect.bottom - rect.top;
        fillDataToBuf(data, width, height, rect);
        expandResultTo2x(new_width, new_height);
        return new PlanarYUVLuminanceSource(result2x, new_width * 2, new_height * 2, 0, 0,
                new_width * 2, new_height * 2, false);
    }

    // Copies the framing area of the luminance plane into the buffer, rotated by 90 degrees
    public void fillDataToBuf(byte[] data, int width, int height, Rect rect) {
        int new_width = rect.right - rect.left;
        int new_height = rect.bottom - rect.top;

        // The output is written row by row, new_width bytes per row. Source columns advance with j
        // from rect.left, and source rows run from rect.top + new_width - 1 down to rect.top as k
        // grows. The region read is therefore new_height columns wide and new_width rows tall, and
        // it must fit inside the width by height plane.
        int i = 0;
        for (int j = 0; j < new_height; j++) {
            for (int k = 0; k < new_width; k++) {
                int realJ = j;
                int realK = k;
                // Example: rect left 10, top 20, right 14, bottom 22 gives new_width 4 and
                // new_height 2. Output (j 0, k 0) reads source row 23, column 10; (0, 3) reads row
                // 20, column 10; (1, 0) reads row 23, column 11.
                int foo = new_width - realK - 1 + rect.top;
                int baz = realJ + rect.left;
                // Indexing as row*width+col reads only the first width*height bytes, which in a
                // planar YUV frame is the Y plane.
                int bar = foo * width + baz;
                result[i] = data[bar];
                i++;
            }
        }
    }

    public void expandResultTo2x(int new_width, int new_height) {
        for (int j = 0; j < new_height; j++) {
            for (int k = 0; k < new_width; k++) {
                // Each source byte fills a 2x2 block. Output rows are new_width*2 wide, so
                // j*2*new_width*2 starts output row 2j, and adding new_width*2 moves to row 2j+1.
                // Example: with new_width 3, pixel j 1, k 2 (index 5) lands at 16, 17, 22 and 23.
                int current = j * new_width + k;
                result2x[j * 2 * new_width * 2 + k * 2] = result[current];
                result2x[j * 2 * new_width * 2 + k * 2 + 1] = result[current];
                result2x[j * 2 * new_width * 2 + new_width * 2 + k * 2] = result[current];
                result2x[j * 2 * new_width * 2 + new_width * 2 + k * 2 + 1] = result[current];
            }
        }

    }

    /**
     * pixels must hold (width/2)*(height/2) ARGB values to match renderThumbnail's half-size
     * output; an odd dimension is rounded down by the integer division.
     */
    private static Bitmap toBitmap(LuminanceSource matrix, int[] pixels) {
        int width = matrix.getWidth() / 2;
        int height = matrix.getHeight() / 2;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * Called on the main thread with a grayscale thumbnail of each processed YUV crop.
     */
    public interface BarcodeDecoderDevPrevewiCallback {
        void onPreviewDataProcessed(Bitmap r);
    }

    public void setPreviewCallback(BarcodeDecoderDevPrevewiCallback callback) {
        this.previewCallback = callback;
    }

    public void setBarcodeDetectedCallback(BarcodeDetectedCallback callback) {
        this.barcodeDetectedCallback = callback;
    }

    /**
     * Called on the decoder thread with the first successful result after the callback is set.
     */
    public interface BarcodeDetectedCallback {
        void onScanResult(Result r);
    }
}
