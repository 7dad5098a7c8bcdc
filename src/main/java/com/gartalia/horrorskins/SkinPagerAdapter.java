/*
 * Supplies the pager with 3250 pages, 65 skins repeated 50 times, each one a SkinFragment, and
 * also serves as its page transformer, shrinking each page by its distance from the centre.
 */
package com.gartalia.horrorskins;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

public class SkinPagerAdapter extends FragmentPagerAdapter implements ViewPager.PageTransformer {

	private float scale;

	private MainActivity activity;
	private FragmentManager fragmentManager;
	private MyLinearLayout firstLayout = null;
	private MyLinearLayout secondLayout = null;

	public SkinPagerAdapter(MainActivity activity, FragmentManager fm) {
		super(fm);
		this.fragmentManager = fm;
		this.activity = activity;
	}

	@Override
	public Fragment getItem(int position) {
		int skinID;
		// the start page is created at full size, the others shrunk
		if (position == 1625) scale = 1.3f;
		else scale = 0.2f;
		skinID = position % 65;
		return SkinFragment.newInstance(activity, skinID, scale);
	}

	@Override
	public int getCount() {
		return 65 * 50;
	}

	@Override
	public void transformPage(View view, float position) {
		MyLinearLayout root = view.findViewById(R.id.root);

		float scaleXY;
		// Offset 0 gives 1.3 and ±1 gives 0.2, linear in between, so 0.5 gives 0.75; past about
		// 1.18 the result would go negative and is held at 0.
		if (position > 0)
			scaleXY = 1.3f - position * (1.3f - 0.2f);
		else
			scaleXY = 1.3f + position * (1.3f - 0.2f);
		root.setScaleBoth(scaleXY < 0 ? 0 : scaleXY);
	}
}
