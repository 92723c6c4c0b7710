/*
 * Streams a file through a JCA MessageDigest and renders the digest as two lower-case hex digits
 * per byte.
 */
package com.huawei.hms.mlsdk.aft.upload;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

/**
 * Hashes of files, as lower-case hex.
 */
public final class FileHashUtils {
    /**
     * Hash algorithms by their JCA names.
     */
    public enum HashAlgorithm {
        SHA256("SHA-256");

        /**
         * The JCA name that is handed to MessageDigest.getInstance.
         */
        private final String name;

        HashAlgorithm(String name) {
            this.name = name;
        }
    }

    private FileHashUtils() {
    }

    /**
     * @return the hex digest of the file's bytes, or null when the file cannot be read
     */
    public static String getFileHash(File file, HashAlgorithm algorithm) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance(algorithm.name);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                // %02x on a byte gives its unsigned value padded to two digits, e.g. -1 as "ff"
                // and 10 as "0a", so SHA-256 always yields 64 characters.
                hex.append(String.format(Locale.ENGLISH, "%02x", b));
            }
            return hex.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            AftLogger.error("FileHashUtils", "getFileHash failed: " + e.getMessage());
            return null;
        }
    }
}
