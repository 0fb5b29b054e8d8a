/*
 * Replacement for the voice chat library, which can't be had here: the members that Helper calls,
 * doing the work with Android's own MediaRecorder, MediaPlayer and HttpURLConnection.
 */
package net.lanralor.voicechatsdk;

public interface DownloadCallback {
	/** The downloaded file's path. */
	void onSuccess(String filepath);

	void onError(String reason);
}
