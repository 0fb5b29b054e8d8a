/*
 * Replacement for the voice chat library, which can't be had here: the members that Helper calls,
 * doing the work with Android's own MediaRecorder, MediaPlayer and HttpURLConnection.
 */
package net.lanralor.voicechatsdk;

public interface VoiceDataCallback {
	/** A finished recording: its bytes, its length in seconds and its file. */
	void onRecordFinish(byte[] data, int seconds, String filepath);
}
