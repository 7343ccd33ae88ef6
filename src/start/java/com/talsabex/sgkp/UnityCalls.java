/*
 * Drives MainActivity from a script. play hands lines starting with @ to step, which calls the
 * ActivityController, and all other lines to call, which finds and invokes a public method by
 * reflection. After every line, play drains the main looper, so work that the line posted runs
 * before the next line is read. The activity is set up once, and all lines share it.
 */
package com.talsabex.sgkp;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: plays Unity's part. Android (Robolectric) starts MainActivity, then each line of the file
 * named by -Dcalls is one call, as Unity's scripts make them: "method|arg|arg" on MainActivity (or
 * "TalsabexSDK.method" on TalsabexSDK.getInstance()), or an Android step: @pause, @resume, @stop,
 * @restart (it starts too), @start, @newIntent, @destroy. Log lines, UnitySendMessage's among them, are printed.
 * Not a test: `mvn test` leaves it out; run it with -Dtest=UnityCalls.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityCalls {

	@Test
	public void play() throws Exception {
		// This is set before setup, so the logs written during onCreate are printed too.
		ShadowLog.stream = System.out;
		// setup() takes the activity through create, start and resume, so the script begins with a
		// resumed activity.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
			if (line.trim().isEmpty()) {
				continue;
			}
			System.out.println("> " + line);
			// The split works on the trimmed line. Empty middle arguments count: "a||b" gives
			// three parts. String.split drops trailing empty parts, though, so "a|" calls a with
			// no arguments.
			String[] parts = line.trim().split("\\|");
			if (parts[0].startsWith("@")) {
				step(controller, parts[0].substring(1));
			} else {
				Object result = call(controller.get(), parts);
				// A void method returns null through invoke, so such calls print no "<" line.
				if (result != null) {
					System.out.println("< " + result);
				}
			}
			// Runs what the line posted to the main looper, so its effects and logs appear before
			// the next line.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static void step(ActivityController<MainActivity> controller, String step) {
		// Names are case-sensitive. Any other name stops the whole run with the exception below.
		switch (step) {
		case "pause": controller.pause(); break;
		case "resume": controller.resume(); break;
		case "stop": controller.stop(); break;
		case "restart": controller.restart(); break;
		case "start": controller.start(); break;
		case "newIntent": controller.newIntent(new Intent()); break;
		case "destroy": controller.destroy(); break;
		default: throw new IllegalArgumentException("no Android step @" + step);
		}
	}

	/**
	 * Takes the first public method, inherited ones included, whose name and parameter count
	 * match. getMethods returns methods in no fixed order, so overloads with the same count are
	 * picked unpredictably.
	 */
	private static Object call(MainActivity activity, String[] parts) throws Exception {
		String name = parts[0];
		Object target = activity;
		if (name.startsWith("TalsabexSDK.")) {
			name = name.substring("TalsabexSDK.".length());
			target = TalsabexSDK.getInstance();
		}
		for (Method method : target.getClass().getMethods()) {
			Class<?>[] types = method.getParameterTypes();
			if (method.getName().equals(name) && types.length == parts.length - 1) {
				Object[] args = new Object[types.length];
				for (int i = 0; i < args.length; i++) {
					// Only int parameters are converted. For a method taking (String, int),
					// "m|a|5" passes "a" and 5. A non-number there throws NumberFormatException.
					// Any other non-String parameter type makes invoke throw
					// IllegalArgumentException.
					args[i] = types[i] == int.class ? (Object) Integer.parseInt(parts[i + 1]) : parts[i + 1];
				}
				// Static methods such as onPurchase match too, and invoke ignores the target for
				// them. An exception thrown inside the method arrives wrapped in
				// InvocationTargetException.
				return method.invoke(target, args);
			}
		}
		throw new IllegalArgumentException("no method " + name + " with " + (parts.length - 1) + " arguments");
	}
}
