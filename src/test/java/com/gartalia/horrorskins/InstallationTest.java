/*
 * Drives the Installation screen under Robolectric to check its skin preview, the copy of that
 * skin into the game's folder, and the follow-up dialog's rate, share and later buttons. Each test
 * opens the screen through open, which keeps the activity in a field that click later reads for
 * started intents. Install taps the Install button only after creating the game folder, so the
 * dialog appears.
 */
package com.gartalia.horrorskins;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class InstallationTest {

	/**
	 * Store web page. The share text and the rate fallback are both checked against it.
	 */
	private static final String STORE = "https://play.google.com/store/apps/details?id=com.gartalia.horrorskins";

	/**
	 * Set by every call to open, so click always reads the screen opened last.
	 */
	private Installation activity;

	private Installation open(Intent intent) {
		activity = Robolectric.buildActivity(Installation.class, intent).setup().get();
		return activity;
	}

	/** Opens the skin at a pager index the way MainActivity does, and taps Install with the game there. */
	private AlertDialog install(int position) {
		// Without this folder the install fails with a toast and no dialog (see the test below),
		// and the isShowing check would fail.
		gameFolder().mkdirs();
		open(new Intent().putExtra("POSITION", position)).findViewById(R.id.button).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}

	/**
	 * Returns the intent the button started, or null when it started none.
	 */
	private Intent click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// The dialog passes button clicks on through a handler message, so the listener runs only
		// once the main looper is idled.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(activity).getNextStartedActivity();
	}

	private File gameFolder() {
		// The no-folder test below expects this folder to be absent until install creates it.
		return new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftpe");
	}

	@Test
	public void previewShowsTheSkinOfThePagerIndex() {
		ImageView preview = open(new Intent().putExtra("POSITION", 1700)).findViewById(R.id.imageView);
		// The expected pics are consistent with the index wrapping every 65 skins: 1700 − 26 × 65
		// = 10, so pic10.
		assertEquals(R.drawable.pic10, shadowOf(preview.getDrawable()).getCreatedFromResId());
		// Without a POSITION extra the screen shows skin 0.
		preview = open(new Intent()).findViewById(R.id.imageView);
		assertEquals(R.drawable.pic0, shadowOf(preview.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void installCopiesTheSkinIntoTheGameFolder() throws Exception {
		install(1702);
		// The asset path is relative to the module folder, where the tests run. 1702 wraps to 12
		// the same way 1700 gave 10.
		assertArrayEquals(Files.readAllBytes(Paths.get("src/main/assets/skin12.png")),
				Files.readAllBytes(new File(gameFolder(), "custom.png").toPath()));
	}

	@Test
	public void installWithoutGameFolderWritesNothingAndSaysSo() {
		// The folder is not created here, so the tap must leave storage untouched and show the
		// failure toast instead of the dialog.
		open(new Intent().putExtra("POSITION", 3)).findViewById(R.id.button).performClick();
		assertFalse(gameFolder().exists());
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals(activity.getString(R.string.install_failed), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void rateOpensTheStoreAppOrElseItsWebPage() {
		// Activities are not checked yet, so the market intent counts as started even though
		// nothing handles it.
		assertEquals(Uri.parse("market://details?id=com.gartalia.horrorskins"),
				click(install(0), DialogInterface.BUTTON_POSITIVE).getData());

		Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(STORE));
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		// Only the web intent gets a handler.
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
		// Starting an intent with no handler now fails, so the market intent fails and the screen
		// has to fall back to the web page.
		shadowOf(activity.getApplication()).checkActivities(true);
		assertEquals(web.getData(), click(install(0), DialogInterface.BUTTON_POSITIVE).getData());
	}

	@Test
	public void shareSendsGreetingAndStoreLink() {
		Intent sent = click(install(0), DialogInterface.BUTTON_NEUTRAL);
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals("text/plain", sent.getType());
		assertEquals("Look at these skins: " + STORE, sent.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void laterOnlyClosesTheDialog() {
		AlertDialog dialog = install(0);
		// Null means no activity was started.
		assertNull(click(dialog, DialogInterface.BUTTON_NEGATIVE));
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());
	}
}
