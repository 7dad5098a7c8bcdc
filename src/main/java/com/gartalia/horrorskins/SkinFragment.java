/*
 * Builds one pager page, a skin image set as a button background inside a MyLinearLayout drawn at
 * a given scale. newInstance stores the skin index and scale in the arguments bundle, and
 * onCreateView reads them back, fills the button through setSkinBackground and hands the scale to
 * the root layout. The adapter's page transformer later rescales that same root as the page moves.
 */
package com.gartalia.horrorskins;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

public class SkinFragment extends Fragment {
	/**
	 * setSkinBackground needs this set, so it only works after onCreateView has found the button.
	 */
	private ImageButton skinButton;

	/**
	 * Fragment.instantiate creates the fragment by class name and attaches the bundle as its
	 * arguments, which the framework keeps when it re-creates the fragment.
	 */
	public static Fragment newInstance(MainActivity context, int pos, float scale) {

		Bundle b = new Bundle();
		// The adapter already passes an index from 0 to 64; setSkinBackground reduces it again,
		// which leaves it unchanged, as 7 % 65 is 7.
		b.putInt("pos", pos);
		b.putFloat("scale", scale);

		return Fragment.instantiate(context, SkinFragment.class.getName(), b);
	}

	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// With no parent container there is nothing to attach to, so the page gets no view.
		if (container == null) return null;

