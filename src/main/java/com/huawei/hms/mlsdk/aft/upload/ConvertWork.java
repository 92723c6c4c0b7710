/*
 * Prepares an upload task by checking the audio source named by the session URI and copying it
 * into a per-task directory under the app's files directory. Before that, it deletes the
 * directories and the upload and split rows of any records listed for the same URI. It then reads
 * the size, free space and audio properties, and rejects the input with a listener error code and
 * a return of -1 at the first failed check. On success it stores the encoding, sample rate, audio
 * length, work directory and local file path in AftSession. It also saves a new UploadRecord,
 * which GetTaskIdWork later completes.
 */
package com.huawei.hms.mlsdk.aft.upload;

import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.huawei.hms.mlsdk.aft.AftErrorsMessage;

import java.io.File;
import java.util.List;

/**
 * Work 1: 校验音频文件并将其复制到AFT工作目录
 *
 *  1. 本地音频文件：将本地的音频文件从本地路径复制到AFT工作目录
 *  2. 引用音频文件：通过URI将文件复制到AFT工作目录
 */
public class ConvertWork extends AftWork {

    /**
     * 本地文件路径
     */
    private String localFilePath;

    /**
     * 文件URI路径
     */
    private String uriPath = null;

    /**
     * Returns 0 on success and -1 on failure. Most failure branches also delete the upload record
     * for the current task number.
     */
    @Override
    protected int doWork() {
        AftLogger.info("ConvertWork", "work: ");

        // A resumed task returns 0 at once, so no checks, copy or record write happen for it.
        if (AftSession.isResumedTask()) {
            return 0;
        }
        // Check path
        timeoutTaskCancel();
        // The directory deleted for each record is filesDir/taskNum, the same layout built below
        // for the current task. Removing its rows from both tables prevents old data for this URI
        // from surviving alongside the new task.
        List<UploadRecord> unfinishedList = UploadRecordDao.listUnfinishedByUri(AftSession.getUri());
        if (!unfinishedList.isEmpty()) {
            for (UploadRecord record : unfinishedList) {
                FileUtils.deleteFile(new File(context.getFilesDir().getAbsolutePath() + File.separator
                        + record.getTaskNum()));
                UploadRecordDao.deleteByTaskNum(record.getTaskNum());
                // 文件拆分信息表
                SplitBlockDao.deleteByTaskNum(record.getTaskNum());
            }
        }
        // The work directory is named after the task number, for example filesDir/12 for task
        // number "12". This lets later runs find and delete it knowing only the number.
        String dirPath = context.getFilesDir().getAbsolutePath() + File.separator
            + AftSession.getTaskNum();

        AftSession.setWorkDir(dirPath);
        int ret = FileUtils.createDir(dirPath);
        if (ret != 0) {
            if (listener != null) {
                listener.onError(AftSession.getTaskNum(), 11112,
                        AftErrorsMessage.getErrorMessage(11112));
            }
            UploadRecordDao.deleteByTaskNum(AftSession.getTaskNum());
            return -1;
        }
        // Get File content info : sample rate, encode format, length.
        long pcmLength = 0;
        // This flag collects property-parsing failures and the audio-length check, so that all of
        // them share the single error report and return at the !getFileProp branch.
        boolean getFileProp = true;
        Uri uri = Uri.parse(AftSession.getUri());
        long fileLength = 0;
        // A URI without a scheme, such as "/sdcard/a.wav", or with the "file" scheme yields a
        // plain path. Any other scheme, such as "content", leaves uriPath null. All later steps
        // then go through the URI instead of the file system.
        String scheme = uri.getScheme();
        if (scheme == null) {
            uriPath = uri.getPath();
        } else {
            if ("file".equals(scheme)) {
                uriPath = uri.getPath();
                AftLogger.info("ConvertWork", StringBuilderUtils.newBuilder("path: ").append(uriPath).toString());

            } else {
                AftLogger.info("ConvertWork", StringBuilderUtils.newBuilder("scheme: ").append(uriPath).toString());

            }
        }

        //check data.
        if (uriPath == null || FileUtils.isRestrictedPath(uriPath)) {
            fileLength = MiscUtils.getFileSize(context, AftSession.getUri());
            if (fileLength == -1) {
                if (listener != null) {
                    listener.onError(AftSession.getTaskNum(), 11105,
                            AftErrorsMessage.getErrorMessage(11105));
                }
                UploadRecordDao.deleteByTaskNum(AftSession.getTaskNum());
                return -1;
            }
        } else {
            File file = new File(uriPath);
            if (file.exists()) {
                fileLength = file.length();
            } else {
                if (listener != null) {
                    listener.onError(AftSession.getTaskNum(), 11105,
                            AftErrorsMessage.getErrorMessage(11105));
                }
                UploadRecordDao.deleteByTaskNum(AftSession.getTaskNum());
                return -1;
            }
        }
        //check space.
        long availSpace = 0;
        // availSpace stays 0 when external storage is not mounted, so any non-empty file then
        // fails the space check below.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File sdcardDir = Environment.getExternalStorageDirectory();
            StatFs sf = new StatFs(sdcardDir.getPath());
            availSpace = sf.getAvailableBytes();
            AftLogger.debug("ConvertWork", StringBuilderUtils.newBuilder(" avail storage:").append(availSpace / 1024 / 1024).append("MB").toString());

        }
        // Free space must be at least three times the file size. For example, a 100 MB file needs
        // 300 MB available.
        if(availSpace < 3 * fileLength){
            if (listener != null) {
                listener.onError(AftSession.getTaskNum(), 11115,
                        AftErrorsMessage.getErrorMessage(11115));
            }
            UploadRecordDao.deleteByTaskNum(AftSession.getTaskNum());
            return -1;
        }
        //check size.
        if(fileLength > 629145600L){
            if (listener != null) {
                listener.onError(AftSession.getTaskNum(), 11103,
                        AftErrorsMessage.getErrorMessage(11103));
            }
            UploadRecordDao.deleteByTaskNum(AftSession.getTaskNum());
            return -1;
        }


