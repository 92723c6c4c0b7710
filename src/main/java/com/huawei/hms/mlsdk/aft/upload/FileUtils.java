/*
 * Static file helpers for the upload works: unique ids, recursive deletion, directory creation, a
 * guard against restricted paths, the first audio track's properties through MediaExtractor, name
 * parsing, and whole-file reads and copies from paths or content URIs. Copies and output streams
 * create missing parent directories first. Failures are logged and turned into false, -1 or a
 * sentinel array rather than thrown. readBytes and openOutputStream are the exceptions and throw
 * IOException.
 */
package com.huawei.hms.mlsdk.aft.upload;

import android.content.Context;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;

import com.huawei.hms.mlsdk.common.MLApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * File helpers of the upload works: task ids, the work directory and its chunks, copies, and the
 * audio properties of a file.
 */
public final class FileUtils {
    private static final String TAG = "FileUtils";

    /**
     * Directories whose files an app may not read directly; their files are reached through the
     * content resolver instead.
     */
    private static final String[] SYSTEM_DIRS = {"/proc/", "/sys/", "/dev/"};

    /**
     * Roots of per-app private data. A path under one of them is restricted unless it lies inside
     * this app's own data directory.
     */
    private static final String[] APP_DATA_DIRS = {"/data/data/", "/data/user/"};

    private FileUtils() {
    }

