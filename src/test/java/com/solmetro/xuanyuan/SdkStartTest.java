/*
 * Robolectric tests of how the game's activities start the SDK against a local user center, and of
 * the platform calls that follow. Each test begins with resetSdk and startUserCenter(PUBLIC_KEY)
 * and ends with stopUserCenter; a test that needs another server state changes it before
 * launching. Results come back as messages to the game, as dialogs, or in a RecordingPlatform's
 * calls.
 */
package com.solmetro.xuanyuan;

import static com.solmetro.xuanyuan.GameTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.WindowManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.lanralor.sdk.AppInfo;
import net.lanralor.sdk.CallbackHandler;
import net.lanralor.sdk.GoodSDK;
import net.lanralor.sdk.platform.ThirdPartPlatform;
import net.lanralor.sdk.platform.UCPlatform;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SdkStartTest {

	/** The UC platform, with the calls that the tests follow recorded. */
	static class RecordingPlatform extends UCPlatform {
		/**
		 * Call names in order; a tags entry holds the alias and the set as printed, so one List.of
		 * compares the whole list.
		 */
		final List<String> calls = new ArrayList<String>();

		@Override
		public void onPause() {
			calls.add("onPause");
		}

		@Override
		public void onResume() {
			calls.add("onResume");
		}

		@Override
		public void onStop() {
			calls.add("onStop");
		}

		@Override
		public void more(Context context) {
			calls.add("more");
		}

		@Override
		public String getRegisterId() {
			// A fixed id, which the push test expects both from getPushAlias and as the alias in
			// the tags entry.
			return "register-1";
		}

		@Override
		public void setTagsAndAlias(String alias, Set<String> tags) {
			calls.add("tags " + alias + " " + tags);
		}
	}

	@Before
	public void setUp() throws Exception {
		resetSdk();
		startUserCenter(PUBLIC_KEY);
	}

	@After
	public void tearDown() {
		stopUserCenter();
	}

	@Test
	public void launchKeepsTheScreenOnAndInitialisesTheSdk() throws Exception {
		RegulusActivity activity = launch(RegulusActivity.class).get();
		assertEquals("OnSdkInit 0", awaitMessage("OnSdkInit"));
		assertTrue(GoodSDK.platform instanceof UCPlatform);
		// The flag is one bit of the window flags, so it is tested by mask rather than by
		// comparing all flags.
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
	}

	@Test
	public void nativeActivityInitialisesTheSdk() throws Exception {
		launch(RegulusNativeActivity.class);
		assertEquals("OnSdkInit 0", awaitMessage("OnSdkInit"));
	}

	@Test
	public void wrongPublicKeyFailsInitWithDialog() throws Exception {
		// Restarting the user center with a key other than the game's makes its sign check fail,
		// so init is expected to answer -101 and show the failure dialog.
		startUserCenter("another-public-key");
		launch(RegulusActivity.class);
		assertEquals("OnSdkInit -101", awaitMessage("OnSdkInit"));
		awaitDialog("平台初始化失败，请检查您的网络连接");
	}

	@Test
	public void platformInitialisedWithoutTheUserCenterStillAnswers() throws Exception {
		AppInfo appInfo = new AppInfo();
		appInfo.setPlatformId(45);
		final List<String> answers = new ArrayList<String>();
		// GoodSDK.init runs directly on a plain Activity with an AppInfo holding only a platform
		// id, so none of the game activity's start-up is involved.
		GoodSDK.init(launch(Activity.class).get(), appInfo, new CallbackHandler.OnInitCallback() {
			@Override
			public void onSuccess() {
				answers.add("0");
			}

			@Override
			public void onFailure(int errCode, String errMsg) {
				answers.add(String.valueOf(errCode));
			}
		});
		// Up to 250 rounds of 20 ms, about 5 s in all, idling the main looper each round so posted
		// tasks run; the loop stops at the first answer.
		for (int i = 0; i < 250 && answers.isEmpty(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		// Whole-list equality also proves the callback answered once, with failure only.
		assertEquals(List.of("-101"), answers);
	}

	@Test
	public void userCenterDownFailsInitWithTransportCode() throws Exception {
		stopUserCenter();
		launch(RegulusActivity.class);
		// With the server stopped nothing connects; init is expected to answer -102, not the -101
		// of a server that answers with an error.
		assertEquals("OnSdkInit -102", awaitMessage("OnSdkInit"));
	}

	@Test
	public void noNetworkShowsTheNetworkDialogInsteadOfUcInit() throws Exception {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(null);
		launch(RegulusActivity.class);
		awaitDialog("网络未连接,请设置网络");
		// UnitySendMessage here logs each message under the tag Unity, so an empty log means no
		// message, not even OnSdkInit, reached the game.
		assertTrue(ShadowLog.getLogsForTag("Unity").isEmpty());
	}

	@Test
	public void lifecycleReachesThePlatformAndDestroyClearsVoiceAndExitsUc() throws Exception {
		ActivityController<RegulusActivity> controller = launch(RegulusActivity.class);
		awaitMessage("OnSdkInit 0");
		ThirdPartPlatform uc = GoodSDK.platform;
		RecordingPlatform platform = new RecordingPlatform();
		// Swapped in only after init has answered, so the recorder sees just the lifecycle calls
		// the controller drives.
		GoodSDK.platform = platform;
		controller.pause().resume().stop();
		assertEquals(List.of("onPause", "onResume", "onStop"), platform.calls);

		File voice = new File(RuntimeEnvironment.getApplication().getCacheDir(), "voice");
		Helper.initChatSdk(voice.getPath());
		assertTrue(new File(voice, "old.amr").createNewFile());
		// The UC platform goes back before destroy; the exit dialog awaited below is the one
		// UCGameSDK.exitSDK shows.
		GoodSDK.platform = uc;
		controller.destroy();
		// createNewFile succeeded above, so the folder exists and list is not null; zero entries
		// means destroy deleted old.amr.
		assertEquals(0, voice.list().length);
		awaitDialog("退出游戏？");
	}

	@Test
	public void moreAndPushCallsReachThePlatform() throws Exception {
		launch(RegulusActivity.class);
		awaitMessage("OnSdkInit 0");
		RecordingPlatform platform = new RecordingPlatform();
		GoodSDK.platform = platform;
		PlatformHelper.more();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("register-1", PlatformHelper.getPushAlias());
		// The tags repeat a, yet the expected entry holds only a and b, so duplicates are dropped.
		PlatformHelper.setPushTags("a:b:a");
		assertEquals(List.of("more", "tags register-1 [a, b]"), platform.calls);
	}

	@Test
	public void channelValuesComeFromChannelProperties() throws Exception {
		launch(RegulusActivity.class);
		assertEquals(3, PlatformHelper.platformId());
		assertEquals(101, PlatformHelper.gameId());
		assertEquals(6, PlatformHelper.channel());
		assertEquals(1, PlatformHelper.subchannel());
		assertEquals("UC", PlatformHelper.channelName());
	}
}
