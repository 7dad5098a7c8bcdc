/*
 * Shows a preview of one skin and, when onClick runs, copies that skin's image asset to a fixed
 * file in external storage. onCreate must come first: it sets position from the POSITION extra and
 * finds previewImage, and showSkin, getSkinFileName and onClick then use them. Both showSkin and
 * getSkinFileName reduce the position modulo 65, so the drawable picN shown and the asset
 * skinN.png written share the same N. After a successful copy, onClick offers a dialog to rate the
 * app in the store, share a store link as text, or close.
 */
package com.gartalia.horrorskins;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.appodeal.ads.Appodeal;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Installation extends AppCompatActivity implements View.OnClickListener {

	private ImageView previewImage;
	/**
	 * Raw pager index from the intent, kept unreduced; readers take it modulo 65, so 1690 and 0
	 * both mean skin 0.
	 */
	private int position;
	/**
	 * Replaced by a new builder on each successful onClick, so it only ever holds the setup of the
	 * last dialog.
	 */
	private AlertDialog.Builder dialogBuilder;
	/**
	 * Refreshed from getPackageName() inside each button handler just before it is put into a
	 * store address.
	 */
	private String packageName = null;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_installation);

		// Asks Appodeal to show a medium-rectangle ad on this screen; nothing here waits on its
		// result.
		Appodeal.show(this, Appodeal.MREC);

		// A missing extra gives 0, which previews skin 0 and later saves skin0.png.
		position = getIntent().getIntExtra("POSITION", 0);

		// previewImage must be set before showSkin runs, because showSkin calls setImageDrawable
		// on it.
		previewImage = findViewById(R.id.imageView);
		showSkin(position);

		// One font from the assets folder is loaded once and applied to both the heading text and
		// the button.
		Typeface typeface = Typeface.createFromAsset(getAssets(),"font_for_skins.ttf");
		((TextView)findViewById(R.id.textViewInstallation)).setTypeface(typeface);
		((Button)findViewById(R.id.button)).setTypeface(typeface);
	}

	@Override
	public void onClick(View v) {
		// The copy finishes before the dialog is built. If it fails, a short message says so and no
		// dialog appears.
		if (!saveSkinToStorage(getSkinFileName(position))) {
			Toast.makeText(this, R.string.install_failed, Toast.LENGTH_LONG).show();
			return;
		}
		dialogBuilder = new AlertDialog.Builder(this);

		dialogBuilder.setTitle(R.string.done);

		dialogBuilder.setMessage(R.string.rate_us);

		// Rate tries two ways to open the store page for this app's own package id.
		dialogBuilder.setPositiveButton(R.string.rate, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				packageName = getPackageName();
				// The market: scheme opens the store app directly; if no app handles it,
				// ActivityNotFoundException switches to the store's web page for the same package
				// id.
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
				} catch (ActivityNotFoundException anfe) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
				}
			}
		});

		// No action is needed here, because pressing any dialog button already dismisses the
		// dialog.
		dialogBuilder.setNegativeButton(R.string.later, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});

		dialogBuilder.setNeutralButton(R.string.share, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				packageName = getPackageName();
				// Sends a plain-text message made of the hi string followed by the store web
				// address for this package, for the system to hand to an app that accepts
				// ACTION_SEND.
				Intent sendIntent = new Intent();
				sendIntent.setAction(Intent.ACTION_SEND);
				sendIntent.setType("text/plain");
				sendIntent.putExtra(Intent.EXTRA_TEXT, (getString(R.string.hi) + "https://play.google.com/store/apps/details?id=" + packageName));
				startActivity(sendIntent);
			}
		});

		// Back can also close the dialog without pressing any button.
		dialogBuilder.setCancelable(true);

		dialogBuilder.show();

	}

	/**
	 * Copies asset fName byte for byte to <external
	 * storage>/games/com.mojang/minecraftpe/custom.png, replacing what was there. Every pick
	 * writes the same file name, so only the last chosen skin remains. Returns false, with the error
	 * printed, if the asset can't be read or the file can't be written.
	 */
	public boolean saveSkinToStorage(String fName) {

		// The whole asset is held in memory before anything is written.
		AssetManager assetManager = getAssets();
		InputStream is = null;
		byte[] buffer = null;
		FileOutputStream fileOutputStream;

		try {
			is = assetManager.open(fName);
			// The buffer is sized from available() and filled by one read, and the stream is
			// closed before the destination file is opened.
			int size = is.available();
			buffer = new byte[size];
			is.read(buffer);
			is.close();
		} catch (IOException e1) {
			e1.printStackTrace();
			return false;
		}
		// The folder is not created here. If it is missing, opening the file throws.
		File path = new File(Environment.getExternalStorageDirectory() + "/games/com.mojang/minecraftpe");
		File file = new File(path, "custom.png");
		try {
			// Opening truncates custom.png, which is only reached once the asset has been read.
			fileOutputStream = new FileOutputStream(file);
			fileOutputStream.write(buffer);
			fileOutputStream.flush();
			fileOutputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		// True only when both the read and the write finished without an IOException.
		return true;
	}

	/**
	 * Maps a pager index to an asset name: 1625 % 65 is 0, giving skin0.png, and 1632 gives
	 * skin7.png.
	 */
	public String getSkinFileName(int position) {
		return "skin" + position % 65 + ".png";
	}

	/**
	 * Sets the preview to drawable picN for N = position % 65 by testing each of the 65 values in
	 * turn; at most one test matches, and a negative position leaves a negative remainder that
	 * matches none, so the image stays as it was.
	 */
	public void showSkin(int position) {
		int ID = position % 65;

		if (ID == 0) previewImage.setImageDrawable(getDrawable(R.drawable.pic0));
		if (ID == 1) previewImage.setImageDrawable(getDrawable(R.drawable.pic1));
		if (ID == 2) previewImage.setImageDrawable(getDrawable(R.drawable.pic2));
		if (ID == 3) previewImage.setImageDrawable(getDrawable(R.drawable.pic3));
		if (ID == 4) previewImage.setImageDrawable(getDrawable(R.drawable.pic4));
		if (ID == 5) previewImage.setImageDrawable(getDrawable(R.drawable.pic5));
		if (ID == 6) previewImage.setImageDrawable(getDrawable(R.drawable.pic6));
		if (ID == 7) previewImage.setImageDrawable(getDrawable(R.drawable.pic7));
		if (ID == 8) previewImage.setImageDrawable(getDrawable(R.drawable.pic8));
		if (ID == 9) previewImage.setImageDrawable(getDrawable(R.drawable.pic9));
		if (ID == 10) previewImage.setImageDrawable(getDrawable(R.drawable.pic10));
		if (ID == 11) previewImage.setImageDrawable(getDrawable(R.drawable.pic11));
		if (ID == 12) previewImage.setImageDrawable(getDrawable(R.drawable.pic12));
		if (ID == 13) previewImage.setImageDrawable(getDrawable(R.drawable.pic13));
		if (ID == 14) previewImage.setImageDrawable(getDrawable(R.drawable.pic14));
		if (ID == 15) previewImage.setImageDrawable(getDrawable(R.drawable.pic15));
		if (ID == 16) previewImage.setImageDrawable(getDrawable(R.drawable.pic16));
		if (ID == 17) previewImage.setImageDrawable(getDrawable(R.drawable.pic17));
		if (ID == 18) previewImage.setImageDrawable(getDrawable(R.drawable.pic18));
		if (ID == 19) previewImage.setImageDrawable(getDrawable(R.drawable.pic19));
		if (ID == 20) previewImage.setImageDrawable(getDrawable(R.drawable.pic20));
		if (ID == 21) previewImage.setImageDrawable(getDrawable(R.drawable.pic21));
		if (ID == 22) previewImage.setImageDrawable(getDrawable(R.drawable.pic22));
		if (ID == 23) previewImage.setImageDrawable(getDrawable(R.drawable.pic23));
		if (ID == 24) previewImage.setImageDrawable(getDrawable(R.drawable.pic24));
		if (ID == 25) previewImage.setImageDrawable(getDrawable(R.drawable.pic25));
		if (ID == 26) previewImage.setImageDrawable(getDrawable(R.drawable.pic26));
		if (ID == 27) previewImage.setImageDrawable(getDrawable(R.drawable.pic27));
		if (ID == 28) previewImage.setImageDrawable(getDrawable(R.drawable.pic28));
		if (ID == 29) previewImage.setImageDrawable(getDrawable(R.drawable.pic29));
		if (ID == 30) previewImage.setImageDrawable(getDrawable(R.drawable.pic30));
		if (ID == 31) previewImage.setImageDrawable(getDrawable(R.drawable.pic31));
		if (ID == 32) previewImage.setImageDrawable(getDrawable(R.drawable.pic32));
		if (ID == 33) previewImage.setImageDrawable(getDrawable(R.drawable.pic33));
		if (ID == 34) previewImage.setImageDrawable(getDrawable(R.drawable.pic34));
		if (ID == 35) previewImage.setImageDrawable(getDrawable(R.drawable.pic35));
		if (ID == 36) previewImage.setImageDrawable(getDrawable(R.drawable.pic36));
		if (ID == 37) previewImage.setImageDrawable(getDrawable(R.drawable.pic37));
		if (ID == 38) previewImage.setImageDrawable(getDrawable(R.drawable.pic38));
		if (ID == 39) previewImage.setImageDrawable(getDrawable(R.drawable.pic39));
		if (ID == 40) previewImage.setImageDrawable(getDrawable(R.drawable.pic40));
		if (ID == 41) previewImage.setImageDrawable(getDrawable(R.drawable.pic41));
		if (ID == 42) previewImage.setImageDrawable(getDrawable(R.drawable.pic42));
		if (ID == 43) previewImage.setImageDrawable(getDrawable(R.drawable.pic43));
		if (ID == 44) previewImage.setImageDrawable(getDrawable(R.drawable.pic44));
		if (ID == 45) previewImage.setImageDrawable(getDrawable(R.drawable.pic45));
		if (ID == 46) previewImage.setImageDrawable(getDrawable(R.drawable.pic46));
		if (ID == 47) previewImage.setImageDrawable(getDrawable(R.drawable.pic47));
		if (ID == 48) previewImage.setImageDrawable(getDrawable(R.drawable.pic48));
		if (ID == 49) previewImage.setImageDrawable(getDrawable(R.drawable.pic49));
		if (ID == 50) previewImage.setImageDrawable(getDrawable(R.drawable.pic50));
		if (ID == 51) previewImage.setImageDrawable(getDrawable(R.drawable.pic51));
		if (ID == 52) previewImage.setImageDrawable(getDrawable(R.drawable.pic52));
		if (ID == 53) previewImage.setImageDrawable(getDrawable(R.drawable.pic53));
		if (ID == 54) previewImage.setImageDrawable(getDrawable(R.drawable.pic54));
		if (ID == 55) previewImage.setImageDrawable(getDrawable(R.drawable.pic55));
		if (ID == 56) previewImage.setImageDrawable(getDrawable(R.drawable.pic56));
		if (ID == 57) previewImage.setImageDrawable(getDrawable(R.drawable.pic57));
		if (ID == 58) previewImage.setImageDrawable(getDrawable(R.drawable.pic58));
		if (ID == 59) previewImage.setImageDrawable(getDrawable(R.drawable.pic59));
		if (ID == 60) previewImage.setImageDrawable(getDrawable(R.drawable.pic60));
		if (ID == 61) previewImage.setImageDrawable(getDrawable(R.drawable.pic61));
		if (ID == 62) previewImage.setImageDrawable(getDrawable(R.drawable.pic62));
		if (ID == 63) previewImage.setImageDrawable(getDrawable(R.drawable.pic63));
		// The table stops at 64, the largest remainder modulo 65.
		if (ID == 64) previewImage.setImageDrawable(getDrawable(R.drawable.pic64));
	}
}
