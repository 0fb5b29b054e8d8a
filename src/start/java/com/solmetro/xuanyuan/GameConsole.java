/*
 * Runs the game inside Robolectric and drives it from standard input. play starts the user center
 * and grants the phone state and audio permissions before the activity exists. It then launches
 * RegulusActivity and reads one call per line, which call resolves to a method by reflection.
 * After every line, settle advances the main looper and prints the messages the game has logged
 * under the "Unity" tag. The user center stops when input ends.
 */
package com.solmetro.xuanyuan;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: Android (Robolectric) launches RegulusActivity with the user center stand-in serving
 * on this machine, then this plays the game's part. Each line of standard input names a call as the
 * game makes it, such as "PlatformHelper.doLogin" or "Helper.startRecordAudio 5": the arguments
 * follow, split at spaces (the last one takes the rest of the line), and a Context parameter gets
 * the activity. What each call returns, and every message that the game receives, is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class GameConsole {
	/**
	 * How many "Unity" log items have already been printed, so that each is shown once.
	 */
	private int mShown;

	@Test
	public void play() throws Exception {
		GameTestSupport.startUserCenter(GameTestSupport.PUBLIC_KEY);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
				Manifest.permission.RECORD_AUDIO);

		Activity activity = Robolectric.buildActivity(RegulusActivity.class).setup().get();
		System.out.println("RegulusActivity launched");
		// Gives start-up three seconds for its first messages; each later line gets 1.5 seconds.
		settle(3000);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null;) {
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#")) {
				continue;
			}
			try {
				System.out.println(line + " -> " + call(activity, line));
			} catch (Exception e) {
				// An exception thrown inside the called method arrives as the cause and is printed
				// in place of its wrapper. Bad lines, such as one with too few arguments, are
				// printed the same way, and the loop carries on.
				System.out.println(line + " failed: " + (e.getCause() != null ? e.getCause() : e));
			}
			settle(1500);
		}
		GameTestSupport.stopUserCenter();
	}

	/** Runs the main looper, its clock in step with real time, printing the game's new messages. */
	private void settle(long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			// Advancing the looper 20 ms and sleeping 20 ms keeps its clock in step with real
			// time, so delayed posts fire when expected.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			List<ShadowLog.LogItem> messages = ShadowLog.getLogsForTag("Unity");
			for (; mShown < messages.size(); mShown++) {
				System.out.println("game receives " + messages.get(mShown).msg);
			}
			Thread.sleep(20);
		}
	}

	private static Object call(Activity activity, String line) throws Exception {
		String[] parts = line.split("\\s+", 2);
		int dot = parts[0].lastIndexOf('.');
		// The part before the last dot names a class in com.solmetro.xuanyuan and the rest a
		// method. The first public method with that name wins, so overloads are not told apart.
		Class<?> type = Class.forName("com.solmetro.xuanyuan." + parts[0].substring(0, dot));
		for (Method method : type.getMethods()) {
			if (!method.getName().equals(parts[0].substring(dot + 1))) {
				continue;
			}
			Class<?>[] params = method.getParameterTypes();
			int given = 0;
			for (Class<?> param : params) {
				given += Context.class.isAssignableFrom(param) ? 0 : 1;
			}
			// Splitting with the count of non-Context parameters as the limit leaves the rest of
			// the line in the last word: "a b c" for two parameters gives "a" and "b c".
			String[] words = given == 0 ? new String[0] : (parts.length > 1 ? parts[1] : "").split("\\s+", given);
			Object[] args = new Object[params.length];
			for (int i = 0, w = 0; i < params.length; i++) {
				args[i] = Context.class.isAssignableFrom(params[i]) ? activity : convert(params[i], words[w++]);
			}
			// Instance methods run on a new object made with the no-argument constructor.
			Object target = Modifier.isStatic(method.getModifiers()) ? null : type.getDeclaredConstructor().newInstance();
			return method.invoke(target, args);
		}
		throw new NoSuchMethodException(parts[0]);
	}

	private static Object convert(Class<?> type, String word) {
		if (type == int.class) {
			return Integer.parseInt(word);
		} else if (type == long.class) {
			return Long.parseLong(word);
		} else if (type == double.class) {
			return Double.parseDouble(word);
		} else if (type == float.class) {
			return Float.parseFloat(word);
		} else if (type == boolean.class) {
			return Boolean.parseBoolean(word);
		}
		// Any other type gets the word itself, which only suits String parameters.
		return word;
	}
}
