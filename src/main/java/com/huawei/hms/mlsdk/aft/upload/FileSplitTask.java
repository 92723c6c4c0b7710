/*
 * Splits a source file into numbered chunk files for upload, unless cached data is to be used.
 * splitFile works out a chunk count and spreads the file evenly over that many parts. It calls
 * writeChunk once per part and feeds the offset each call returns into the next. writeChunk copies
 * bytes in 8 KB buffers and saves a SplitBlock for each chunk. On success the count goes to params
 * as the thread count and to the stored UploadRecord, and the source file is deleted; any failure
 * gives -1, a listener error and handleFailure.
 */
package com.huawei.hms.mlsdk.aft.upload;

import com.huawei.hms.mlsdk.aft.AftErrorsMessage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * file split
 */
public class FileSplitTask extends AftWork {
    private static final String TAG = "SplitWork";

    /**
     * Copies source bytes from offset into chunk file number index+1 and returns where the next
     * chunk should start, or -1 on an I/O error. Reading stops once the read pointer passes the
     * absolute position cs, and that last buffer is not written, so the returned value steps back
     * one buffer. Example in a file of at least 24576 bytes: offset 0 and cs 20000 write two
     * buffers, break with the pointer at 24576 and return 16384.
     */
    private long writeChunk(String tag, int index, long offset, long cs) {
        String workDir = FileUtils.getChunkPathPrefix(tag);
        long location;
        try {
            RandomAccessFile fis = new RandomAccessFile(new File(tag), "r");
            String chunkPath = workDir + "encrypt_" + (index + 1) + "." + FileUtils.getExtension(tag);
            String filePath = workDir + "_" + (index + 1) + "." + FileUtils.getExtension(tag);
            File chunkFile = new File(filePath);
            // RandomAccessFile in rw mode does not truncate an existing file, so a chunk left from
            // an earlier run is removed first to keep its trailing bytes out of the new chunk.
            if (chunkFile.exists()) {
                // 删除抛块存在的文件
                FileUtils.deleteFile(chunkFile);
            }
            // If the file still exists after deletion, nothing is written and no block is saved.
            if (!chunkFile.exists()) {
                RandomAccessFile fos = new RandomAccessFile(chunkFile, "rw");
                int len;
                byte[] by = new byte[8192];
                fis.seek(offset);
                while ((len = fis.read(by)) != -1) {
                    if (fis.getFilePointer() > cs) {
                        // 读取大于设置的分割大小时停止读取
                        break;
                    }
                    fos.write(by, 0, len);
                }
                // 关闭写入流和读取流
                location = fis.getFilePointer();
                fis.close();
                fos.close();
                // The block number is index+1, matching the chunk file suffix; the encrypt_ path
                // is recorded in the block but no file is written to it here.
                SplitBlock splitBlock = new SplitBlock(params.getUri(), params.getPath(),
                    params.getEncryptKey(), 0, index + 1, filePath, chunkPath);
                SplitBlockDao.saveOrUpdateBlock(splitBlock);
            } else {
                location = 0L;
            }
        } catch (FileNotFoundException e) {
            AftLogger.error(TAG, StringBuilderUtils.newBuilder("e:").append(e.getMessage()).toString());
            return -1;
        } catch (IOException e) {
            StringBuilderUtils.appendAndLog(e, StringBuilderUtils.newBuilder("e:"), TAG);
            return -1;
        }
        // 回退最后一次读取但未写入的缓冲区
        return location - 8192;
    }

    protected int splitFile() {
        AftLogger.info(TAG, "work: ");
        if (params.isCacheEnabled()) {
            // 如果优先使用本地缓存，跳过分割过程
            return 0;
        }
        File splitFile = new File(params.getTaskId());
        long cs = params.getChunkSize();
        // Ceiling division gives the chunk count, for example 70 MB with 30 MB chunks gives 3. An
        // empty file gives 0 and is reported as a split failure.
        int pointIndex = (int) ((splitFile.length() % cs == 0) ? (splitFile.length() / cs) : (splitFile.length() / cs + 1));
        if (pointIndex == 0) {
            pointIndex = -1;
        }
        RandomAccessFile fis = null;
        try {
            fis = new RandomAccessFile(splitFile, "r");
            long length = fis.length();
            // Parts are equal shares of the file rather than exactly the chunk size: 70 MB in 3
            // parts aims for ends near 23.3 MB and 46.7 MB, each rounded down to a buffer boundary
            // by writeChunk.
            long splitSize = length / pointIndex;
            long offset = 0;
            // Only the first pointIndex-1 parts are bounded by a target; the last part runs from
            // the returned offset to the end of the file below and takes any remainder.
            for (int i = 0; i < pointIndex - 1; i++) {
                offset = writeChunk(splitFile.getCanonicalPath(), i, offset, (i + 1) * splitSize);
                if (offset == -1) {
                    // 分割失败
                    pointIndex = -1;
                    break;
                }
            }
            if (pointIndex != -1 && length - offset > 0) {
                if (writeChunk(splitFile.getCanonicalPath(), pointIndex - 1, offset, length) == -1) {
                    // 分割失败
                    pointIndex = -1;
                }
            }
        } catch (FileNotFoundException e) {
            AftLogger.error(TAG, "e:" + e.getMessage());
            pointIndex = -1;
        } catch (IOException e) {
            AftLogger.error(TAG, "e:" + e.getMessage());
            pointIndex = -1;
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    StringBuilderUtils.appendAndLog(e, StringBuilderUtils.newBuilder("e:"), TAG);
                }
            }
        }
        if (pointIndex == -1) {
            AftLogger.error(TAG, "splitFile failed ");
            if (listener != null) {
                listener.onError(params.getPath(), 11112, AftErrorsMessage.getErrorMessage(11112));
            }
            handleFailure(params.getPath());
            return -1;
        }
        params.setThreadCount(pointIndex);
        record = UploadRecordDao.findByTaskNum(params.getPath());
        if (record != null) {
            // 保存分片总数量
            record.setSplitCounts(pointIndex);
            // Status 1 takes the record out of the status<1 rows that
            // UploadRecordDao.listUnfinishedByUri returns.
            record.setStatus(1);
            UploadRecordDao.saveRecord(record);
        }
        // 把打散后的源文件删除
        FileUtils.deleteFile(new File(params.getTaskId()));
        return 0;
    }
}
