/*
 * Creates the SQLite file aft_task_info.db at schema version 1, with two tables. aft_upload_file
 * holds one row per upload task, keyed by a unique taskNum. split_file holds one row per split
 * block and refers back to its task through taskNum. The helper is built by DatabaseManager.open,
 * which keeps the writable connection that both DAOs use.
 */
package com.huawei.hms.mlsdk.aft.upload;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AftDatabaseHelper extends SQLiteOpenHelper {
    /**
     * db file
     */
    private static final String DATABASE_FILE = "aft_task_info.db";
    /**
     * db version
     */
    private static final int DATABASE_VERSION = 1;

    public AftDatabaseHelper(Context ctx) {
        // Passing a null cursor factory gives the default cursors. SQLite calls onCreate on first
        // open and onUpgrade when DATABASE_VERSION is raised above the stored version.
        super(ctx, DATABASE_FILE, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Because taskNum is UNIQUE, a second row with the same taskNum fails as a conflict. An id
        // is autoincremented for each row.
        db.execSQL("CREATE TABLE IF NOT EXISTS aft_upload_file (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "uri TEXT ," +
                "path TEXT ," +
                "taskNum TEXT UNIQUE," +
                "taskId TEXT ," +
                "file_length INTEGER ," +
                "audio_length INTEGER ," +
                "contentHash TEXT ," +
                "contentMd TEXT ," +
                "secretKey TEXT ," +
                "encoding TEXT ," +
                "sampleRate INTEGER ," +
                "bitDepth INTEGER ," +
                "blockSize INTEGER ," +
                "split_counts INTEGER ," +
                "upload_num INTEGER ," +
                "status INTEGER ," +
                "create_time INTEGER ," +
                "expire_time INTEGER ," +
                "attribute_first TEXT ," +
                "attribute_second TEXT ," +
                "attribute_third TEXT ," +
                "attribute_ext TEXT ," +
                "custom_ext TEXT)");

        // The cascade applies only while SQLite foreign-key enforcement is on for the connection.
        // ConvertWork also deletes split rows explicitly through SplitBlockDao.deleteByTaskNum.
        db.execSQL("CREATE TABLE IF NOT EXISTS split_file (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "uri TEXT ," +
                "taskNum TEXT ," +
                "taskId TEXT," +
                " status INTEGER," +
                " block_no INTEGER," +
                " block_id INTEGER," +
                " block_path TEXT," +
                " encrypt_path TEXT," +
                " create_time INTEGER," +
                " expire_time INTEGER," +
                " FOREIGN KEY(taskNum) REFERENCES aft_upload_file(taskNum) ON DELETE CASCADE ON UPDATE CASCADE )");
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
    }

    /**
     * This method is empty, so raising DATABASE_VERSION leaves existing tables with their current
     * columns.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
