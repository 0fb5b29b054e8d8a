/*
 * Static bridge between a Unity game and Android: Unity calls these methods, and results go back
 * through UnityPlayer.UnitySendMessage to the object "Main", method "Message", as prefixed
 * strings. setActivity must run first, since dialogs, system services and the voice SDK all go
 * through the stored activity. Device queries read Build, Environment, ActivityManager and
 * TelephonyManager, and getNetworkType combines connection type, mobile subtype and the carrier
 * number from getProvidersType into one value. The voice features need initChatSdk before any
 * recording, download or playback call, because they use the SDK instance it stores.
 */
package com.solmetro.xuanyuan;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.IOException;

import net.lanralor.voicechatsdk.DownloadCallback;
import net.lanralor.voicechatsdk.VoiceChatSDK;
import net.lanralor.voicechatsdk.VoiceDataCallback;

public class Helper {
	/**
	 * Shared by the methods that need a Context; it stays null until setActivity, so those methods
	 * throw NullPointerException if called earlier.
	 */
	static Activity mActivity;
	/**
	 * Set only by initChatSdk; the recording, download and playback wrappers use it without a null
	 * check.
	 */
	private static VoiceChatSDK mVoiceChatSDK;
	public static void setActivity(Activity activity) {
		Log.d("Helper", "------------------------ setActivity --------------------");
		mActivity = activity;
	}