        // The expected layout is four entries: [0] is "-1" on failure, [1] is a length value, [2]
        // is the sample rate and [3] is the encoding. Any other array length sets nothing and
        // leaves pcmLength at 0.
        String[] fileProp = FileUtils.getFileProp(context, uri);
        try {
            if (fileProp.length == 4) {
                if ("-1".equals(fileProp[0])) {
                    getFileProp = false;
                } else {
                    AftSession.setEncoding(fileProp[3]);
                    AftSession.setSampleRate(Integer.parseInt(fileProp[2]));
                    // This divides by 1000000 and rounds up. For example, "2500000" gives 2 with
                    // remainder 500000, so the result is 3, while "3000000" gives exactly 3.
                    pcmLength = Long.parseLong(fileProp[1]) / 1000000L;
                    pcmLength = (Long.parseLong(fileProp[1]) % 1000000L) == 0 ? pcmLength :
                            pcmLength + 1;
                    AftSession.setAudioLength(pcmLength);

                }
            }
        } catch (NumberFormatException e) {
            AftLogger.error("ConvertWork", StringBuilderUtils.newBuilder("asyncShortRecognize Error:").append(e.getMessage()).toString());
            getFileProp = false;
        }
        //check audio length.

        if (pcmLength > 18000L) {
            AftLogger.error("ConvertWork", " Audio length too long ");
            if (listener != null) {
                listener.onError(AftSession.getTaskNum(), 11104,
                        AftErrorsMessage.getErrorMessage(11104));
            }
            UploadRecordDao.deleteByTaskNum(AftSession.getTaskNum());
            getFileProp = false;
        }

        if (!getFileProp) {
            AftLogger.error("ConvertWork", "getFileProp failed fileProp: " + getFileProp);
            if (listener != null) {
                listener.onError(AftSession.getTaskNum(), 11101,
                        AftErrorsMessage.getErrorMessage(11101));
            }
            UploadRecordDao.deleteByTaskNum(AftSession.getTaskNum());
            return -1;
        }
        // If the path has an extension, the file name is kept as is. Otherwise the session
        // encoding is appended directly to the name, with no dot inserted.
        if (uriPath != null) {
            String mime = FileUtils.getExtension(uriPath);
            if (mime != null) {
                localFilePath = AftSession.getWorkDir() + File.separator
                        + FileUtils.getFileName(uriPath);
            } else {
                localFilePath = AftSession.getWorkDir() + File.separator
                        + FileUtils.getFileName(uriPath) + AftSession.getEncoding();
            }
        } else {
            // 通过ContentResolver查询URI对应的文件路径
            String path = null;
            String uriString = AftSession.getUri();
            Cursor cursor = null;
            if (TextUtils.isEmpty(uriString)) {
                AftLogger.error("UriFileInfoUtils", "uri is empty");
            } else if (context == null) {
                AftLogger.error("UriFileInfoUtils", "context is null");
            } else {
                try {
                    cursor = context.getContentResolver().query(Uri.parse(uriString), null, null, null, null);
                    if (cursor != null) {
                        int columnIndex = cursor.getColumnIndex("_data");
                        if (cursor.moveToFirst() && columnIndex >= 0) {
                            path = cursor.getString(columnIndex);
                        }
                    }
                } finally {
                    // The cursor is closed in finally, so a failing query does not leave it open.
                    DatabaseManager.closeCursor(cursor);
                }
            }
            if (path != null && FileUtils.getExtension(path) != null) {
                localFilePath = AftSession.getWorkDir() + File.separator
                        + FileUtils.normalizeFileName(FileUtils.getFileName(uri.getEncodedPath()))
                        + "." + FileUtils.getExtension(path);
            } else {
                localFilePath = AftSession.getWorkDir() + File.separator
                        + FileUtils.normalizeFileName(FileUtils.getFileName(uri.getEncodedPath()))
                        + "." + AftSession.getEncoding();
            }
        }

        // Paths are copied directly and URIs are copied through the URI helper. A failed copy
        // reports 11112 and returns -1.
        boolean copyRet = false;
        if (uriPath != null) {
            copyRet = FileUtils.copyFile(uriPath, localFilePath);
        } else {
            copyRet = FileUtils.copyUriFileToLocal(AftSession.getUri(), localFilePath);
        }
        if (!copyRet) {
            AftLogger.error("ConvertWork", "copyUriFileToLocal failed " + "copyRet: " + copyRet);
            if (listener != null) {
                listener.onError(AftSession.getTaskNum(), 11112,
                        AftErrorsMessage.getErrorMessage(11112));
            }
            return -1;
        }
        // This stores the copy's location in the session, where GetTaskIdWork opens it to measure
        // and hash the file.
        AftSession.setLocalFilePath(localFilePath);

        // The new record carries only the URI, task number, audio length and creation time.
        // GetTaskIdWork finds it by task number and fills in the server-side fields.
        uploadRecord = new UploadRecord();
        uploadRecord.setUri(AftSession.getUri());
        uploadRecord.setTaskNum(AftSession.getTaskNum());
        uploadRecord.setAudioLength(AftSession.getAudioLength());
        uploadRecord.setCreateTime(System.currentTimeMillis());
        UploadRecordDao.saveRecord(uploadRecord);
        return 0;
    }

}
