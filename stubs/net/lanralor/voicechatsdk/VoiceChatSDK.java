/*
 * Replacement for the voice chat library, which can't be had here: the members that Helper calls,
 * doing the work with Android's own MediaRecorder, MediaPlayer and HttpURLConnection.
 */
package net.lanralor.voicechatsdk;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Records, downloads and plays voice files in one folder (setPath).
 */
public class VoiceChatSDK {
	private static final String TAG = "VoiceChatSDK";
	private static VoiceChatSDK sInstance;

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final Runnable mStopAtLimit = new Runnable() {
		@Override
		public void run() {
			stopRecording();
		}
	};
	private File mFolder;
	private VoiceDataCallback mVoiceDataCallback;
	private MediaRecorder mRecorder;
	private File mRecordFile;
	private long mRecordStart;
	private MediaPlayer mPlayer;
	private boolean mPlayEnabled = true;

	public static synchronized VoiceChatSDK getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new VoiceChatSDK();
		}
		return sInstance;
	}

	public void setPath(String path) {
		mFolder = new File(path);
		mFolder.mkdirs();
	}

	public void setVoiceDataCallBack(VoiceDataCallback callback) {
		mVoiceDataCallback = callback;
	}

	/** Records into a new file, stopping by itself after maxMillis. */
	public void startRecording(int maxMillis) {
		mRecordFile = new File(mFolder, "voice_" + System.currentTimeMillis() + ".amr");
		mRecorder = new MediaRecorder();
		mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
		mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		mRecorder.setOutputFile(mRecordFile.getPath());
		try {
			mRecorder.prepare();
		} catch (IOException e) {
			Log.e(TAG, "record failed", e);
			mRecorder.release();
			mRecorder = null;
			return;
		}
		mRecorder.start();
		mRecordStart = SystemClock.elapsedRealtime();
		mHandler.postDelayed(mStopAtLimit, maxMillis);
	}

	public void stopRecording() {
		if (mRecorder == null) {
			return;
		}
		mHandler.removeCallbacks(mStopAtLimit);
		int seconds = (int) ((SystemClock.elapsedRealtime() - mRecordStart) / 1000);
		try {
			mRecorder.stop();
		} catch (RuntimeException e) {
			// stopped before any audio arrived: the file stays empty
			Log.e(TAG, "stop failed", e);
		}
		mRecorder.release();
		mRecorder = null;
		byte[] data = new byte[0];
		if (mRecordFile.exists()) {
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			try (InputStream in = new FileInputStream(mRecordFile)) {
				copy(in, buffer);
				data = buffer.toByteArray();
			} catch (IOException e) {
				Log.e(TAG, "read failed", e);
			}
		}
		if (mVoiceDataCallback != null) {
			mVoiceDataCallback.onRecordFinish(data, seconds, mRecordFile.getPath());
		}
	}

	/** Fetches url off the UI thread into a file in the folder. */
	public void download(final String url, final DownloadCallback callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String name = Uri.parse(url).getLastPathSegment();
				File file = new File(mFolder, name != null ? name : "voice_" + System.currentTimeMillis());
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					int status = conn.getResponseCode();
					if (status != HttpURLConnection.HTTP_OK) {
						conn.disconnect();
						callback.onError("HTTP " + status);
						return;
					}
					try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
						copy(in, out);
					}
					callback.onSuccess(file.getPath());
				} catch (IOException e) {
					file.delete();
					callback.onError(e.toString());
				}
			}
		}).start();
	}

	public void playMediaFile(String filepath, MediaPlayer.OnCompletionListener listener) throws IOException {
		if (!mPlayEnabled) {
			return;
		}
		stopPlaying();
		mPlayer = new MediaPlayer();
		mPlayer.setOnCompletionListener(listener);
		mPlayer.setDataSource(filepath);
		mPlayer.prepare();
		mPlayer.start();
	}

	public void stopPlaying() {
		if (mPlayer != null) {
			mPlayer.stop();
			mPlayer.release();
			mPlayer = null;
		}
	}

	public void setAudioPlayEnable() {
		mPlayEnabled = true;
	}

	public void setAudioPlayDisable() {
		mPlayEnabled = false;
		stopPlaying();
	}

	/** Deletes the folder's files. */
	public void clearCache() {
		File[] files = mFolder.listFiles();
		if (files != null) {
			for (File file : files) {
				file.delete();
			}
		}
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] chunk = new byte[4096];
		for (int n; (n = in.read(chunk)) != -1;) {
			out.write(chunk, 0, n);
		}
	}
}
