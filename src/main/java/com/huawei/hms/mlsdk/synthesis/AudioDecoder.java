/*
 * Decodes one compressed audio segment at a time into raw chunks on a background executor thread
 * and reports them through a DecodeCallback. prepare() stores the segment and builds an in-memory
 * stream and a staging buffer, and decodeAsync() then queues a DecodeTask. The task passes
 * flagged, empty and very short segments straight through, opens the data through a
 * MediaExtractor, picks the first audio track and builds a MediaCodec for its format.
 * startDecode() feeds input and drains output until the codec signals end of stream, sending each
 * output chunk as a copy of the segment with new data. Its first argument chooses the input
 * source: the extractor, or readSampleData(), which slices the in-memory stream into pieces of at
 * most 1620 bytes.
 */
package com.huawei.hms.mlsdk.synthesis;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Objects;

/**
 * One instance decodes one prepared segment per decodeAsync() call; the fields below are written
 * by prepare() on the caller thread and read by the task on the executor thread.
 */
public class AudioDecoder implements Decoder {
    /**
     * Used only by the in-memory input path. prepare() allocates it at 4096 bytes, and after each
     * slice compact() keeps the unsent bytes at its front.
     */
    private ByteBuffer byteBuffer;
    /**
     * Source that readSampleData() drains into byteBuffer; it covers exactly the prepared
     * segment's audio bytes.
     */
    private ByteArrayInputStream inputStream;
    /**
     * Every callback takes its task id from this segment, and every output chunk copies its other
     * fields.
     */
    private AudioSegment segment;
    /**
     * Must be set before decodeAsync(), because every path of the task calls it with no null
     * check.
     */
    private Decoder.DecodeCallback listener;
    /**
     * Volatile because cancel() writes it on a caller thread while the executor thread reads it.
     * Nothing here sets it back to false, so once set it also applies to later decodes by this
     * instance.
     */
    private volatile boolean isCanceled = false;

    /**
     * Sets the callback that receives decoded data and errors.
     *
     * @param listener listener
     */
    @Override
    public void setListener(Decoder.DecodeCallback listener) {
        this.listener = listener;
    }

    /**
     * cancel decoding process
     */
    @Override
    public void cancel() {
        // A task still in its checks before decoding is not affected, because the flag is read
        // only inside the output loop of startDecode().
        isCanceled = true;
    }

    @Override
    public void prepare(final AudioSegment audioSegment) {
        // Each call resets the staging buffer, the segment and its byte stream, so this must run
        // before decodeAsync() starts decoding.
        byteBuffer = ByteBuffer.allocate(4096);
        segment = audioSegment;
        // getAudioData() must be non-null here, since ByteArrayInputStream reads the array length
        // in its constructor.
        inputStream = new ByteArrayInputStream(segment.getAudioData());
    }

    @Override
    public void decodeAsync() {
        // Decoding runs on the shared executor, so this call returns before any data or completion
        // callback arrives.
        TaskExecutor.getInstance().execute(new DecodeTask());
    }

    /**
     * Returns null on any creation, configure or start failure. The caller then releases the
     * extractor and reports the error.
     */
    private MediaCodec createDecoder(MediaFormat format) {
        // The codec is chosen by the MIME type of the track that DecodeTask selected.
        final String mime = format.getString(MediaFormat.KEY_MIME);
        MediaCodec result = null;
        try {
            result = MediaCodec.createDecoderByType(mime);
            // No surface, crypto or flags are passed, so decoded output comes back in byte buffers
            // instead of being rendered.
            result.configure(format, null, null, 0);
            result.start();
        } catch (final IOException e) {
            Logger.error("AudioCodec", "IO error: " + e.getMessage());
            return null;
        } catch (final Exception e) {
            Logger.error("AudioCodec", "codec error: " + e.getMessage());
            return null;
        }
        return result;
    }

