/*
 * Builds MainActivity fresh for each test and reaches its pager pages through the fragment tags of
 * the pager's adapter. It checks which skins sit on neighbouring pages, how an off-centre page is
 * scaled, and that the position survives a pause. It also checks taps on free and locked skins,
 * including the rewarded-video path run by the Appodeal stub.
 */
package com.gartalia.horrorskins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.appodeal.ads.Appodeal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCanvas;

@RunWith(RobolectricTestRunner.class)
public class PagerTest {

	/**
	 * Kept so a test can pause and resume the same activity.
	 */
	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Before
	public void setUp() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	/**
	 * FragmentPagerAdapter tags each page fragment with the pager's view id and the item. Only
	 * pages the pager has built have such a fragment, and any other item throws a
	 * NullPointerException here.
	 */
	static View page(MainActivity activity, int item) {
		return activity.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.myviewpager + ":" + item).getView();
	}

	static int skinShown(MainActivity activity, int item) {
		// Identifies the skin by the drawable resource behind the page's content background.
		// LaunchTest reuses this.
		return shadowOf(page(activity, item).findViewById(R.id.content).getBackground()).getCreatedFromResId();
	}

	private void tapSkin(int item) {
		// Jumping without smooth scroll makes the pager build the page at once, so page can find
		// it.
		activity.viewPager.setCurrentItem(item, false);
		page(activity, item).findViewById(R.id.content).performClick();
	}

	private AlertDialog lockedDialog() {
		// The tests treat 1635 as a locked skin and 1634 as a free one.
		tapSkin(1635);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// A locked skin must not open Installation until the dialog is answered.
		assertNull(shadowOf(activity).getNextStartedActivity());
		return dialog;
	}

	private void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Button clicks arrive through a handler message, so the looper is idled before any result
		// is checked.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void assertInstallationStartedFor(int item) {
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Installation.class.getName(), started.getComponent().getClassName());
		// −1 as the default makes a missing POSITION extra fail the check.
		assertEquals(item, started.getIntExtra("POSITION", -1));
	}

	@Test
	public void neighboursShowTheSkinsBesideTheFirst() {
		assertEquals(R.drawable.pic1, skinShown(activity, 1626));
		// 1624 is one page before 1625, and the index wraps backwards to pic64.
		assertEquals(R.drawable.pic64, skinShown(activity, 1624));
	}

	@Test
	public void offCentrePageIsDrawnAtItsSmallerScale() {
		View page = page(activity, 1626);
		// A position of 1 means one full page to the right. The drawing is then expected to show
		// pic1 scaled by 0.2.
		activity.pagerAdapter.transformPage(page, 1f);
		Canvas canvas = new Canvas(Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888));
		page.draw(canvas);
		assertTrue(ShadowCanvas.visualize(canvas).contains("drawable/pic1 scaled by (0.2000"));
	}

	@Test
	public void reopensOnThePageInViewWhenPaused() {
		activity.viewPager.setCurrentItem(1630, false);
		// Pausing and resuming must not reset the pager back to 1625.
		controller.pause().resume();
		assertEquals(1630, activity.viewPager.getCurrentItem());
	}

	@Test
	public void tapOnFreeSkinOpensItsInstallation() {
		tapSkin(1634);
		assertInstallationStartedFor(1634);
	}

	@Test
	public void lockedSkinDialogIgnoresBackAndNoStaysOnPager() {
		AlertDialog dialog = lockedDialog();
		// Back must leave the dialog open. Only No closes it, and it starts nothing.
		dialog.onBackPressed();
		assertTrue(dialog.isShowing());
		click(dialog, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(dialog.isShowing());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void watchWithNoVideoLoadedOpensTheSkinAtOnce() {
		// No rewarded video has been marked loaded, so Watch opens Installation straight away.
		click(lockedDialog(), DialogInterface.BUTTON_POSITIVE);
		assertInstallationStartedFor(1635);
	}

	@Test
	public void watchedVideoOpensTheSkinWhenClosed() {
		// The stub calls the shown, finished and closed callbacks inside show itself. Installation
		// has therefore started by the time click returns. The false isLoaded check then proves
		// the video was played, not skipped.
		Appodeal.markLoaded(Appodeal.REWARDED_VIDEO);
		click(lockedDialog(), DialogInterface.BUTTON_POSITIVE);
		assertInstallationStartedFor(1635);
		assertFalse(Appodeal.isLoaded(Appodeal.REWARDED_VIDEO));
	}
}
