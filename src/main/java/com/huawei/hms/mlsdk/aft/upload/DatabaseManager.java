/*
 * Holds one process-wide SQLite connection in static fields, opened through AftDatabaseHelper and
 * shared by UploadRecordDao and SplitBlockDao. open and closeDatabase synchronize on a single
 * lock, while getDatabase reads the field without it. Callers such as SplitBlockDao therefore
 * check for null, an open connection and table existence before querying. getTaskMetadata answers
 * two named lookups from the upload record of a task.
 */
package com.huawei.hms.mlsdk.aft.upload;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;


public class DatabaseManager {
    /**
     * This field is null until open succeeds, and closeDatabase resets it to null so the next open
     * recreates it.
     */
    private static SQLiteDatabase database;
    private static AftDatabaseHelper helper = null;
    private static final Object lock = new Object();

    /**
     * 连接数据库
     *
     * @param context 上下文
     */
    public static void open(Context context) {
        // Repeated calls reuse an open connection. A new helper and connection are created only
        // when none exists or the previous one was closed. The helper gets the application context
        // instead of the caller's context.
        synchronized(lock) {
            if (context == null) {
                return;
            } else {
                Context ctx = context.getApplicationContext();
                if (database == null || !database.isOpen()) {
                    helper = null;
                    helper = new AftDatabaseHelper(ctx);
                    database = helper.getWritableDatabase();
                }
            }
        }
    }

    /**
     * Returns null before open and after closeDatabase.
     */
    public static SQLiteDatabase getDatabase() {
        return database;
    }


    /**
     * 判断table是否存在
     *
     * @param tableName 表名
     * @return true：存在， false：不存在
     */
    public static boolean tableExists(String tableName) {
        // This searches sqlite_master by name alone, so any schema object with that name counts.
        // It returns false when no connection exists.
        if (DatabaseManager.database == null) {
            return false;
        } else {
            Cursor cursor = null;

            boolean tableExists;
            try {
                cursor = DatabaseManager.database.query("sqlite_master", null,
                        "name=?", new String[]{tableName}, null, null, null);
                tableExists = cursor != null && cursor.getCount() > 0;
            } finally {
                closeCursor(cursor);
            }
            return tableExists;
        }
    }

    /**
     * 关闭cursor
     * @param cursor cursor
     */
    public static void closeCursor(Cursor cursor) {
        // A null cursor is only logged, so callers can pass a cursor from a query that never ran.
        if (null != cursor) {
            cursor.close();
        } else {
            AftLogger.error("c",
                    "close null cursor!");
        }
    }


    /**
     * 关闭DB
     */
    public static void closeDatabase() {
        AftLogger.info("c", "closeDatabase");
        // The connection is closed before the helper. An IllegalStateException from the helper is
        // logged rather than thrown, and the field is cleared either way.
        synchronized(lock) {
            if(database == null) {
                return; } else {
                database.close();
                try {
                    if (helper != null) {
                        helper.close();
                    }
                } catch (IllegalStateException e) {
                    AftLogger.error("c", "close database failed");
                }
                database = null;
            }
        }
    }
    /**
     * taskId is looked up as a task number. "remoteTaskId" returns the record's server task id and
     * "taskStatus" returns its status. A null argument, a missing record or any other key gives
     * null.
     */
    public static Object getTaskMetadata(String taskId, String metadataKey) {
        if (null == taskId || null == metadataKey) {
            return null;
        } else {
            UploadRecord record = UploadRecordDao.findByTaskNum(taskId);
            if (record != null) {
                if ("remoteTaskId".equals(metadataKey)) {
                    return record.getTaskId();
                } else if ("taskStatus".equals(metadataKey)) {
                    return record.getStatus();
                } else{
                    AftLogger.info("c", "getTaskMetadata metadataKey is :  " + metadataKey);
                }
            }


            return null;
        }
    }
}