    /**
     * Feeds input and drains output in one loop until the decoder emits end of stream. Each
     * decoded chunk is delivered as a new segment. The decoder, the extractor (when used) and the
     * completion callback are always handled in the finally block, whatever the outcome.
     */
    private boolean startDecode(final boolean isExtractor, final MediaCodec decoder, final MediaExtractor extractor) {
        // Stays true unless an IllegalStateException is caught, so the cancel path also returns
        // true.
        boolean decodeSuccess = true;
        boolean isEOS;
        boolean isDecodesDone;
        ByteBuffer[] decoderInputBuffers;
        ByteBuffer[] decoderOutputBuffers;
        MediaCodec.BufferInfo bufferInfo;
        byte[] bytes;
        int inIndex;
        int outIndex;
        int sampleSize;
        try {
            Logger.info("AudioCodec", "A segment of audio starts to be decoded.");
            // The array form of the codec's buffers, indexed by the ids that the dequeue calls
            // return.
            decoderInputBuffers = decoder.getInputBuffers();
            decoderOutputBuffers = decoder.getOutputBuffers();
            bufferInfo = new MediaCodec.BufferInfo();
            // isEOS stops feeding once end of stream has been queued. isDecodesDone stops the loop
            // only when the codec echoes that flag on output, so frames still buffered in the
            // codec are drained first.
            isEOS = false;
            isDecodesDone = false;
            while (!isDecodesDone) {
                if (!isEOS) {
                    // Waits at most 5000 microseconds for input, so output keeps draining even
                    // when no input buffer is free.
                    inIndex = decoder.dequeueInputBuffer(5000);
                    if (inIndex >= 0) {
                        final ByteBuffer buffer = decoderInputBuffers[inIndex];
                        if (isExtractor) {
                            // Reads the current sample into the codec's input buffer; after the
                            // last sample it returns a negative size, which the branch below turns
                            // into end of stream.
                            sampleSize = extractor.readSampleData(buffer, 0);
                        } else {
                            // A negative size from either source means no more input, and it is
                            // queued as end of stream.
                            sampleSize = readSampleData(buffer);
                        }
                        if (sampleSize < 0) {
                            // A zero-length buffer carries the end-of-stream flag, and the codec
                            // later returns it on an output buffer.
                            decoder.queueInputBuffer(inIndex, 0, 0, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            isEOS = true;
                        } else {
                            if (isExtractor) {
                                // The extractor supplies the timestamp. advance() moves to the
                                // next sample only after the current one has been queued.
                                decoder.queueInputBuffer(inIndex, 0, sampleSize, extractor.getSampleTime(), 0);
                                extractor.advance();
                            }
                            else {
                                // The in-memory stream carries no timestamps, so -1 is passed as
                                // the presentation time.
                                decoder.queueInputBuffer(inIndex, 0, sampleSize, -1L, 0);
                            }
                        }
                    }
                }

                // The same 5000 microsecond wait applies to output. A negative index is a status
                // code, not a buffer.
                outIndex = decoder.dequeueOutputBuffer(bufferInfo, 5000);

                if (outIndex >= 0) {
                    if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                        // Simply ignore codec config buffers.
                        decoder.releaseOutputBuffer(outIndex, false);
                    } else {
                        // Empty output buffers trigger no callback, but they are still released
                        // and their flags are still checked for end of stream.
                        if (bufferInfo.size != 0) {
                            final ByteBuffer outBuffer = decoderOutputBuffers[outIndex];
                            // Position and limit restrict the copy to the valid region. For
                            // example, offset 0 with size 2048 copies bytes 0 to 2047.
                            outBuffer.position(bufferInfo.offset);
                            outBuffer.limit(bufferInfo.offset + bufferInfo.size);
                            bytes = new byte[bufferInfo.size];
                            outBuffer.get(bytes);
                            // Cancellation is checked only after a chunk has been copied. The
                            // chunk is then dropped, but the finally block still stops the codec
                            // and reports completion.
                            if (isCanceled) {
                                return decodeSuccess;
                            }
                            // The chunk is delivered as a copy of the source segment with the
                            // decoded bytes and stream type 2.
                            listener.onDecoded(new AudioSegment.AudioSegmentBuilder()
                                    .copyOf(segment)
                                    .setAudioData(bytes)
                                    .setStreamType(2)
                                    .build());
                        }
                        // Releasing without rendering hands the buffer back to the codec for
                        // reuse.
                        decoder.releaseOutputBuffer(outIndex, false);
                        if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                            isDecodesDone = true;
                        }
                    }
                } else if (outIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                    // The cached buffer array goes stale after this status, so indexing it without
                    // refreshing would read the wrong buffers.
                    decoderOutputBuffers = decoder.getOutputBuffers();
                } else if (outIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    Objects.toString(decoder.getOutputFormat());
                }
            }
        } catch (final IllegalStateException e) {
            // Only IllegalStateException is caught here. Other runtime exceptions propagate after
            // the finally block has run.
            decodeSuccess = false;
            Logger.error("AudioCodec", "startDecode gets an exception: " + e.getMessage());
        } finally {
            // The finally block also runs on the early return for cancellation, so the codec is
            // stopped there too.
            try {
                // Both calls share one try, so an exception from stop() skips release() and is
                // only logged.
                decoder.stop();
                decoder.release();
            } catch (final IllegalStateException e) {
                Logger.error("AudioCodec", "codec stop exception: " + e.getMessage());
            }
            // Only the extractor path is given an extractor, so it is released only on that path.
            if (isExtractor) {
                extractor.release();
            }
            // Completion for the task is always reported, including after an error or
            // cancellation.
            listener.onDecodeComplete(segment.getTaskId());
        }
        return decodeSuccess;
    }

    /**
     * Decodes the prepared segment on the executor thread.
     */
    private class DecodeTask implements Runnable {
        /**
         * Runs on the executor thread and reads the segment that was current when the task
         * started.
         */
        @Override
        public void run() {
            // Segments that are flagged or empty skip decoding. They are passed on unchanged, and
            // then completion is reported.
            if (segment.isStartEvent() || segment.isEndEvent() || segment.isRangeEvent() || (segment.getAudioData()).length == 0) {
                Logger.info("AudioCodec", "Empty audio, return;");
                listener.onDecoded(segment);
                listener.onDecodeComplete(segment.getTaskId());
                return;
            }

            // Data of 324 bytes or fewer is not decoded. Only completion is reported, with no
            // error.
            if (segment.getAudioData().length <= 324) {
                Logger.info("AudioCodec", "invalidAudio, return;");
                listener.onDecodeComplete(segment.getTaskId());
                return;
            }

            // The extractor reads the segment's bytes through SegmentDataSource, not from a file.
            MediaExtractor extractor = new MediaExtractor();
            try {
                extractor.setDataSource(new SegmentDataSource(segment));
            } catch (final IOException e) {
                // Nulling the reference sends the failure to the error report just below.
                extractor = null;
            }

            if (extractor == null) {
                listener.onDecodeError(segment.getTaskId(), 203, "Audio decode error: setDataSource err.");
                listener.onDecodeComplete(segment.getTaskId());
                return;
            }
            MediaFormat format = null;
            try {
                // Tracks are scanned in index order, so a lower-indexed audio track wins.
                for (int i = 0; i < extractor.getTrackCount(); i++) {
                    MediaFormat trackFormat = extractor.getTrackFormat(i);
                    // Only the first track whose MIME type starts with "audio/" is selected.
                    if (trackFormat.getString(MediaFormat.KEY_MIME).startsWith("audio/")) {
                        extractor.selectTrack(i);
                        format = trackFormat;
                        break;
                    }
                }
            } catch (final IllegalArgumentException e) {
                Logger.error("AudioCodec", "getTrackFormat error" + e.getMessage());
            }
            if (format == null) {
                // These early exits never reach startDecode's finally block, so each one releases
                // the extractor and reports completion itself.
                extractor.release();
                listener.onDecodeError(segment.getTaskId(), 203, "Audio decode error: MediaFormat err.");
                listener.onDecodeComplete(segment.getTaskId());
                return;
            }
            final MediaCodec decoder = createDecoder(format);
            if (decoder == null) {
                extractor.release();
                listener.onDecodeError(segment.getTaskId(), 203, "Audio decode error: createDecoder err.");
                listener.onDecodeComplete(segment.getTaskId());
                return;
            }

            // Failure here means an IllegalStateException occurred during decoding. Completion has
            // already been sent from the finally block, so only the error is added.
            if (!startDecode(true, decoder, extractor)) {
                listener.onDecodeError(segment.getTaskId(), 203, "Audio decode error: createDecoder err.");
            }
        }
    }

    /**
     * Fills the 4096-byte staging buffer from the stream, then hands out at most 1620 bytes and
     * keeps the rest for the next call. Returns -1 once nothing is buffered, which ends the
     * stream. For example, 5000 input bytes come out as 1620, 1620, 1620, 140 and then -1.
     */
    private int readSampleData(ByteBuffer outBuffer) {
        byte[] bytes;
        int length;
        // byteBuffer is null only before prepare() has run, since prepare() is the only place that
        // assigns it.
        if (byteBuffer == null) {
            Logger.debug("AudioCodec", "readSampleData mByteBuffer is null");
        } else {
            // Keeps reading until the staging buffer is full or the stream returns -1.
            while (byteBuffer.remaining() != 0) {
                bytes = new byte[byteBuffer.remaining()];
                int read;
                try {
                    // Asks for at most the free space: 4096 bytes on the first call, and later
                    // only the room the previous slice freed.
                    read = this.inputStream.read(bytes);
                } catch (IOException e) {
                    Logger.error("AudioCodec", "read byte array input stream exception" + e.getMessage());
                    // An IOException counts as a read of 0, so the loop tries again.
                    read = 0;
                }
                Logger.debug("AudioCodec", "readSampleData read from stream " + read);
                // A read of 0 loops again, while -1 (stream exhausted) stops filling with whatever
                // is buffered.
                if (read > 0) {
                    byteBuffer.put(bytes, 0, read);
                } else if (read == -1) {
                    break;
                }
            }
        }
        if (byteBuffer == null) {
            Logger.debug("AudioCodec", "mByteBuffer is null");
            return -1;
        }
        // If nothing was staged after filling, the stream is exhausted.
        if (byteBuffer.position() == 0) {
            return -1;
        }

        Logger.debug("AudioCodec", "readSampleData outBuffer.remaining()=" + outBuffer.remaining());
        // This equals the buffer's position, that is, the number of bytes currently staged.
        length =  byteBuffer.capacity() - byteBuffer.remaining();
        length = Math.min(1620, length);
        bytes = new byte[length];
        LogMessageBuilder.begin("outBytes.length=").append(length).toString();
        // flip() makes the staged bytes readable from index 0 up to the old position.
        byteBuffer.flip();
        byteBuffer.get(bytes);
        // outBuffer must have room for length bytes, at most 1620, or put() throws
        // BufferOverflowException.
        outBuffer.put(bytes);
        // Compacting moves the unsent bytes to the front so the next fill appends after them.
        byteBuffer.compact();
        return length;
    }
}
