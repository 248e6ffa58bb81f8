package com.app.niudaojia;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.app.niudaojia.net.Event;
import com.app.niudaojia.net.EventBus;
import com.app.niudaojia.net.EventCode;
import com.app.niudaojia.net.EventListener;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * Base of the tests that run the app against the stub server on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

	/**
	 * One server for the test class, started once; tests share it and only its state is reset.
	 */
	protected static StubServer server;

	@BeforeClass
	public static void startServer() {
		server = StubServer.start();
	}

	@Before
	public void resetServer() {
		// Clears what the previous test left on the server, so tests do not depend on their order.
		server.reset();
	}

	/** Runs the main looper until the condition holds (network calls finish on other threads). */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		// 15 s from now; nanoTime does not jump with the wall clock.
		long end = System.nanoTime() + 15_000_000_000L;
		while (!condition.call()) {
			if (System.nanoTime() > end) {
				throw new AssertionError("timed out waiting");
			}
			// Results are posted to the main looper from other threads; idling runs them and the
			// sleep gives those threads time.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		// Runs anything posted just as the condition turned true.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The logged-in shipper publishes goods from Beijing to Shanghai, with an optional photo; returns their id. */
	public static String publish(File photo) throws Exception {
		// The load date is one day (86,400,000 ms) after now.
		assertTrue(push(EventCode.HTTP_SAVEGOODS, photo, String.valueOf(System.currentTimeMillis() + 86400000L),
				"110000", "北京市", "110105", "朝阳区", "望京", "116.4808", "39.9946",
				"310000", "上海市", "310115", "浦东新区", "陆家嘴", "121.5443", "31.2222",
				"501", "日用品", "5吨", "402", "高栏车", "轻拿轻放", "1213000", "0").isSuccess());
		// The goods just published are taken to be the last in the server's list.
		return server.state().goods.get(server.state().goods.size() - 1).getId();
	}

	/** Pushes one event through EventBus and waits for its end. */
	public static Event push(int code, Object... params) throws Exception {
		// A one-element array, since the listener can only write through an effectively final
		// variable.
		final Event[] done = new Event[1];
		EventBus bus = new EventBus(RuntimeEnvironment.getApplication());
		bus.setListener(new EventListener() {
			@Override
			public void onEventRunEnd(Event e) {
				done[0] = e;
			}
		});
		bus.pushEvent(code, params);
		// An event that never reaches onEventRunEnd makes this time out after 15 s.
		waitFor(() -> done[0] != null);
		return done[0];
	}
}
