package com.belrimex.FunCar.util.audio;

/**
 * Records and plays voice messages.
 */
public interface MediaManager {

    /** Starts recording to the file at path. */
    void startRecord(String path);

    /** Ends the recording, keeping the file. */
    void stopRecord();

    /** The loudness of the recording now, from 0 (silent) to 6. */
    int getVolumeLevel();

    /** Plays the file or url, through the loudspeaker or else the earpiece. */
    void play(String path, boolean speaker);

    /** Stops playing. */
    void stop();

    /** Drops any recording or playing, ready for a new one. */
    void reset();
}
