package com.evrotia.goscreenlock.theme.arrow.getjar;

import android.content.Context;
import android.os.Looper;

import com.evrotia.goscreenlock.theme.arrow.getjar.weather.fetch.WeatherFetcher;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;
import java.util.concurrent.locks.LockSupport;

import weatherserver.WeatherServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Runs the weather server stand-in on a free port and points the app's setting at it. */
public class StubServer extends ExternalResource {
	public WeatherServer server;

	@Override
	protected void before() throws Throwable {
		server = new WeatherServer("stubs/server/cities.csv");
		int port = server.start(0);
		RuntimeEnvironment.getApplication().getSharedPreferences(WeatherFetcher.PREFS, Context.MODE_PRIVATE).edit()
				.putString("url", "http://127.0.0.1:" + port).commit();
	}

	@Override
	protected void after() {
		server.stop();
	}

	/** Runs the main looper until done holds, for work that comes back from other threads. */
	public static void await(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 400; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.call()) {
				return;
			}
			LockSupport.parkNanos(25000000L);
		}
		fail("timed out");
	}
}
