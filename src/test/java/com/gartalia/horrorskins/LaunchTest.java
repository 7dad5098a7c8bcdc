/*
 * Reads the launcher intent from the manifest and builds whatever activity it names. It then
 * checks that the pager opens on item 1625, which shows skin 0. PagerTest.skinShown finds the
 * page.
 */
package com.gartalia.horrorskins;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app the way Android does: from the launcher entry of its manifest. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void launcherIntentOpensPagerOnSkinZero() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The class comes from the manifest rather than being named here, so the test breaks if
		// the launcher entry moves away from MainActivity.
		Activity activity = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();

		// 1625 = 25 × 65 maps to skin 0, and 1624 still maps to skin 64.
		assertEquals(1625, ((ViewPager) activity.findViewById(R.id.myviewpager)).getCurrentItem());
		assertEquals(R.drawable.pic0, PagerTest.skinShown((MainActivity) activity, 1625));
	}
}
