/*
 * Supplies a two-tab pager. Position 0 builds a Fragment_square_ballot and position 1 builds a
 * Fragment_square_bactivity, and both receive the same Context and MainReceiverRed passed to the
 * constructor. Tab titles are taken from TITLES by index.
 */
package cn.talsato.tp.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.talsato.tp.fragment.MainFragment2;
import cn.talsato.tp.fragment_square.Fragment_square_bactivity;
import cn.talsato.tp.fragment_square.Fragment_square_ballot;

/**
 * 投票和活动页面的适配器
 * 
 */

public class TabTextAdapter extends FragmentPagerAdapter {
	// 加载标题上面的字
	private final String[] TITLES = { "投票", "活动" };
	private Context mContext;
	private MainFragment2.MainReceiverRed mIsquareRed;

	 public TabTextAdapter(FragmentManager fm, Context mContext,MainFragment2.MainReceiverRed mIsquareRed) {
		 
		super(fm);
		this.mContext=mContext;
		this.mIsquareRed=mIsquareRed;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		
		// The position is used directly as an index into TITLES, so it must be 0 or 1.
		return TITLES[position];
	}

	/**
	 * Any position other than 0 yields the activity fragment, and each call constructs a new
	 * fragment instance.
	 */
	@Override
	public Fragment getItem(int position) {
		// 跳转到具体页面.
		
		return position == 0 ? new Fragment_square_ballot(mContext,mIsquareRed)
				: new Fragment_square_bactivity(mContext,mIsquareRed);
	}

	@Override
	public int getCount() {
		// 返回选项卡的长度
		
		return TITLES.length;
	}
	

}
