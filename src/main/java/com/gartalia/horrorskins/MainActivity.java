/*
 * Shows the skins in a horizontal pager and starts Installation with the current page index.
 * onResume rebuilds the pager adapter and transformer each time and restores the page saved under
 * currentPos, which onPause writes, so the user returns to the same page. Pages whose index modulo
 * 65 is above 9 first offer a rewarded video, and the close callback registered in onCreate then
 * opens Installation.
 */
package com.gartalia.horrorskins;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.RewardedVideoCallbacks;

public class MainActivity extends FragmentActivity implements View.OnClickListener {

	public SkinPagerAdapter pagerAdapter;
	/**
	 * Only assigned in onResume; onClick and openInstallation read it, so they rely on onResume
	 * having run.
	 */
	public ViewPager viewPager;

	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_main);

		Appodeal.show(this, Appodeal.BANNER_BOTTOM);
		Appodeal.setRewardedVideoCallbacks(new RewardedVideoCallbacks() {
			@Override
			public void onRewardedVideoLoaded() {}
			@Override
			public void onRewardedVideoFailedToLoad() {}
			@Override
			public void onRewardedVideoShown() {}
			@Override
			public void onRewardedVideoFinished(int amount, String name) {}
			@Override
			public void onRewardedVideoClosed(boolean finished) {
				// Closing the video leads to the installation screen whether it was watched fully
				// or not; finished is ignored.
				openInstallation();
			}
		});

		Typeface typeface = Typeface.createFromAsset(getAssets(),"font_for_skins.ttf");
		((TextView)findViewById(R.id.textViewMain)).setTypeface(typeface);
	}

	@Override
	public void onClick(View v) {
		// skins after the first ten are locked behind a rewarded video
		if (viewPager.getCurrentItem() % 65 > 9) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.locked_skin);
			builder.setMessage(R.string.watch_video);
			builder.setCancelable(false);
			builder.setPositiveButton(R.string.watch, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					// If no video is loaded yet, the locked skin opens at once.
					if (Appodeal.isLoaded(Appodeal.REWARDED_VIDEO))
						Appodeal.show(MainActivity.this, Appodeal.REWARDED_VIDEO);
					else openInstallation();
				}
			});
			builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					// Cancel simply closes the dialog, and nothing opens.
					dialog.cancel();
				}
			});

			builder.show();
		} else openInstallation();
	}

	public void openInstallation() {
		Intent intent = new Intent(MainActivity.this, Installation.class);
		// Sends the raw page index; Installation reduces it modulo 65.
		intent.putExtra("POSITION", viewPager.getCurrentItem());
		startActivity(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();

		Appodeal.onResume(this, Appodeal.BANNER_BOTTOM);
		prefs = getPreferences(MODE_PRIVATE);
		// 1625 is 65 × 25, the middle of the 3250 pages, and maps to skin 0, so a first launch can
		// swipe both ways.
		int currentPos = prefs.getInt("currentPos", 1625);
		viewPager = findViewById(R.id.myviewpager);
		pagerAdapter = new SkinPagerAdapter(this , getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		viewPager.setPageTransformer(false, pagerAdapter);
		viewPager.setCurrentItem(currentPos);
		viewPager.setOffscreenPageLimit(3);
		// A negative margin, in pixels, overlaps neighbouring pages so the shrunken previews
		// appear beside the centred one.
		viewPager.setPageMargin(-300);
	}

	@Override
	protected void onPause() {
		super.onPause();

		prefs = getPreferences(MODE_PRIVATE);
		prefsEditor = prefs.edit();
		prefsEditor.putInt("currentPos", viewPager.getCurrentItem());
		// apply writes in the background, so onPause does not wait on the disk.
		prefsEditor.apply();
	}
}
