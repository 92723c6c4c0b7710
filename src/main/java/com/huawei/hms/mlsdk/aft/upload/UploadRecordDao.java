/*
 * Stores and queries UploadRecord rows in the SQLite table aft_upload_file through static methods
 * on the database that DatabaseManager supplies. Every public method first checks its argument and
 * the database, via isValid or isDatabaseReady. When either check fails it returns -1, null or an
 * empty list without querying. Records become columns in toContentValues and are rebuilt in
 * fromCursor, and saveRecord uses both as an update-or-insert keyed by taskNum. Cursors are closed
 * in finally blocks through DatabaseManager.closeCursor.
 */
package com.huawei.hms.mlsdk.aft.upload;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * upload record dao
 */
public class UploadRecordDao {
    /**
     * Holds no state; all access is through the static methods.
     */
    private UploadRecordDao() {}

    /**
     * 根据任务编号删除记录
     * @param taskNum   任务编号
     * @return          删除的记录数量
     */
    public static long deleteByTaskNum(String taskNum) {
        if (!isValid(taskNum)) {
            return -1;
        }
        // The task number is bound as a selection argument rather than spliced into the clause.
        String selection = "taskNum=?";
        String[] selectionArgs = new String[] {taskNum};
        return DatabaseManager.getDatabase().delete("aft_upload_file", selection, selectionArgs);
    }

    /**
     * 上传进度修改入库
     * @param record 上传信息
     * @return 更新的行数或插入的行ID，-1表示失败
     */
    public static long saveRecord(UploadRecord record) {
        if (!isValid(record)) {
            return -1;
        }
        // Update-or-insert: when taskNum is non-empty and a row with it exists, that row is
        // updated; a null or empty taskNum, or no match, falls through to an insert. With
        // CONFLICT_IGNORE a constraint conflict does not throw.
        String taskNum = record.getTaskNum();
        if (isValid(taskNum)) {
            String selection = "taskNum=?";
            String[] projection = new String[]{taskNum};
            Cursor cursor = null;
            try {
                cursor = DatabaseManager.getDatabase().query("aft_upload_file", null, selection,
                        projection, null, null, null);
                if (cursor != null && cursor.getCount() > 0) {
                    // Only non-null string fields are in the values, so an update keeps the stored
                    // text of any field that is null in the record while always overwriting the
                    // numeric columns.
                    ContentValues values = toContentValues(record);
                    String whereClause = "taskNum=?";
                    String[] whereArgs = new String[] {record.getTaskNum()};
                    return DatabaseManager.getDatabase()
                        .updateWithOnConflict("aft_upload_file", values, whereClause, whereArgs,
                            SQLiteDatabase.CONFLICT_IGNORE);
                }
            } finally {
                DatabaseManager.closeCursor(cursor);
            }
        }
        if (!isValid(record)) {
            return -1;
        }
        ContentValues values = toContentValues(record);
        return DatabaseManager.getDatabase()
            .insertWithOnConflict("aft_upload_file", null, values,
                SQLiteDatabase.CONFLICT_IGNORE);
    }

    /**
     * 根据uri查询未完成上传的任务
     * @param uriHash 上传文件的uri
     * @return 上传信息记录
     */
    public static List<UploadRecord> listUnfinishedByUri(String uriHash) {
        List<UploadRecord> list = new ArrayList<>();
        if (!isValid(uriHash)) {
            return list;
        }
        // status<1 leaves out records that a finished split has moved to status 1.
        String selection = "uri=? and status<1";
        String[] selectionArgs = new String[] {uriHash};
        Cursor cursor = null;
        try {
            cursor = DatabaseManager.getDatabase().query("aft_upload_file", null, selection, selectionArgs, null, null, null);
            while (cursor != null && cursor.moveToNext()) {
                UploadRecord uploadRecord = fromCursor(cursor);
                // Rows whose columns cannot be mapped come back null and are left out of the list.
                if (uploadRecord != null) {
                    list.add(uploadRecord);
                }
            }
        } finally {
            DatabaseManager.closeCursor(cursor);
        }
        return list;
    }

