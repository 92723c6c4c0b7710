/*
 * Turns AudioTrack position callbacks into player reports. A reached marker is forwarded to the
 * player's control handler as message 1. Each periodic tick reports the queued text ranges whose
 * start the play head has passed, then checks whether the queued audio has nearly drained. It
 * reads the player's shared state directly: the playing task id, the pause flag, the paused frame
 * count, the range queue and the listener.
 */
package com.huawei.hms.mlsdk.synthesis;

import android.media.AudioTrack;
import android.os.Bundle;
import android.os.Message;

/**
 * Follows the play head of the player's AudioTrack: reports the text ranges it reaches and when the
 * queued audio is nearly played out.
 */
class PlaybackPositionListener implements AudioTrack.OnPlaybackPositionUpdateListener {
    private final AudioPlayer player;

    PlaybackPositionListener(AudioPlayer player) {
        this.player = player;
    }

    @Override
    public void onMarkerReached(AudioTrack track) {
        Bundle data = new Bundle();
        // Hands the handler the marker position together with the task that is playing at that
        // moment.
        data.putInt("position", track.getNotificationMarkerPosition());
        data.putString("taskid", player.playingTaskId);
        player.controlHandler.sendMessage(Message.obtain(player.controlHandler, 1, data));
    }

    @Override
    public void onPeriodicNotification(AudioTrack track) {
        // Ticks are ignored while paused, so no range or drain report fires during a pause.
        if (player.isPaused) {
            return;
        }
        int position;
        try {
            // The frames the head moved while paused are not counted.
            position = track.getPlaybackHeadPosition() - player.pausedFrames;
        } catch (final IllegalStateException e) {
            Logger.error("AudioPlayer", "IllegalStateException:" + e.getMessage());
            return;
        }
        // The loop stops at the first event still ahead of the head, so events must be queued in
        // position order. For example, with events at 800 and 1600 and the head at 1000, only the
        // first one is reported.
        RangeEvent event = player.rangeEvents.peek();
        while (event != null && event.getPosition() <= position) {
            player.rangeEvents.poll();
            player.listener.onRangeStart(event.getTaskId(), event.getBundle().getInt("rangeStart"),
                    event.getBundle().getInt("rangeEnd"));
            event = player.rangeEvents.peek();
        }
        // Drain is checked on every unpaused tick, so onDrained can be reported more than once.
        if (AudioPlayer.isNearEnd(player, position)) {
            player.listener.onDrained(player.playingTaskId);
        }
    }
}