	/**
	 * Shows an update prompt whose two buttons both end the process; the positive one first opens
	 * the app's store page by package name.
	 */
	public static void alertUpdate(final String title, final String msg) {
		Log.d("Helper", "------------------------ alterUpdate --------------------");
		// Dialogs must be built and shown on the UI thread, so the work is posted there from
		// whatever thread the caller is on.
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				  AlertDialog.Builder builder = new AlertDialog.Builder(mActivity); 
                  builder.setMessage(msg); 
                  builder.setTitle(title); 
                  builder.setPositiveButton("Ê×Ò³", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// goto google play
						Uri uri = Uri.parse("market://details?id=" + mActivity.getPackageName());
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						mActivity.startActivity(intent);
						System.exit(0);
					}
                 });
                  builder.setNegativeButton("ÍË³ö", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						System.exit(0);
					}
                 });
                 AlertDialog dialog = builder.create();
				 // Not cancelable, so back or a tap outside cannot dismiss it; the user must pick
				 // one of the buttons.
				 dialog.setCancelable(false);	
                 dialog.show();
			}
		});
	}

	/**
	 * Starts the system installer for an APK at an absolute path; a missing file returns silently,
	 * with no feedback to the caller.
	 */
	public static void installApk(String filename) {
		Log.d("Helper", "------------------------ installApk --------------------");
		File apkfile = new File(filename);
		if (!apkfile.exists()) {
			return;
		}
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
		mActivity.startActivity(i);
	}

	public static boolean wifi()
	{
		return true;
	}
	public static String model()
	{
		Log.d("Helper", Build.MODEL);
		return Build.MODEL;
	}
	/**
	 * Channel, subchannel, platform and game ids are passed through from PlatformHelper unchanged.
	 */
	public static int channel()
	{
		return PlatformHelper.channel();
	}
	public static int subchannel()
	{
		
		return PlatformHelper.subchannel();
	}

	/**
	 * Same as Build.MODEL, except that a null or blank model yields "unknow".
	 */
	public static String terminal()
	{
		return getMobileModel();
	}
	
	/**
	 * Alias of getNetworkType, so it needs setActivity and follows the mapping there.
	 */
	public static int netsp()
	{
		return getNetworkType();
	}	
	public static int platformId()
	{
		return PlatformHelper.platformId();
	}
	public static int  gameId()
	{
		return PlatformHelper.gameId();
	}
	public static int opersys()
	{
		return 2;
	}
	
	public static boolean sdCardExist() {
		Log.d("Helper", "------------------------ sdCardExist --------------------");
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}
	
	public static String sdCardPath() {
		Log.d("Helper", "------------------------ sdCardPath --------------------");
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}
	
	/**
	 * System-wide free RAM in bytes as reported by ActivityManager, not this app's own use.
	 */
	public static long getAvailMemory() {
        ActivityManager am = (ActivityManager) mActivity.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(memoryInfo);
        return memoryInfo.availMem;
	}
	
	/**
	 * Java heap in use by this process in bytes: allocated heap minus its free part, e.g. 64 MB
	 * total with 20 MB free gives 44 MB; native allocations are not counted.
	 */
	public static long getCurrentAppUsageMemory() {
		return Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
	}
	
	/**
	 * Unlike the other dialogs this is an instance method, yet it still relies on the static
	 * activity. Confirm opens url with ACTION_VIEW and exits with status -1; cancel also exits
	 * when exitGame is true, otherwise it sends "cancel_update" to Unity and the button press
	 * dismisses the dialog.
	 */
	public void showUpdateDialog( final String msg, final String confirmStr, final String cancelStr, final String url, final boolean exitGame ) {   
		mActivity.runOnUiThread( new Runnable() {  
            public void run() {  
                AlertDialog.Builder builder = new AlertDialog.Builder( mActivity );
                builder.setMessage( msg );   
                builder.setPositiveButton( confirmStr, new DialogInterface.OnClickListener() {   
                    public void onClick( DialogInterface dialog, int which ) {   
                    	Intent intent = new Intent();        
                    	intent.setAction(Intent.ACTION_VIEW);    
                    	Uri content_url = Uri.parse( url );   
                    	intent.setData( content_url );  
                    	mActivity.startActivity( intent );
                    	System.exit( -1 );
                    }   
                });
                builder.setNegativeButton( cancelStr, new DialogInterface.OnClickListener() {   
                    public void onClick( DialogInterface dialog, int which ) {
                    	if( exitGame ) {
                    		System.exit( -1 );
                    	}else {
                    		UnityPlayer.UnitySendMessage( "Main", "Message", "cancel_update" );
                    	}
                    }  
                });   

                AlertDialog dialog = builder.create();
                dialog.setCancelable(false);
                dialog.show();   
            }   
        });   
	}
	
	
	private static String getMobileModel() {
		String model = Build.MODEL;
		// trim makes a whitespace-only model such as "  " count as blank, like the empty string.
		if (model == null || model.trim().equals("")) {
			model = "unknow";
		}
		return model;
	}

	public static String getPhoneNum() {
		TelephonyManager tm = (TelephonyManager) mActivity.getSystemService(Context.TELEPHONY_SERVICE);
		String phoneNum = tm.getLine1Number();
		// A null number becomes "", so callers get a string rather than null.
		if (phoneNum == null) {
			phoneNum = "";
		}
		return phoneNum;
	}
	/**
	 * 获取网络运营商类型
	 * @return
	 * China Mobile 中国移动
	 * China Unicom 中国联通
	 * China Telecom 中国电信
	 */
	public static int getProvidersType() {
		// 0 remains for a readable IMSI with none of the listed prefixes, and -1 marks a missing
		// IMSI. Each check is separate, but the prefixes cannot overlap, so at most one matches;
		// e.g. an IMSI starting "46001" yields 2.
		int iReturnType = 0;
		TelephonyManager tm = (TelephonyManager) mActivity.getSystemService(Context.TELEPHONY_SERVICE);
		String imsi = tm.getSubscriberId();
		if (imsi == null) {
			iReturnType = -1;
		} else {
			if (imsi.startsWith("46000")) {
				iReturnType = 1;
			}
			if (imsi.startsWith("46002")) {
				iReturnType = 1;
			}
			if (imsi.startsWith("46001")) {
				iReturnType = 2;
			}
			if (imsi.startsWith("46003")) {
				iReturnType = 3;
			}
		}
		return iReturnType;
	}
	/**
	 * 获取网络类型，无法识别时返回10
	 */
	public static int getNetworkType() {
		int iNetworkType = 10;
		ConnectivityManager connectMgr = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectMgr.getActiveNetworkInfo();
		// With no active connection the result stays 10.
		if (info != null) {
			int iConnectMode = info.getType();
			// Queried even on Wi-Fi, though only the GPRS/EDGE branch uses it.
			int iProvidersType = getProvidersType();
			if (iConnectMode == ConnectivityManager.TYPE_WIFI) {
				// Wi-Fi keeps the default type
			} else if (iConnectMode == ConnectivityManager.TYPE_MOBILE) {
				// The subtype picks the value: GPRS or EDGE gives 1 for carrier type 1, 3 for type
				// 2, else stays 10; CDMA gives 2; EVDO 0, A or B gives 5; UMTS, HSDPA or HSPA
				// gives 6; any other subtype, such as LTE, stays 10. E.g. EDGE with an IMSI
				// starting "46002" gives 1.
				switch (info.getSubtype()) {
				case TelephonyManager.NETWORK_TYPE_GPRS:
				case TelephonyManager.NETWORK_TYPE_EDGE:
					if (iProvidersType == 1) {
						iNetworkType = 1;
					} else if (iProvidersType == 2) {
						iNetworkType = 3;
					}
					break;
				case TelephonyManager.NETWORK_TYPE_CDMA:
					iNetworkType = 2;
					break;
				case TelephonyManager.NETWORK_TYPE_EVDO_0:
				case TelephonyManager.NETWORK_TYPE_EVDO_A:
				case  TelephonyManager.NETWORK_TYPE_EVDO_B:
					iNetworkType = 5;
					break;	
				case TelephonyManager.NETWORK_TYPE_UMTS:
				case TelephonyManager.NETWORK_TYPE_HSDPA:
				case TelephonyManager.NETWORK_TYPE_HSPA:
					iNetworkType = 6;
					break;	
				default:
					break;
				}
			}
		}

		return iNetworkType;
	}
	public static String getIMEI() {
		TelephonyManager tm = (TelephonyManager) mActivity.getSystemService(Context.TELEPHONY_SERVICE);
		String imeiCode = tm.getDeviceId();
		// A null id becomes "", as in getPhoneNum.
		if (imeiCode == null) {
			imeiCode = "";
		}
		return imeiCode;
	}
	/**
	 * Maps the SIM operator code like getProvidersType but with a different numbering: "46001"
	 * gives 3 here and 2 there, "46003" gives 2 here and 3 there; an empty or unmatched code gives
	 * 0.
	 */
	private static int getMobileType() {
		int iMobileType = 0;
		TelephonyManager phoneManager = (TelephonyManager) mActivity.getSystemService(Context.TELEPHONY_SERVICE);
		String operator = phoneManager.getSimOperator();

		if (operator != null && operator.length() > 0) { // 如果没有网络，获取不到运营商信息，这个字符串是空的
			if ("46000".equals(operator) || "46002".equals(operator)) {
				iMobileType = 1;// 中国移动
			} else if ("46001".equals(operator)) {
				iMobileType = 3;// 中国联通
			} else if ("46003".equals(operator)) {
				iMobileType = 2;// 中国电信
			}
		}
		return iMobileType;
	}

	private long getAvailStorage() {
		String state = Environment.getExternalStorageState();
		long result = 0;
		// Only a mounted card is measured, otherwise 0 is returned. Free space is available blocks
		// times block size as a long, e.g. 1000 blocks of 4096 bytes give 4,096,000 bytes.
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			// 取得sdcard文件路径
			File pathFile = Environment.getExternalStorageDirectory();
			// 获取手机存储空间信息
			StatFs statFs = new StatFs(pathFile.getPath());
			// 获取单个存储快大小(b)
			long nBlockSize = statFs.getBlockSize();
			
			// 获取可用的存储块数量
			long nAvailableBlock = statFs.getAvailableBlocks();
			// 计算可用的空间大小
			result = nAvailableBlock * nBlockSize;
		}
		return result;
	}
	
	public static void initChatSdk(String path) {
		// Replaces any earlier reference; the callback registered below forwards each finished
		// recording to Unity.
		mVoiceChatSDK = VoiceChatSDK.getInstance(mActivity);
		mVoiceChatSDK.setPath(path);
		mVoiceChatSDK.setVoiceDataCallBack(new VoiceDataCallback(){
			@Override
			public void onRecordFinish(byte[] data, int seconds, String filepath) {
				Log.i("Helper", "onRecordFinish, data.length=" + data.length + ", seconds=" + seconds + ",filepath=" + filepath);
				String time = String.valueOf(seconds);
				
				// Format is "audio::<filepath>::<seconds>", e.g. "audio::/sdcard/v/1.amr::5".
				String param = "audio::" + filepath + "::" + time; 
				Log.i("Helper", "param=" + param);
				UnityPlayer.UnitySendMessage( "Main", "Message", param);
			}
		});
	}
	
	public static void startRecordAudio(int maxTime) {
		Log.i("Helper", "startRecordAudio");
		// maxTime is in seconds and the SDK takes milliseconds, e.g. 60 becomes 60000.
		mVoiceChatSDK.startRecording(maxTime * 1000);
	}
	
	public static void stopRecordAudio() {
		Log.i("Helper", "stopRecordAudio");
		mVoiceChatSDK.stopRecording();
	}
	
	public static void startDownloadAudio(String url) {
		Log.i("Helper", "startDownloadAudio");
		
		// The result arrives later through the callback, tagged "AudioDownloadSuccess::" with the
		// local path or "AudioDownloadFail::" with the reason, so Unity tells the two apart by
		// prefix.
		mVoiceChatSDK.download(url, new DownloadCallback() {
			
			@Override
			public void onSuccess(String filepath) {
				String param = "AudioDownloadSuccess::" + filepath;
				UnityPlayer.UnitySendMessage( "Main", "Message", param);
			}
			
			@Override
			public void onError(String reason) {
				String param = "AudioDownloadFail::" + reason;
				UnityPlayer.UnitySendMessage( "Main", "Message", param);
			}
		});
	}
	
	public static void startPlayAudio(String filepath) {
		try {
			// An IOException from playback is only logged and Unity gets no message; the second
			// argument is passed as null.
			mVoiceChatSDK.playMediaFile(filepath, null);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public static void stopPlayAudio() {
		mVoiceChatSDK.stopPlaying();
	}
	public static void clearCache() {
		Log.i("Helper", "clearCache");
		mVoiceChatSDK.clearCache();
	}
	
	public static void setAudioPlayEnable() {
		mVoiceChatSDK.setAudioPlayEnable();
	}
	
	public static void setAudioPlayDisable() {
		mVoiceChatSDK.setAudioPlayDisable();
	}
}