    public static String generateUniqueId() {
        // A random UUID without its dashes: 32 lower-case hex characters.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * Deletes a file, or a directory with all it holds.
     *
     * @return true when nothing is left at the path
     */
    public static boolean deleteFile(File file) {
        // Null or a missing file counts as already deleted.
        if (file == null || !file.exists()) {
            return true;
        }
        // listFiles is null for a plain file. Children go first because a directory must be empty
        // to be deleted, and their failures show only in the final delete's result.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }

    /**
     * @return 0 when the directory exists afterwards, -1 otherwise
     */
    public static int createDir(String dirPath) {
        File dir = new File(dirPath);
        if (dir.isDirectory() || dir.mkdirs()) {
            return 0;
        }
        AftLogger.error(TAG, "createDir failed");
        return -1;
    }

    /**
     * A path with a ".." segment, a path in a system directory, or one in another app's private
     * data.
     */
    public static boolean isRestrictedPath(String path) {
        // Only whole ".." segments count: "a/../b" is restricted, "a..b" is not.
        for (String segment : path.split("/")) {
            if ("..".equals(segment)) {
                return true;
            }
        }
        for (String dir : SYSTEM_DIRS) {
            if (path.startsWith(dir)) {
                return true;
            }
        }
        String ownDataDir = MLApplication.getInstance().getAppContext().getApplicationInfo().dataDir;
        for (String dir : APP_DATA_DIRS) {
            // The separator is appended so a sibling with a longer name does not match. With own
            // data dir /data/user/0/x, the path /data/user/0/x/f is allowed but /data/user/0/xy/f
            // is restricted. With no own data dir, every path under these roots is restricted.
            if (path.startsWith(dir) && (ownDataDir == null || !path.startsWith(ownDataDir + File.separator))) {
                return true;
            }
        }
        return false;
    }

    /**
     * The first audio track's properties: {"0", duration in microseconds, sample rate, encoding},
     * or {"-1", "0", "0", ""} when the file holds no readable audio track.
     */
    public static String[] getFileProp(Context context, Uri uri) {
        MediaExtractor extractor = new MediaExtractor();
        try {
            // Any I/O or argument failure here lands in the catch and yields the sentinel array.
            extractor.setDataSource(context, uri, null);
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                // Non-audio tracks are skipped; only the first audio track is described.
                if (mime == null || !mime.startsWith("audio/")) {
                    continue;
                }
                // Missing duration or sample-rate keys are reported as 0, not as a failure.
                long duration = format.containsKey(MediaFormat.KEY_DURATION)
                        ? format.getLong(MediaFormat.KEY_DURATION) : 0L;
                int sampleRate = format.containsKey(MediaFormat.KEY_SAMPLE_RATE)
                        ? format.getInteger(MediaFormat.KEY_SAMPLE_RATE) : 0;
                return new String[] {"0", String.valueOf(duration), String.valueOf(sampleRate), toEncoding(mime)};
            }
        } catch (IOException | IllegalArgumentException e) {
            AftLogger.error(TAG, "getFileProp failed: " + e.getMessage());
        } finally {
            extractor.release();
        }
        return new String[] {"-1", "0", "0", ""};
    }

    /**
     * The file extension that stands for an audio MIME type, e.g. "wav" for "audio/raw".
     */
    private static String toEncoding(String mime) {
        // The "audio/" prefix is guaranteed by the caller's check. Unmapped subtypes are returned
        // as they are, e.g. "flac".
        String subtype = mime.substring("audio/".length());
        switch (subtype) {
            case "raw":
                return "wav";
            case "mpeg":
                return "mp3";
            case "mp4a-latm":
                return "m4a";
            case "3gpp":
            case "amr-wb":
                return "amr";
            default:
                return subtype;
        }
    }

    /**
     * @return the extension of the path's last segment, without the dot, or null when it has none
     */
    public static String getExtension(String path) {
        String name = getFileName(path);
        int dot = name.lastIndexOf('.');
        // For example, "a.tar.gz" gives "gz", "a." gives null, and ".bashrc" gives "bashrc", since
        // only a missing or final dot counts.
        if (dot < 0 || dot == name.length() - 1) {
            return null;
        }
        return name.substring(dot + 1);
    }

    /**
     * @return the path's last segment
     */
    public static String getFileName(String path) {
        if (path == null) {
            return "";
        }
        // With no '/', lastIndexOf is -1 and the whole path is the name.
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * Replaces every character but letters, digits, '.', '-' and '_' with '_'.
     */
    public static String normalizeFileName(String name) {
        // For example, "my song (1).mp3" becomes "my_song__1_.mp3".
        return name.replaceAll("[^A-Za-z0-9._-]", "_");
    }

    /**
     * @return the directory of the file at path, with a trailing separator: the chunks are made
     * there
     */
    public static String getChunkPathPrefix(String path) {
        return new File(path).getParent() + File.separator;
    }

    public static FileOutputStream openOutputStream(File file, boolean append) throws IOException {
        File parent = file.getParentFile();
        // Missing parent directories are created before the stream is opened; a failure to create
        // them is thrown as IOException.
        if (parent != null && createDir(parent.getPath()) != 0) {
            throw new IOException("cannot create " + parent.getName());
        }
        return new FileOutputStream(file, append);
    }

    public static byte[] readBytes(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int off = 0;
            int len;
            // read may return fewer bytes than asked, so it loops until the array is full or the
            // stream ends.
            while (off < bytes.length && (len = in.read(bytes, off, bytes.length - off)) != -1) {
                off += len;
            }
            // A file that shrank after its length was taken ends the loop early and is reported as
            // a short read.
            if (off != bytes.length) {
                throw new IOException("short read of " + file.getName());
            }
            return bytes;
        }
    }

    public static boolean copyFile(String src, String dst) {
        try (InputStream in = new FileInputStream(src)) {
            return copy(in, dst);
        } catch (IOException e) {
            AftLogger.error(TAG, "copyFile failed: " + e.getMessage());
            return false;
        }
    }

    /**
     * Copies what the content resolver gives for the URI to the local file.
     */
    public static boolean copyUriFileToLocal(String uri, String dst) {
        Context context = MLApplication.getInstance().getAppContext();
        try (InputStream in = context.getContentResolver().openInputStream(Uri.parse(uri))) {
            // A null stream from the resolver means there is nothing to copy, so the result is
            // false.
            return in != null && copy(in, dst);
        } catch (IOException | SecurityException e) {
            AftLogger.error(TAG, "copyUriFileToLocal failed: " + e.getMessage());
            return false;
        }
    }

    private static boolean copy(InputStream in, String dst) throws IOException {
        // The destination is overwritten, not appended to. true is returned only after the stream
        // has closed without error.
        try (OutputStream out = openOutputStream(new File(dst), false)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        }
        return true;
    }
}