		// attachToRoot is false because the pager adds the returned view itself.
		LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.mf, container, false);

		// Reads back the index stored by newInstance; a fragment built without that bundle would
		// have no arguments to read.
		int position = getArguments().getInt("pos");

		skinButton = linearLayout.findViewById(R.id.content);
		setSkinBackground(position);

		// R.id.root must be a MyLinearLayout in the page layout, the same view the page
		// transformer looks up.
		MyLinearLayout root = linearLayout.findViewById(R.id.root);
		// Start scale from the adapter: 1.3 for page 1625, 0.2 for any other page.
		root.setScaleBoth(getArguments().getFloat("scale"));

		return linearLayout;
	}

	/**
	 * Sets drawable picN as the button background for N = position % 65; each of the 65 tests
	 * runs, at most one matches, and a value outside 0 to 64 leaves the background unchanged. It
	 * uses the same picN table as Installation.showSkin, so the page and the preview show the same
	 * image.
	 */
	public void setSkinBackground(int position) {
		int ID = position % 65;

		if (ID == 0) skinButton.setBackgroundResource(R.drawable.pic0);
		if (ID == 1) skinButton.setBackgroundResource(R.drawable.pic1);
		if (ID == 2) skinButton.setBackgroundResource(R.drawable.pic2);
		if (ID == 3) skinButton.setBackgroundResource(R.drawable.pic3);
		if (ID == 4) skinButton.setBackgroundResource(R.drawable.pic4);
		if (ID == 5) skinButton.setBackgroundResource(R.drawable.pic5);
		if (ID == 6) skinButton.setBackgroundResource(R.drawable.pic6);
		if (ID == 7) skinButton.setBackgroundResource(R.drawable.pic7);
		if (ID == 8) skinButton.setBackgroundResource(R.drawable.pic8);
		if (ID == 9) skinButton.setBackgroundResource(R.drawable.pic9);
		if (ID == 10) skinButton.setBackgroundResource(R.drawable.pic10);
		if (ID == 11) skinButton.setBackgroundResource(R.drawable.pic11);
		if (ID == 12) skinButton.setBackgroundResource(R.drawable.pic12);
		if (ID == 13) skinButton.setBackgroundResource(R.drawable.pic13);
		if (ID == 14) skinButton.setBackgroundResource(R.drawable.pic14);
		if (ID == 15) skinButton.setBackgroundResource(R.drawable.pic15);
		if (ID == 16) skinButton.setBackgroundResource(R.drawable.pic16);
		if (ID == 17) skinButton.setBackgroundResource(R.drawable.pic17);
		if (ID == 18) skinButton.setBackgroundResource(R.drawable.pic18);
		if (ID == 19) skinButton.setBackgroundResource(R.drawable.pic19);
		if (ID == 20) skinButton.setBackgroundResource(R.drawable.pic20);
		if (ID == 21) skinButton.setBackgroundResource(R.drawable.pic21);
		if (ID == 22) skinButton.setBackgroundResource(R.drawable.pic22);
		if (ID == 23) skinButton.setBackgroundResource(R.drawable.pic23);
		if (ID == 24) skinButton.setBackgroundResource(R.drawable.pic24);
		if (ID == 25) skinButton.setBackgroundResource(R.drawable.pic25);
		if (ID == 26) skinButton.setBackgroundResource(R.drawable.pic26);
		if (ID == 27) skinButton.setBackgroundResource(R.drawable.pic27);
		if (ID == 28) skinButton.setBackgroundResource(R.drawable.pic28);
		if (ID == 29) skinButton.setBackgroundResource(R.drawable.pic29);
		if (ID == 30) skinButton.setBackgroundResource(R.drawable.pic30);
		if (ID == 31) skinButton.setBackgroundResource(R.drawable.pic31);
		if (ID == 32) skinButton.setBackgroundResource(R.drawable.pic32);
		if (ID == 33) skinButton.setBackgroundResource(R.drawable.pic33);
		if (ID == 34) skinButton.setBackgroundResource(R.drawable.pic34);
		if (ID == 35) skinButton.setBackgroundResource(R.drawable.pic35);
		if (ID == 36) skinButton.setBackgroundResource(R.drawable.pic36);
		if (ID == 37) skinButton.setBackgroundResource(R.drawable.pic37);
		if (ID == 38) skinButton.setBackgroundResource(R.drawable.pic38);
		if (ID == 39) skinButton.setBackgroundResource(R.drawable.pic39);
		if (ID == 40) skinButton.setBackgroundResource(R.drawable.pic40);
		if (ID == 41) skinButton.setBackgroundResource(R.drawable.pic41);
		if (ID == 42) skinButton.setBackgroundResource(R.drawable.pic42);
		if (ID == 43) skinButton.setBackgroundResource(R.drawable.pic43);
		if (ID == 44) skinButton.setBackgroundResource(R.drawable.pic44);
		if (ID == 45) skinButton.setBackgroundResource(R.drawable.pic45);
		if (ID == 46) skinButton.setBackgroundResource(R.drawable.pic46);
		if (ID == 47) skinButton.setBackgroundResource(R.drawable.pic47);
		if (ID == 48) skinButton.setBackgroundResource(R.drawable.pic48);
		if (ID == 49) skinButton.setBackgroundResource(R.drawable.pic49);
		if (ID == 50) skinButton.setBackgroundResource(R.drawable.pic50);
		if (ID == 51) skinButton.setBackgroundResource(R.drawable.pic51);
		if (ID == 52) skinButton.setBackgroundResource(R.drawable.pic52);
		if (ID == 53) skinButton.setBackgroundResource(R.drawable.pic53);
		if (ID == 54) skinButton.setBackgroundResource(R.drawable.pic54);
		if (ID == 55) skinButton.setBackgroundResource(R.drawable.pic55);
		if (ID == 56) skinButton.setBackgroundResource(R.drawable.pic56);
		if (ID == 57) skinButton.setBackgroundResource(R.drawable.pic57);
		if (ID == 58) skinButton.setBackgroundResource(R.drawable.pic58);
		if (ID == 59) skinButton.setBackgroundResource(R.drawable.pic59);
		if (ID == 60) skinButton.setBackgroundResource(R.drawable.pic60);
		if (ID == 61) skinButton.setBackgroundResource(R.drawable.pic61);
		if (ID == 62) skinButton.setBackgroundResource(R.drawable.pic62);
		if (ID == 63) skinButton.setBackgroundResource(R.drawable.pic63);
		// The last entry, 64, is the largest remainder modulo 65.
		if (ID == 64) skinButton.setBackgroundResource(R.drawable.pic64);
	}
}
