/*
 * Checks that refreshData stores a position fix in PreManager. The test sets niudaojia.* system
 * properties and expects the same values back under PreManager's keys. An @After hook clears those
 * properties so that later tests start without them.
 */
package com.app.niudaojia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.app.niudaojia.utils.PreManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

	@After
	public void clearPosition() {
		System.clearProperty("niudaojia.latitude");
		System.clearProperty("niudaojia.longitude");
		System.clearProperty("niudaojia.city");
		System.clearProperty("niudaojia.province");
	}

	@Test
	public void aLoginAsksForANewFixAndStoresIt() {
		System.setProperty("niudaojia.latitude", "31.23");
		System.setProperty("niudaojia.longitude", "121.47");
		System.setProperty("niudaojia.city", "上海市");
		System.setProperty("niudaojia.province", "上海市");

		MyApplication.instance.refreshData();
		// Runs whatever refreshData queued on the main looper before the stored values are read.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("31.23", PreManager.getString(MyApplication.instance, "latitude"));
		// The stored key is spelled longtitude, which is the spelling the app uses.
		assertEquals("121.47", PreManager.getString(MyApplication.instance, "longtitude"));
		assertEquals("上海市", PreManager.getString(MyApplication.instance, "city"));
		assertEquals("上海市", PreManager.getString(MyApplication.instance, "province"));
	}
}
