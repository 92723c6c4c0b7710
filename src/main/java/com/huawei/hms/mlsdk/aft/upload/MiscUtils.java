/*
 * Static helpers for the upload code: reading the size of a content URI, making random bytes,
 * turning a hex string into bytes, AES-CBC encrypting a buffer, and reading string or array fields
 * from a JSONObject. randomBytes and hexToBytes produce the IV and key that aesCbcEncrypt takes.
 * Most helpers signal failure by logging and returning a fallback value (0 or -1, an empty array,
 * an empty string or null) rather than throwing, so callers must check for those values.
 */
package com.huawei.hms.mlsdk.aft.upload;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MiscUtils {

    /**
     * Bad arguments return 0, while a provider that gives no cursor, no rows or no size column
     * returns -1. Otherwise the size is the SIZE value of the first row.
     */
    public static long getFileSize(Context context, String uri) {
        if (TextUtils.isEmpty(uri)) {
            AftLogger.error("UriFileInfoUtils", "uri is empty");
            return 0;
        }
        if (context == null) {
            AftLogger.error("UriFileInfoUtils", "context is null");
            return 0;
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(Uri.parse(uri), null, null, null, null);
            if (cursor == null) {
                return -1;
            }
            // getColumnIndex gives -1 when the provider has no SIZE column, and the check below
            // turns that into a -1 result.
            int sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
            if (cursor.moveToFirst() && sizeIndex >= 0) {
                return cursor.getLong(sizeIndex);
            }
            return -1;
        } finally {
            // Runs on every return path, including the early -1 when the query returns no cursor.
            DatabaseManager.closeCursor(cursor);
        }
    }

    /**
     * On API 26 and later this uses the platform's strong SecureRandom, and SHA1PRNG below that.
     * Any failure, including a negative length, is logged and yields an empty array instead of the
     * requested length.
     */
    public static byte[] randomBytes(int length) {
        try {
            SecureRandom secureRandom;
            if (Build.VERSION.SDK_INT >= 26) {
                secureRandom = SecureRandom.getInstanceStrong();
            } else {
                secureRandom = SecureRandom.getInstance("SHA1PRNG");
            }
            byte[] rdmBytes = new byte[length];
            secureRandom.nextBytes(rdmBytes);
            return rdmBytes;
        } catch (Exception e) {
            AftLogger.log("EncryptUtils", StringBuilderUtils.newBuilder("generate secure random error").append(e.getMessage()).toString(), true);
        }
        return new byte[0];
    }

    /**
     * Each pair of characters becomes one byte: the first digit is shifted left by 4 and XORed
     * with the second. For example, "a5" is upper-cased to "A5", 0xA << 4 = 0xA0, and 0xA0 ^ 0x5 =
     * 0xA5.
     */
    public static byte[] hexToBytes(String str) {
        if (TextUtils.isEmpty(str)) {
            return new byte[0];
        }
        String hexStr = str.toUpperCase(Locale.ENGLISH);
        // Integer division means an odd-length string has its last character never read, so "ABC"
        // yields one byte.
        int hexStrLen = hexStr.length() / 2;
        byte[] res = new byte[hexStrLen];
        try {
            byte[] bytes = hexStr.getBytes("UTF-8");
            for (int i = 0; i < hexStrLen; i++) {
                int index = i * 2;
                byte hex = (byte) (Byte.decode("0x" + new String(new byte[] { bytes[index] }, "UTF-8")) << 4);
                byte next = Byte.decode("0x" + new String(new byte[] { bytes[index + 1] }, "UTF-8"));
                res[i] = (byte) (hex ^ next);
            }
        } catch (UnsupportedEncodingException | NumberFormatException e) {
            // A non-hex digit stops decoding at that pair, and the array is returned with its
            // remaining bytes still zero.
            Log.e("HexUtils", StringBuilderUtils.newBuilder("hex string 2 byte UnsupportedEncodingException " + "or NumberFormatException : ").append(e.getMessage()).toString());
        } catch(Exception e) {
            Log.e("HexUtils", StringBuilderUtils.newBuilder("byte array 2 hex string exception : ").append(e.getMessage()).toString());
        }
        return res;
    }

    /**
     * Empty content, or a key or IV shorter than 16 bytes, gives an empty array. A key length that
     * AES rejects, or an IV longer than 16 bytes, fails in init and also returns an empty array.
     */
    public static byte[] aesCbcEncrypt(byte[] content, byte[] symKey, byte[] iv) {
        if (content == null || content.length == 0 ||
                symKey == null || symKey.length < 16 ||
                iv == null || iv.length < 16) {
            AftLogger.error("AesCbc", "cbc encrypt param is not right");
            return new byte[0];
        }
        try {
            SecretKeySpec keySpec = new SecretKeySpec(symKey, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, new IvParameterSpec(iv));
            // PKCS5 padding always adds 1 to 16 bytes, so 20 bytes of input become 32 and 32 bytes
            // become 48.
            return cipher.doFinal(content);
        } catch (GeneralSecurityException e) {
            AftLogger.error("AesCbc", StringBuilderUtils.newBuilder(" cbc encrypt data error").append(e.getMessage()).toString());
        }
        return new byte[0];
    }

    /**
     * Returns "" when the object or field is null, when the key is absent, or when getString
     * throws.
     */
    public static String getJsonString(JSONObject jsonObject, String filed) {
        try {
            if (jsonObject != null && filed != null && jsonObject.has(filed)) {
                return jsonObject.getString(filed);
            }
        } catch (JSONException e) {
            AftLogger.error("JsonUtil", "getJsonFiled failed.JSONException");
        }
        return "";
    }

    /**
     * Returns null, not an empty array, for missing arguments, an absent key, or a value that is
     * not an array, so callers must null-check the result.
     */
    public static JSONArray getJsonArray(JSONObject jo, String field) {
        if (jo == null || TextUtils.isEmpty(field)) {
            return null;
        }
        try {
            if (jo.has(field)) {
                return jo.getJSONArray(field);
            }
        } catch (JSONException e) {
            AftLogger.error("JsonUtil", StringBuilderUtils.newBuilder("GetJsonArray JSONException")
                .append(" fieldName=").append(field)
                .toString());
        }
        return null;
    }

}
