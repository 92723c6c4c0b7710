/*
 * Serves a segment's coded bytes from memory to MediaExtractor, so the audio need not be written
 * to a file first.
 */
package com.huawei.hms.mlsdk.synthesis;

import android.media.MediaDataSource;

/**
 * A segment's coded audio, read by MediaExtractor.
 */
public class SegmentDataSource extends MediaDataSource {
    private final byte[] data;

    public SegmentDataSource(AudioSegment segment) {
        data = segment.getAudioData();
    }

    @Override
    public int readAt(long position, byte[] buffer, int offset, int size) {
        // Reads at or past the end return -1, the end-of-stream value MediaDataSource expects.
        if (position >= data.length) {
            return -1;
        }
        // Copies at most size bytes and fewer at the tail. For example, 100 bytes read at position
        // 90 with size 32 copy 10.
        int length = (int) Math.min(size, data.length - position);
        System.arraycopy(data, (int) position, buffer, offset, length);
        return length;
    }

    @Override
    public long getSize() {
        return data.length;
    }

    /**
     * Nothing to release, because the segment still holds the array.
     */
    @Override
    public void close() {
    }
}
