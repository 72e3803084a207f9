/*
 * Feeds BarcodeDecoder synthetic camera frames made from barcodes encoded with ZXing and checks
 * the text and format it reports. sensorFrame turns the wanted picture into sensor orientation.
 * decode runs one frame through a decoder whose callback collects the results.
 */
package com.tortarix.base.camera.model;

import static org.junit.Assert.assertEquals;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BarcodeDecoderTest {
    /**
     * Frames are square, SIZE by SIZE, so the quarter turn keeps the dimensions.
     */
    private static final int SIZE = 240;

    /**
     * The luminance plane of a camera frame in sensor orientation: the decoder turns it by 90
     * degrees into the portrait picture, which is the matrix given here.
     */
    private static byte[] sensorFrame(BitMatrix portrait) {
        // The luma plane comes first at SIZE*SIZE bytes, followed by half as many chroma bytes
        // left at zero; for 240 that is 57600 + 28800 = 86400 bytes.
        byte[] frame = new byte[SIZE * SIZE * 3 / 2];
        for (int row = 0; row < SIZE; row++) {
            for (int col = 0; col < SIZE; col++) {
                // BitMatrix.get takes x then y, so frame pixel (row, col) reads portrait x
                // SIZE-1-row, y col; e.g. frame row 0, column 5 reads portrait x 239, y 5.
                boolean dark = portrait.get(SIZE - 1 - row, col);
                // Dark modules become 0 and light ones 255.
                frame[row * SIZE + col] = (byte) (dark ? 0 : 255);
            }
        }
        return frame;
    }

    private static Result decode(BitMatrix portrait) {
        final List<Result> results = new ArrayList<>();
        // on the decoder's own looper the frame is decoded at once
        BarcodeDecoder decoder = new BarcodeDecoder(new Handler(Looper.getMainLooper()));
        decoder.setBarcodeDetectedCallback(results::add);
        // The crop rectangle covers the whole frame.
        decoder.decode(sensorFrame(portrait), SIZE, SIZE, new Rect(0, 0, SIZE, SIZE));
        // Returns null when nothing was found, so a missed code fails the test with a
        // NullPointerException.
        return results.isEmpty() ? null : results.get(0);
    }

    @Test
    public void qrCodesAndProductBarcodesInTheFrameAreFound() throws Exception {
        Result qr = decode(new QRCodeWriter().encode("https://nebula.example/scan?id=42", BarcodeFormat.QR_CODE, SIZE, SIZE));
        assertEquals("https://nebula.example/scan?id=42", qr.getText());
        assertEquals(BarcodeFormat.QR_CODE, qr.getBarcodeFormat());

        // Code128Writer draws a one-dimensional barcode stretched over the whole SIZE by SIZE
        // matrix.
        Result product = decode(new Code128Writer().encode("NB-2021-0042", BarcodeFormat.CODE_128, SIZE, SIZE));
        assertEquals("NB-2021-0042", product.getText());
        assertEquals(BarcodeFormat.CODE_128, product.getBarcodeFormat());
    }
}
