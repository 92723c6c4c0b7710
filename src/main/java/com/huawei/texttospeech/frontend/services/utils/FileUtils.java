package com.huawei.texttospeech.frontend.services.utils;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FileUtils {
    public static final String TAG = "FileUtils";

    /**
     * compatible with old versions of the data access interface
     *
     * @param m   map
     * @param key key
     * @return V map's value
     */
    public static <K, V> V getOrDefault(Map<? extends K, ? extends V> m, K key, V defaultValue) {
        V value = m.get(key);
        if (value == null && !m.containsKey(key)) {
            return defaultValue;
        }
        return value;
    }

    /**
     * compatible with old versions of the data access interface
     *
     * @param m   map
     * @param key key
     * @return V map's value
     */
    public static <K, V> V getOrDefaultOne(Map<? extends K, ? extends V> m, K key, V defaultValue) {
        V value = m.get(key);
        if (null == value && !m.containsKey(key)) {
            return defaultValue;
        }
        return value;
    }

    /**
     * read file data through file path
     *
     * @param fullFileName fullFileName
     * @return byte[]
     */
    public static byte[] readFile(String fullFileName) {
        InputStream reader = null;
        byte[] temp = new byte[] {};
        try {
            File file = new File(fullFileName);
            reader = new FileInputStream(file);
            // The buffer is sized from available(), and the result of a single read() is not
            // checked. The array length therefore equals available() even if fewer bytes arrive.
            temp = new byte[reader.available()];
            reader.read(temp);
        } catch (FileNotFoundException e) {
            Log.e(TAG, "file not exist");
        } catch (IOException e) {
            Log.e(TAG, "readFile IOException");
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    Log.e(TAG, "reader close fail");
                }
            }
        }
        return temp;
    }

    /**
     * read file by lines
     *
     * @param strFile file path
     * @return lines of the file
     */
    public static List<String> readFileByLines(String strFile) {
        File file = new File(strFile);
        BufferedReader reader = null;
        List<String> result = new ArrayList<>();
        try {
            reader = new BufferedReader(new FileReader(file));
            String tempString;
            while ((tempString = reader.readLine()) != null) {
                result.add(tempString);
            }
            // The reader is closed here and again in finally. The second close on a BufferedReader
            // is harmless.
            reader.close();
        } catch (FileNotFoundException e) {
            Log.e(TAG, "file not exist");
        } catch (IOException e) {
            Log.e(TAG, "file not exist");
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    Log.e(TAG, "reader close fail");
                }
            }
        }
        return result;
    }
}
