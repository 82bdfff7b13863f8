/*
 * Holds one recorder and one player for the whole process behind synchronized methods. Starting a
 * new recording or playback first releases the previous one. Failures are logged and leave the
 * recorder or player null instead of throwing. After a failure, stopRecord, stop and
 * getVolumeLevel see nothing in progress, and getVolumeLevel reports 0.
 */
package com.belrimex.FunCar.util.audio;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.util.Log;

import java.io.IOException;

/**
 * The one {@link MediaManager}: AMR voice recording and playback.
 */
public class MediaMangerImpl implements MediaManager {
    private static final String TAG = "MediaMangerImpl";
    private static MediaMangerImpl instance;

    private MediaRecorder recorder;
    private MediaPlayer player;

    private MediaMangerImpl() {
    }

    /**
     * The instance is created lazily under the class lock, so concurrent first callers still share
     * one instance.
     */
    public static synchronized MediaMangerImpl getInstance() {
        if (instance == null) {
            instance = new MediaMangerImpl();
        }
        return instance;
    }

    @Override
    public synchronized void startRecord(String path) {
        // A recording already in progress is released without being stopped before the new
        // recorder replaces it.
        releaseRecorder();
        recorder = new MediaRecorder();
        try {
            // MediaRecorder needs this order: source, then format, then encoder and output file,
            // then prepare before start. A call out of order throws IllegalStateException, which
            // the catch below handles.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(path);
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "record failed", e);
            // Releasing on failure leaves recorder null, so a failed start looks the same as no
            // recording.
            releaseRecorder();
        }
    }

    @Override
    public synchronized void stopRecord() {
        if (recorder != null) {
            try {
                // stop() throws RuntimeException when it is called too soon after start. Either
                // way the recorder is then released.
                recorder.stop();
            } catch (RuntimeException e) {
                Log.e(TAG, "stop record failed", e);
            }
            releaseRecorder();
        }
    }

    @Override
    public synchronized int getVolumeLevel() {
        if (recorder == null) {
            return 0;
        }
        try {
            // getMaxAmplitude gives the peak since the previous call, from 0 to 32767, and it is
            // scaled to steps 0 to 6. For example, 16384 × 7 / 32768 = 3, and 32767 gives 6 after
            // integer division.
            return Math.min(6, recorder.getMaxAmplitude() * 7 / 32768);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    @Override
    public synchronized void play(String path, boolean speaker) {
        // Any earlier playback is stopped and released first, so only one player exists at a time.
        stop();
        player = new MediaPlayer();
        try {
            // The stream must be chosen before prepare. STREAM_VOICE_CALL plays through the
            // earpiece, and STREAM_MUSIC plays through the loudspeaker.
            player.setAudioStreamType(speaker ? AudioManager.STREAM_MUSIC : AudioManager.STREAM_VOICE_CALL);
            player.setDataSource(path);
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // When playback finishes, the player is released at once and the field is
                    // cleared, so a later stop() does nothing.
                    stop();
                }
            });
            // prepare() is synchronous: for a url it blocks the calling thread until enough data
            // is buffered.
            player.prepare();
            player.start();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "play failed", e);
            stop();
        }
    }

    @Override
    public synchronized void stop() {
        if (player != null) {
            try {
                // stop() throws on a player that never reached a started or prepared state. The
                // exception is ignored so that release() still runs.
                player.stop();
            } catch (RuntimeException e) {
                // not started
            }
            player.release();
            player = null;
        }
    }

    @Override
    public synchronized void reset() {
        // reset drops the recorder without stopping it and stops any playback.
        releaseRecorder();
        stop();
    }

    private void releaseRecorder() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }
}
