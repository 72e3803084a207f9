/*
 * Holds the shared collection of barcode formats handed to zxing's decoder. Because it is an
 * EnumSet, iteration follows the enum's order, not the order listed here.
 */
package com.tortarix.base.camera.model;

import com.google.zxing.BarcodeFormat;

import java.util.Collection;
import java.util.EnumSet;

/**
 * Barcode formats that the scanner asks zxing for.
 */
public final class DecodeFormatManager {

    /**
     * Product and industrial 1D formats; a mutable set, BarcodeDecoder adds QR_CODE to it.
     */
    public static final Collection<BarcodeFormat> ONE_D_FORMATS = EnumSet.of(
            BarcodeFormat.UPC_A,
            BarcodeFormat.UPC_E,
            BarcodeFormat.EAN_13,
            BarcodeFormat.EAN_8,
            BarcodeFormat.RSS_14,
            BarcodeFormat.RSS_EXPANDED,
            BarcodeFormat.CODE_39,
            BarcodeFormat.CODE_93,
            BarcodeFormat.CODE_128,
            BarcodeFormat.ITF,
            BarcodeFormat.CODABAR);

    /**
     * Private so the class serves only as a holder of constants.
     */
    private DecodeFormatManager() {
    }
}
