/*
 * Robolectric tests of Helper's voice chat, which answers the game with Message texts whose fields
 * are split by ::. Each test launches the game and points the chat at a voice folder in the app
 * cache; tearDown stops the user center.
 */
package com.solmetro.xuanyuan;

import static com.solmetro.xuanyuan.GameTestSupport.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Helper's voice chat, as the game calls it after initChatSdk. */
@RunWith(RobolectricTestRunner.class)
public class VoiceChatTest {
	private File mFolder;

	@Before
	public void setUp() throws Exception {
		launchGame();
		mFolder = new File(RuntimeEnvironment.getApplication().getCacheDir(), "voice");
		Helper.initChatSdk(mFolder.getPath());
	}

	@After
	public void tearDown() {
		stopUserCenter();
	}

	@Test
	public void recordingSendsItsFileAndSeconds() throws Exception {
		Helper.startRecordAudio(10);
		// Idling 3 s also moves the clock, and the recording's seconds are whole seconds from it,
		// 3000 ms giving 3; the expected 3 shows the limit set by 10 did not stop it first.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Helper.stopRecordAudio();
		String message = awaitMessage("Message audio::");
		// The file must lie in the voice folder, with a name holding no colon, followed by ::3.
		assertTrue(message, message.matches("Message audio::" + mFolder.getPath() + "/[^:]+::3"));
	}

	@Test
	public void downloadSavesTheServedBytesOrTellsTheFailure() throws Exception {
		byte[] voice = {1, 2, 3, 4, 5};
		HttpServer server = serve("/voice/hello.amr", voice);
		try {
			String base = "http://127.0.0.1:" + server.getAddress().getPort();
			Helper.startDownloadAudio(base + "/voice/hello.amr");
			String path = awaitMessage("Message AudioDownloadSuccess::").substring("Message AudioDownloadSuccess::".length());
			assertArrayEquals(voice, Files.readAllBytes(new File(path).toPath()));
			assertEquals(mFolder, new File(path).getParentFile());

			// Only hello.amr was given to serve, so this path gets HTTP 404, which comes back as a
			// failure message rather than a saved file.
			Helper.startDownloadAudio(base + "/voice/missing.amr");
			assertEquals("Message AudioDownloadFail::HTTP 404", awaitMessage("Message AudioDownloadFail::"));
		} finally {
			// In finally so the server's port is freed even when an assertion fails.
			server.stop(0);
		}
	}

	@Test
	public void clearCacheEmptiesTheFolder() throws Exception {
		assertTrue(new File(mFolder, "old.amr").createNewFile());
		Helper.clearCache();
		assertEquals(0, mFolder.list().length);
	}
}
