/*
 * Computes MD5 over a byte array or a file's contents and renders the digest through toHex. Files
 * are read in 8 KB chunks, so large files are hashed without being loaded whole. Each call makes
 * its own MessageDigest because instances are not thread-safe.
 */
package com.tortarix.base.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

/**
 * MD5 digests as 32 lower-case hex characters.
 */
public class MD5Helper {

    public static String md5ForBytes(byte[] bytes) {
        MessageDigest digest = newDigest();
        digest.update(bytes);
        return toHex(digest.digest());
    }

    /**
     * Null when the file cannot be read.
     */
    public static String md5ForFile(File file) {
        MessageDigest digest = newDigest();
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            return toHex(digest.digest());
        } catch (IOException e) {
            // Also covers a missing file, since FileNotFoundException is an IOException.
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private static MessageDigest newDigest() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(byte[] digest) {
        StringBuilder sb = new StringBuilder(digest.length * 2);
        for (byte b : digest) {
            // Masking with 0xff makes the byte unsigned, so -1 prints as "ff" rather than
            // "ffffffff"; %02x pads 10 to "0a".
            sb.append(String.format(Locale.US, "%02x", b & 0xff));
        }
        return sb.toString();
    }
}
