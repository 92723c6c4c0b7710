/*
 * Runs the upload stage of a task. Each block that SplitBlockDao lists for the task is encrypted
 * into its encrypted path, the cloud service is asked for upload metadata, the encrypted file is
 * uploaded when the service asks for it, and the block is then reported as uploaded. The task,
 * listener and uploadRecord fields come from AftWork, and this code reads and changes the task's
 * pause flag and retry count. A failing block is reported through listener.onError and the loop
 * moves on to the next block without setting that block's status to 1. work returns -1 when
 * retries run out or a pause is seen before a block, and 0 otherwise.
 */
package com.huawei.hms.mlsdk.aft.upload;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.huawei.hms.mlsdk.aft.AftErrorsMessage;
import com.huawei.hms.mlsdk.aft.cloud.bo.LongAftBlockRequest;
import com.huawei.hms.mlsdk.aft.cloud.bo.LongAftBlockUploadMeta;
import com.huawei.hms.mlsdk.aft.cloud.bo.LongAftBlockUploadMetaResponse;
import com.huawei.hms.mlsdk.aft.cloud.bo.LongAftBlockUploadRequest;
import com.huawei.hms.mlsdk.aft.cloud.bo.LongAftBlockUploadResponse;
import com.huawei.hms.mlsdk.aft.cloud.bo.MetaInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class UploadWork extends AftWork {
    /**
     * Loaded fresh from SplitBlockDao at the start of each work call.
     */
    private List<SplitBlock> splitFiles;

    protected int work() {
        
        AftLogger.info("UploadWork", "work: ");

        // A task paused before the run starts returns 0 with no event. A pause seen inside the
        // loop instead sends event 2 and returns -1.
        if (this.task.isPause()) {
            return 0;
        }

        splitFiles = SplitBlockDao.listUnfinishedByTaskNum(task.getTaskId());
        // Each run of a retrying task spends one retry. With a count of 3, the first two runs
        // proceed; the third brings the count to 0, turns retry off, reports 11113 and returns -1
        // before any block is touched.
        if (this.task.isRetry()) {
            int retry = this.task.getRetryCount();

            retry--;
            this.task.setRetryCount(retry);
            if (retry == 0) {
                this.task.setRetry(false);
                if (listener != null) {
                    listener.onError(task.getTaskId(), 11113,
                            AftErrorsMessage.getErrorMessage(11113));
                }
                return -1;
            }
        }

        // An empty or missing block list counts as success.
        if (splitFiles == null || splitFiles.isEmpty()) {

            return 0;
        }

        uploadRecord = UploadRecordDao.findByTaskNum(task.getTaskId());

        // When a record exists, it is marked status 2 before any block is processed.
        if (uploadRecord != null) {

            uploadRecord.setStatus(2);
            UploadRecordDao.saveRecord(uploadRecord);
        }

        for (SplitBlock split : splitFiles) {
            AftLogger.debug("UploadWork", StringBuilderUtils.newBuilder("handleSpiltFiles isPause: ").append(this.task.isPause()).toString());
            // Pause is checked before each block, so a block already in progress always finishes
            // its own steps first.
            if (this.task.isPause()) {
                if (listener != null) {
                    listener.onEvent(task.getTaskId(), 2, "");
                }
                return -1;
            }

            long encryptStart = System.currentTimeMillis();
            // Removes any earlier encrypted output. The stream below is also opened without
            // append, so the file holds only this run's IV and ciphertext.
            FileUtils.deleteFile(new File(split.getEncryptPath()));
            // The encrypted file holds the random IV followed by the AES-CBC ciphertext.
            int encryptResult;
            FileOutputStream stream = null;
            try {
                File blockFile = new File(split.getBlockPath());
                stream = FileUtils.openOutputStream(new File(split.getEncryptPath()), false);
                byte[] content = FileUtils.readBytes(blockFile);
                byte[] iv = MiscUtils.randomBytes(16);
                // The task key is stored as hex, so aesCbcEncrypt's 16-byte minimum means at least
                // 32 hex characters.
                byte[] encrypted = MiscUtils.aesCbcEncrypt(content, MiscUtils.hexToBytes(this.task.getEncryptKey()), iv);
                stream.write(iv);
                stream.write(encrypted);
                encryptResult = 0;
            } catch (IOException e) {
                AftLogger.error("SignUtils", "e:" + e.getMessage());
                encryptResult = -1;
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                        StringBuilderUtils.appendAndLog(e, StringBuilderUtils.newBuilder("e:"), "SignUtils");
                    }
                }
            }
            long encryptEnd = System.currentTimeMillis();
            AftLogger.info("UploadWork", StringBuilderUtils.newBuilder(" encryptFile spendTime:").append(encryptEnd - encryptStart).toString());
            if (encryptResult != 0) {

                AftLogger.error("UploadWork", "ascEncryptFile failed: ");

                continue;
            }

            File encryptedFile = new File(split.getEncryptPath());
            // The request describes the encrypted file, not the plain block. Its length includes
            // the 16-byte IV and the padding, and its hash is SHA-256 of that file.
            LongAftBlockRequest longAftBlockRequest = new LongAftBlockRequest();
            longAftBlockRequest.setTaskId(task.getServerTaskId());
            longAftBlockRequest.setBlockNo(split.getBlockNo());
            longAftBlockRequest.setBlockLength(encryptedFile.length());
            longAftBlockRequest.setBlockHash(FileHashUtils.getFileHash(encryptedFile, FileHashUtils.HashAlgorithm.SHA256));

            // The response is checked in this order: null, retCode "-1", a three-character code
            // handled as an HTTP status, then a four-character code handled as a service error.
            // Any other code falls through to the result check, and each failure reports its
            // mapped error and skips the block.
            LongAftBlockUploadMetaResponse response = AftCloudClient.getInstance().requestBlockUploadMeta(longAftBlockRequest);
            if (response == null) {

                AftLogger.error("UploadWork", "checkResponse error: response result is null");
                if (listener != null) {
                    listener.onError(task.getTaskId(), 11108,
                            AftErrorsMessage.getErrorMessage(11108));
                }
                continue;
            }

            if ("-1".equals(response.getRetCode())) {

                AftLogger.error("UploadWork", "checkResponse error: header invalidate ");
                if (listener != null) {
                    listener.onError(task.getTaskId(), 11106,
                            AftErrorsMessage.getErrorMessage(11106));
                }
                continue;
            }

            // For example, "401" maps to 11119, while "500" reports 11108 with the server's
            // message.
            if (response.getRetCode() != null && response.getRetCode().length() == 3) {

                AftLogger.error("UploadWork", "checkResponse error: net connect failed ");
                if (listener != null) {
                    if ("401".equals(response.getRetCode())) {
                        listener.onError(task.getTaskId(), 11119,
                                AftErrorsMessage.getErrorMessage(11119));
                    } else {
                        listener.onError(task.getTaskId(), 11108, response.getRetMsg());
                    }
                }
                continue;
            }

            if (response.getRetCode() != null && response.getRetCode().length() == 4) {

                AftLogger.error("UploadWork", StringBuilderUtils.newBuilder("checkGetUrlResponse ERR_SERVICE_UNAVAILABLE retCode: ").append(response.getRetCode())
                        .append(" Msg: ").append(response.getRetMsg()).toString());
                if (listener != null) {
                    // Service codes map as follows: 3022 or 4005 to 11122, 4006 to 11123, 4007 to
                    // 11124, and any other four-character code to 11113.
                    if (TextUtils.equals("3022", response.getRetCode())
                            || TextUtils.equals("4005", response.getRetCode())) {
                        listener.onError(task.getTaskId(), 11122, response.getRetMsg());
                    } else if (TextUtils.equals("4006",
                            response.getRetCode())) {
                        listener.onError(task.getTaskId(), 11123, response.getRetMsg());
                    } else if (TextUtils.equals("4007", response.getRetCode())) {
                        listener.onError(task.getTaskId(), 11124, response.getRetMsg());
                    } else {
                        listener.onError(task.getTaskId(), 11113, response.getRetMsg());
                    }
                }
                continue;
            }

            AftLogger.info("UploadWork", StringBuilderUtils.newBuilder("checkGetUrlResponse retCode: ").append(response.getRetCode()).toString());
            LongAftBlockUploadMeta result = response.getResult();
            if (result == null) {
                if (listener != null) {
                    listener.onError(task.getTaskId(), 11113,
                            AftErrorsMessage.getErrorMessage(11113));
                }
                continue;
            }
            // A status of "1" skips the transfer and goes straight to the upload report. Any other
            // status, including null, uploads the encrypted file first.
            if (!"1".equals(result.getStatus())) {

                Gson gson = new Gson();
                // The meta string is JSON that gives the target URL, the HTTP method and the
                // headers for the transfer.
                MetaInfo meta = gson.fromJson(result.getMeta(), MetaInfo.class);
                // The server's block id is saved with status 0 before the transfer, so it is
                // already stored even if the upload below fails.
                split.setBlockId(result.getBlockId());
                split.setStatus(0);
                SplitBlockDao.saveOrUpdateBlock(split);
                int code;
                // Only the exact string "PUT" passes true; any other method passes false.
                if ("PUT".equals(meta.getMethod())) {
                    code = AftCloudClient.getInstance().uploadFile(true, meta.getUrl(), meta.getHeaders(),
                            split.getEncryptPath());
                } else {
                    code = AftCloudClient.getInstance().uploadFile(false, meta.getUrl(), meta.getHeaders(),
                            split.getEncryptPath());
                }
                // Only HTTP 200 counts as success. 401 maps to 11119, and other codes report 11108
                // with the numeric code as the message.
                if (code != 200) {

                    AftLogger.error("UploadWork", "uploadSplitFile failed ");
                    if (listener != null) {
                        if (code == 401) {
                            listener.onError(task.getTaskId(), 11119,
                                    AftErrorsMessage.getErrorMessage(11119));
                        } else {
                            listener.onError(task.getTaskId(), 11108, String.valueOf(code));
                        }
                    }
                    continue;
                }

            }

            // The report identifies the block by the server-assigned id as well as by its number,
            // so it depends on the blockId set above or stored from an earlier run.
            LongAftBlockUploadRequest longAftBlockUploadRequest = new LongAftBlockUploadRequest();
            longAftBlockUploadRequest.setBlockId(split.getBlockId());
            longAftBlockUploadRequest.setBlockNo(split.getBlockNo());
            longAftBlockUploadRequest.setTaskId(this.task.getServerTaskId());
            LongAftBlockUploadResponse uploadResponse = AftCloudClient.getInstance().reportBlockUpload(longAftBlockUploadRequest);
            // Becomes 0 only when the report's retCode is not "-1" and is either null or neither
            // three nor four characters long.
            int callbackResult;
            if (uploadResponse == null) {
                AftLogger.error("UploadWork", "checkResponse error: response result is null");
                if (listener != null) {
                    listener.onError(task.getTaskId(), 11108,
                            AftErrorsMessage.getErrorMessage(11108));
                }
                callbackResult = -1;
            } else if ("-1".equals(uploadResponse.getRetCode())) {
                AftLogger.error("UploadWork", "checkResponse error: header invalidate ");
                if (listener != null) {
                    listener.onError(task.getTaskId(), 11106,
                            AftErrorsMessage.getErrorMessage(11106));
                }
                callbackResult = -1;
            } else if (uploadResponse.getRetCode() != null && uploadResponse.getRetCode().length() == 3) {
                AftLogger.error("UploadWork", "checkResponse error: net connect failed ");
                if (listener != null) {
                    if ("401".equals(uploadResponse.getRetCode())) {
                        listener.onError(task.getTaskId(), 11119,
                                AftErrorsMessage.getErrorMessage(11119));
                    } else {
                        listener.onError(task.getTaskId(), 11108, uploadResponse.getRetMsg());
                    }
                }
                callbackResult = -1;
            } else if (uploadResponse.getRetCode() == null || uploadResponse.getRetCode().length() != 4) {
                AftLogger.info("UploadWork", StringBuilderUtils.newBuilder("long block upload response code is : ")
                        .append(uploadResponse.getRetCode()).toString());
                callbackResult = 0;
            } else {
                AftLogger.error("UploadWork", StringBuilderUtils.newBuilder("checkResponse error: connect service failed retCode: ")
                        .append(uploadResponse.getRetCode()).append(" Msg: ").append(uploadResponse.getRetMsg()).toString());
                if (listener != null) {
                    if (TextUtils.equals("3022", uploadResponse.getRetCode())
                            || TextUtils.equals("4005", uploadResponse.getRetCode())) {
                        listener.onError(task.getTaskId(), 11122, uploadResponse.getRetMsg());
                    } else if (TextUtils.equals("4006", uploadResponse.getRetCode())) {
                        listener.onError(task.getTaskId(), 11123, uploadResponse.getRetMsg());
                    } else if (TextUtils.equals("4007", uploadResponse.getRetCode())) {
                        listener.onError(task.getTaskId(), 11124, uploadResponse.getRetMsg());
                    } else {
                        listener.onError(task.getTaskId(), 11113, uploadResponse.getRetMsg());
                    }
                }
                callbackResult = -1;
            }
            if (callbackResult == 0) {
                {
                    // Progress is blockNo * 100 / blockCount. For example, block 3 of 8 gives
                    // 37.5, so the value depends on the block's number, not on how many blocks
                    // this run has finished.
                    double percent = (double) (split.getBlockNo() * 100) / this.task.getBlockCount();
                    if (listener != null) {
                        listener.onUploadProgress(task.getTaskId(), percent, null);
                    }
                    AftLogger.info("UploadWork", StringBuilderUtils.newBuilder("getBlockNo:").append(split.getBlockNo()).append(" getBlockCount:").append(this.task.getBlockCount()).toString());
                    // Status 1 marks the block as done for SplitBlockDao.
                    split.setStatus(1);
                    SplitBlockDao.saveOrUpdateBlock(split);
                    callbackResult = 0;
                }
            }
            // A pause noticed right after a successful block sends event 2 here. The loop then
            // stops at the next block's check, or work returns 0 if this was the last block.
            if (callbackResult == 0 && this.task.isPause()
            ) {
                if (listener != null) {
                    listener.onEvent(task.getTaskId(), 2, "");
                }
            }
        }
        // Returned even when some blocks failed; their status was not set to 1 in this run.
        return 0;
    }

}