    /**
     * 查询过期的上传记录
     * @return 过期的记录
     */
    public static List<UploadRecord> listExpired() {
        List<UploadRecord> list = new ArrayList<>();
        long time = System.currentTimeMillis();
        if (!isDatabaseReady()) {
            return list;
        }
        // The current time is a long, so concatenating it gives a plain numeric comparison;
        // records whose expire_time was never set are stored as 0 and therefore always match.
        String sql = "expire_time<=" + time;
        Cursor cursor = null;
        try {
            cursor = DatabaseManager.getDatabase().query("aft_upload_file", null, sql, null, null,
                null, null);
            // An empty result leaves the cursor past the last row at once, so the loop adds
            // nothing.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                list.add(fromCursor(cursor));
                cursor.moveToNext();
            }
        } finally {
            DatabaseManager.closeCursor(cursor);
        }
        return list;
    }

    /**
     * False for null, for an empty string, or when the database is not ready; for non-string
     * objects only the null check and readiness apply. Example: saveRecord with any non-null
     * record passes here even if its taskNum is empty.
     */
    private static boolean isValid(Object parm) {
        if (parm == null) {
            return false;
        }
        if (parm instanceof String && TextUtils.isEmpty((String) parm)) {
            return false;
        }
        if (!isDatabaseReady()) {
            return false;
        }
        return true;
    }

    /**
     * Numeric fields are always put, so a record fresh from new UploadRecord() writes zeros, while
     * string fields are put only when non-null. Returns null when an IllegalArgumentException is
     * thrown while filling the values.
     */
    private static ContentValues toContentValues(UploadRecord record) {
        ContentValues cv = new ContentValues();
        try {
            cv.put("file_length", record.getFileLength());
            cv.put("audio_length", record.getAudioLength());
            cv.put("sampleRate", record.getSampleRate());
            cv.put("bitDepth", record.getBitDepth());
            cv.put("blockSize", record.getBlockSize());
            cv.put("split_counts", record.getSplitCounts());
            cv.put("upload_num", record.getUploadNum());
            cv.put("status", record.getStatus());
            cv.put("create_time", record.getCreateTime());
            cv.put("expire_time", record.getExpireTime());
            if (record.getUri() != null) {
                cv.put("uri", record.getUri());
            }
            if (record.getPath() != null) {
                cv.put("path", record.getPath());
            }
            if (record.getTaskNum() != null) {
                cv.put("taskNum", record.getTaskNum());
            }
            if (record.getTaskId() != null) {
                cv.put("taskId", record.getTaskId());
            }
            if (record.getContentHash() != null) {
                cv.put("contentHash", record.getContentHash());
            }
            if (record.getContentMd() != null) {
                cv.put("contentMd", record.getContentMd());
            }
            if (record.getSecretKey() != null) {
                cv.put("secretKey", record.getSecretKey());
            }
            if (record.getEncoding() != null) {
                cv.put("encoding", record.getEncoding());
            }
            return cv;
        } catch (IllegalArgumentException e) {
            AftLogger.error("g", e.getMessage());
        }
        return null;
    }

    /**
     * 根据任务编号查询上传信息
     * @param taskNum 任务编号
     * @return 上传信息
     */
    public static UploadRecord findByTaskNum(String taskNum) {
        if (!isValid(taskNum)) {
            return null;
        }
        String selection = "taskNum=?";
        String[] selectionArgs = new String[] {taskNum};
        Cursor cursor = null;
        try {
            cursor = DatabaseManager.getDatabase().query("aft_upload_file", null, selection,
                    selectionArgs, null, null, null);
            // moveToFirst takes only the first row when several share a task number; no row gives
            // null.
            if (cursor != null && cursor.moveToFirst()) {
                return fromCursor(cursor);
            }
            return null;
        } finally {
            DatabaseManager.closeCursor(cursor);
        }
    }

    /**
     * Ready means the database object exists, is open and already has the aft_upload_file table;
     * nothing here creates the table.
     */
    private static boolean isDatabaseReady() {
        SQLiteDatabase db = DatabaseManager.getDatabase();
        return db != null && db.isOpen() && DatabaseManager.tableExists("aft_upload_file");
    }

    /**
     * getColumnIndexOrThrow throws IllegalArgumentException when a column is missing; that is
     * caught, so the whole row maps to null. Example: a table without the encoding column yields
     * null for every row.
     */
    private static UploadRecord fromCursor(Cursor cursor) {
        try {
            UploadRecord record = new UploadRecord();
            record.setFileLength(cursor.getLong(cursor.getColumnIndexOrThrow("file_length")));
            record.setAudioLength(cursor.getLong(cursor.getColumnIndexOrThrow("audio_length")));
            record.setSampleRate(cursor.getInt(cursor.getColumnIndexOrThrow("sampleRate")));
            record.setBitDepth(cursor.getInt(cursor.getColumnIndexOrThrow("bitDepth")));
            record.setBlockSize(cursor.getInt(cursor.getColumnIndexOrThrow("blockSize")));
            record.setSplitCounts(cursor.getInt(cursor.getColumnIndexOrThrow("split_counts")));
            record.setUploadNum(cursor.getInt(cursor.getColumnIndexOrThrow("upload_num")));
            record.setStatus(cursor.getInt(cursor.getColumnIndexOrThrow("status")));
            record.setCreateTime(cursor.getLong(cursor.getColumnIndexOrThrow("create_time")));
            record.setExpireTime(cursor.getLong(cursor.getColumnIndexOrThrow("expire_time")));

            String uri = cursor.getString(cursor.getColumnIndexOrThrow("uri"));
            String path = cursor.getString(cursor.getColumnIndexOrThrow("path"));
            String taskNum = cursor.getString(cursor.getColumnIndexOrThrow("taskNum"));
            String taskId = cursor.getString(cursor.getColumnIndexOrThrow("taskId"));
            String contentHash = cursor.getString(cursor.getColumnIndexOrThrow("contentHash"));
            // An empty value or the literal text null leaves the field unset, so a uri column
            // holding null gives a record whose getUri() returns null.
            if (!TextUtils.isEmpty(uri) && !uri.equals("null")) {
                record.setUri(uri);
            }
            if (!TextUtils.isEmpty(path) && !path.equals("null")) {
                record.setPath(path);
            }
            if (!TextUtils.isEmpty(taskId) && !taskId.equals("null")) {
                record.setTaskId(taskId);
            }
            if (!TextUtils.isEmpty(taskNum) && !taskNum.equals("null")) {
                record.setTaskNum(taskNum);
            }
            if (!TextUtils.isEmpty(contentHash) && !contentHash.equals("null")) {
                record.setContentHash(contentHash);
            }
            String secretKey = cursor.getString(cursor.getColumnIndexOrThrow("secretKey"));
            if (!TextUtils.isEmpty(secretKey) && !secretKey.equals("null")) {
                record.setSecretKey(secretKey);
            }
            String encoding = cursor.getString(cursor.getColumnIndexOrThrow("encoding"));
            if (!TextUtils.isEmpty(encoding) && !encoding.equals("null")) {
                record.setEncoding(encoding);
            }
            return record;
        } catch (IllegalArgumentException e) {
            AftLogger.error("g", e.getMessage());
        }
        return null;
    }
}
