package com.huawei.hms.mlsdk.t;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Objects;

public class v implements z {
    private ByteBuffer d;
    private ByteArrayInputStream e;
    private y a;
    private z.a_2 b;
    private volatile boolean c = false;

    /**
     * Sets the callback that receives decoded data and errors.
     *
     * @param listener listener
     */
    @Override
    public void a(z.a_2 listener) {
        this.b = listener;
    }

    /**
     * cancel decoding process
     */
    @Override
    public void b() {
        c = true;
    }

    @Override
    public void a(final y audioSegment) {
        // Each call resets the staging buffer, the segment and its byte stream, so this must run
        // before a() starts decoding.
        d = ByteBuffer.allocate(4096);
        a = audioSegment;
        e = new ByteArrayInputStream(a.e());
    }

    @Override
    public void a() {
        // Decoding runs on the shared executor, so this call returns before any data or completion
        // callback arrives.
        j0.b().a(new b_2());
    }

    /**
     * Returns null on any creation, configure or start failure. The caller then releases the
     * extractor and reports the error.
     */
    private MediaCodec a(MediaFormat format) {
        final String mime = format.getString(MediaFormat.KEY_MIME);
        MediaCodec result = null;
        try {
            result = MediaCodec.createDecoderByType(mime);
            result.configure(format, null, null, 0);
            result.start();
        } catch (final IOException e) {
            i0.b("AudioCodec", "IO error: " + e.getMessage());
            return null;
        } catch (final Exception e) {
            i0.b("AudioCodec", "codec error: " + e.getMessage());
            return null;
        }
        return result;
    }

    /**
     * Feeds input and drains output in one loop until the decoder emits end of stream. Each
     * decoded chunk is delivered as a new segment. The decoder, the extractor (when used) and the
     * completion callback are always handled in the finally block, whatever the outcome.
     */
    private boolean a(final boolean isExtractor, final MediaCodec decoder, final MediaExtractor extractor) {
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
            i0.c("AudioCodec", "A segment of audio starts to be decoded.");
            decoderInputBuffers = decoder.getInputBuffers();
            decoderOutputBuffers = decoder.getOutputBuffers();
            bufferInfo = new MediaCodec.BufferInfo();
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
                            sampleSize = extractor.readSampleData(buffer, 0);
                        } else {
                            // A negative size from either source means no more input, and it is
                            // queued as end of stream.
                            sampleSize = a(buffer);
                        }
                        if (sampleSize < 0) {
                            decoder.queueInputBuffer(inIndex, 0, 0, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            isEOS = true;
                        } else {
                            if (isExtractor) {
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
                        if (bufferInfo.size != 0) {
                            final ByteBuffer outBuffer = decoderOutputBuffers[outIndex];
                            outBuffer.position(bufferInfo.offset);
                            outBuffer.limit(bufferInfo.offset + bufferInfo.size);
                            bytes = new byte[bufferInfo.size];
                            outBuffer.get(bytes);
                            // Cancellation is checked only after a chunk has been copied. The
                            // chunk is then dropped, but the finally block still stops the codec
                            // and reports completion.
                            if (c) {
                                return decodeSuccess;
                            }
                            b.a(new y.b_2()
                                    .a(a)
                                    .a(bytes)
                                    .a(2)
                                    .a());
                        }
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
            decodeSuccess = false;
            i0.b("AudioCodec", "startDecode gets an exception: " + e.getMessage());
        } finally {
            try {
                decoder.stop();
                decoder.release();
            } catch (final IllegalStateException e) {
                i0.b("AudioCodec", "codec stop exception: " + e.getMessage());
            }
            if (isExtractor) {
                extractor.release();
            }
            // Completion for the task is always reported, including after an error or
            // cancellation.
            b.a(a.f());
        }
        return decodeSuccess;
    }

    /**
     * Decodes the prepared segment on the executor thread.
     */
    private class b_2 implements Runnable {
        @Override
        public void run() {
            // Segments that are flagged or empty skip decoding. They are passed on unchanged, and
            // then completion is reported.
            if (a.i() || a.g() || a.j() || (a.e()).length == 0) {
                i0.c("AudioCodec", "Empty audio, return;");
                b.a(a);
                b.a(a.f());
                return;
            }

            // Data of 324 bytes or fewer is not decoded. Only completion is reported, with no
            // error.
            if (a.e().length <= 324) {
                i0.c("AudioCodec", "invalidAudio, return;");
                b.a(a.f());
                return;
            }

            MediaExtractor extractor = new MediaExtractor();
            try {
                extractor.setDataSource(new b0(a));
            } catch (final IOException e) {
                extractor = null;
            }

            if (extractor == null) {
                b.a(a.f(), 203, "Audio decode error: setDataSource err.");
                b.a(a.f());
                return;
            }
            MediaFormat format = null;
            try {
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
                i0.b("AudioCodec", "getTrackFormat error" + e.getMessage());
            }
            if (format == null) {
                extractor.release();
                b.a(a.f(), 203, "Audio decode error: MediaFormat err.");
                b.a(a.f());
                return;
            }
            final MediaCodec decoder = a(format);
            if (decoder == null) {
                extractor.release();
                b.a(a.f(), 203, "Audio decode error: createDecoder err.");
                b.a(a.f());
                return;
            }

            // Failure here means an IllegalStateException occurred during decoding. Completion has
            // already been sent from the finally block, so only the error is added.
            if (!a(true, decoder, extractor)) {
                b.a(a.f(), 203, "Audio decode error: createDecoder err.");
            }
        }
    }

    /**
     * Fills the 4096-byte staging buffer from the stream, then hands out at most 1620 bytes and
     * keeps the rest for the next call. Returns -1 once nothing is buffered, which ends the
     * stream. For example, 5000 input bytes come out as 1620, 1620, 1620, 140 and then -1.
     */
    private int a(ByteBuffer outBuffer) {
        byte[] bytes;
        int length;
        if (d == null) {
            i0.a("AudioCodec", "readSampleData mByteBuffer is null");
        } else {
            while (d.remaining() != 0) {
                bytes = new byte[d.remaining()];
                int read;
                try {
                    read = this.e.read(bytes);
                } catch (IOException e) {
                    i0.b("AudioCodec", "read byte array input stream exception" + e.getMessage());
                    read = 0;
                }
                i0.a("AudioCodec", "readSampleData read from stream " + read);
                // A read of 0 loops again, while -1 (stream exhausted) stops filling with whatever
                // is buffered.
                if (read > 0) {
                    d.put(bytes, 0, read);
                } else if (read == -1) {
                    break;
                }
            }
        }
        if (d == null) {
            i0.a("AudioCodec", "mByteBuffer is null");
            return -1;
        }
        if (d.position() == 0) {
            return -1;
        }

        i0.a("AudioCodec", "readSampleData outBuffer.remaining()=" + outBuffer.remaining());
        // This equals the buffer's position, that is, the number of bytes currently staged.
        length =  d.capacity() - d.remaining();
        length = Math.min(1620, length);
        bytes = new byte[length];
        com.huawei.hms.mlsdk.t.a_2.a("outBytes.length=").append(length).toString();
        d.flip();
        d.get(bytes);
        outBuffer.put(bytes);
        // Compacting moves the unsent bytes to the front so the next fill appends after them.
        d.compact();
        return length;
    }
}
