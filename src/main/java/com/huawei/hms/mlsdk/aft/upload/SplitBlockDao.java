/*
 * Static data access for the split_file table over DatabaseManager's shared connection. Every
 * public method first calls isReady, which rejects a null or empty key and requires an open
 * connection with the table present. When that check fails, the method returns -1, null or an
 * empty list without querying. toContentValues and fromCursor translate between SplitBlock and the
 * columns. saveOrUpdateBlock uses block_path as the key that decides between update and insert.
 */
package com.huawei.hms.mlsdk.aft.upload;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class SplitBlockDao {

    private static final String logTag = "g";

    /**
     * 删除所有拆分块
     *
     * @param taskNum 识别ID
     * @return 删除的行数
     */
    public static int deleteByTaskNum(String taskNum) {
        // Returns -1 when not ready, otherwise the number of rows deleted, which is 0 when none
        // match.
        if (!isReady(taskNum)) {
            return -1;
        }
        String[] selectionArgs = new String[]{taskNum};
        SQLiteDatabase db = DatabaseManager.getDatabase();
        return db.delete("split_file", "taskNum=?", selectionArgs);
    }

    /**
     * @param segment: 分块信息
     * @return id
     */
    public static long insertBlock(SplitBlock segment) {

        // A SplitBlock argument passes isReady's string test, so only the connection and table
        // checks apply.
        if (!isReady(segment)) {
            return -1;
        }
        ContentValues values = toContentValues(segment);
        SQLiteDatabase db = DatabaseManager.getDatabase();
        // With CONFLICT_IGNORE, a conflicting row is skipped and -1 is returned.
        return db.insertWithOnConflict("split_file", null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }


    /**
     * Returns -1 for null. If a row with the same non-empty block_path exists, every such row is
     * updated and the return value is the count of updated rows. Otherwise, including when
     * blockPath is null or empty, it inserts and returns the new row id or -1. The cursor is
     * closed in finally even when the update returns early.
     */
    public static long saveOrUpdateBlock(SplitBlock segment) {
        if (segment == null) {
            return -1;
        } else {
            String blockPath = segment.getBlockPath();
            if (isReady(blockPath)) {
                String[] selectionArgs = new String[]{blockPath};
                Cursor c = null;

                try {
                    SQLiteDatabase db = DatabaseManager.getDatabase();
                    c = db.query("split_file", null, "block_path=?",
                            selectionArgs, null,
                            null, null);
                    if (c != null && c.getCount() > 0) {
                        ContentValues values = toContentValues(segment);
                        String[] whereArgs = new String[]{segment.getBlockPath()};
                        return db.updateWithOnConflict("split_file", values, "block_path=?", whereArgs, SQLiteDatabase.CONFLICT_IGNORE);
                    }
                } finally {
                    DatabaseManager.closeCursor(c);
                }
            }
            return insertBlock(segment);
        }
    }



    /**
     * Returns the first row whose block_id matches, or null when none matches or when the block
     * cannot be parsed.
     */
    public static SplitBlock findByBlockId(String blockId) {
        if (!isReady(blockId)) {
            return null;
        }
        Cursor c = null;
        String[] selectionArgs = new String[]{blockId};
        try {
            SQLiteDatabase db = DatabaseManager.getDatabase();
            c = db.query("split_file", null, "block_id=?", selectionArgs, null,
                    null, null);
            if (c != null && c.moveToFirst()) {
                return fromCursor(c);
            }
        } finally {
            DatabaseManager.closeCursor(c);
        }
        return null;
    }

    /**
     * Strings count as present only when non-empty. Each call also runs a sqlite_master query
     * through tableExists.
     */
    private static boolean isReady(Object object) {
        if (object == null) {
            return false;
        }
        if (object instanceof String && TextUtils.isEmpty((String) object)) {
            return false;
        }
        SQLiteDatabase db = DatabaseManager.getDatabase();
        return db != null && db.isOpen() && DatabaseManager.tableExists("split_file");
    }

    /**
     * status, block_no and create_time are always written. Text columns are added only when
     * non-null, so an update leaves stored values in place for fields left null. Returns null if
     * ContentValues throws IllegalArgumentException.
     */
    private static ContentValues toContentValues(SplitBlock req) {
        try {
            ContentValues values = new ContentValues();
            values.put("status", req.getStatus());
            values.put("block_no", req.getBlockNo());
            values.put("create_time", req.getCreateTime());
            if (req.getBlockPath() != null) {
                values.put("block_path", req.getBlockPath());
            }
            if (req.getBlockId() != null) {
                values.put("block_id", req.getBlockId());
            }
            if (req.getUri() != null) {
                values.put("uri", req.getUri());
            }
            if (req.getTaskNum() != null) {
                values.put("taskNum", req.getTaskNum());
            }
            if (req.getTaskId() != null) {
                values.put("taskId", req.getTaskId());
            }
            if (req.getEncryptPath() != null) {
                values.put("encrypt_path", req.getEncryptPath());
            }
            return values;
        } catch (IllegalArgumentException e) {
            AftLogger.error(logTag, "IllegalArgumentException");
        }
        return null;
    }
    /**
     * 获得所有未处理的分块
     *
     * @param taskNum 识别ID
     * @return 列表
     */
    public static List<SplitBlock> listUnfinishedByTaskNum(String taskNum) {
        // Returns the status 0 rows for the task. Rows that fromCursor cannot parse are skipped
        // instead of failing the whole list.
        List<SplitBlock> l = new ArrayList<>();
        if (!isReady(taskNum)) {
            return l;
        }
        Cursor c = null;
        String[] selectionArgs = new String[]{taskNum};
        try {
            SQLiteDatabase db = DatabaseManager.getDatabase();
            c = db.query("split_file", null, "taskNum=? and status=0", selectionArgs, null, null,null);
            while (c != null && c.moveToNext()) {
                SplitBlock status = fromCursor(c);
                if (status != null) {
                    l.add(status);
                }
            }
        } finally {
            DatabaseManager.closeCursor(c);
        }
        return l;
    }

    /**
     * 从游标解析所有内容
     *
     * @param c 游标
     * @return 分块信息
     */
    private static SplitBlock fromCursor(Cursor c) {
        // A missing column makes getColumnIndexOrThrow throw IllegalArgumentException, and then
        // null is returned. Empty text and the literal "null" are both left unset, so they come
        // back as null fields.
        try {
            SplitBlock m = new SplitBlock();
            m.setBlockNo(c.getInt(c.getColumnIndexOrThrow("block_no")));
            m.setStatus(c.getInt(c.getColumnIndexOrThrow("status")));
            m.setCreateTime(c.getLong(c.getColumnIndexOrThrow("create_time")));
            String fileName = c.getString(c.getColumnIndexOrThrow("block_path"));
            if (!TextUtils.isEmpty(fileName) && !fileName.equals("null")) {
                m.setBlockPath(fileName);
            }
            String blockId = c.getString(c.getColumnIndexOrThrow("block_id"));
            if (!TextUtils.isEmpty(blockId) && !blockId.equals("null")) {
                m.setBlockId(blockId);
            }
            String uri = c.getString(c.getColumnIndexOrThrow("uri"));
            if (!TextUtils.isEmpty(uri) && !uri.equals("null")) {
                m.setUri(uri);
            }
            String taskId = c.getString(c.getColumnIndexOrThrow("taskId"));
            if (!TextUtils.isEmpty(taskId) && !taskId.equals("null")) {
                m.setTaskId(taskId);
            }
            String taskNum = c.getString(c.getColumnIndexOrThrow("taskNum"));
            if (!TextUtils.isEmpty(taskNum) && !taskNum.equals("null")) {
                m.setTaskNum(taskNum);
            }
            String encrypt_path = c.getString(c.getColumnIndexOrThrow("encrypt_path"));
            if (!TextUtils.isEmpty(encrypt_path) && !encrypt_path.equals("null")) {
                m.setEncryptPath(encrypt_path);
            }
            return m;
        } catch (IllegalArgumentException e) {
            AftLogger.error(logTag, "IllegalArgumentException");
        }
        return null;
    }
}
