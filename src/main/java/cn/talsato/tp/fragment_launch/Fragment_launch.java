/*
 * Fragment that only stores what its constructors receive: a tab LinearLayout, a Context, a user
 * id or a list of chosen title image strings. Its onActivityResult ignores every result. The
 * public no-argument constructor is the one Android uses when it recreates a fragment, and it sets
 * none of these fields.
 */
package cn.talsato.tp.fragment_launch;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class Fragment_launch extends Fragment {

	private ViewPager viewPager_fragment_lauch;
	private TextView textView_lauch;
	private TextView arrTextViews[] = new TextView[2];
	private LinearLayout layout_container_lauch;

	private List<Fragment> list = null;

	private LinearLayout mTabLinearLayout;
	private Context context; // 上下文
	int userId;
	private int mType = 0;

	private ArrayList<String> mChooseTitleImage = null;
	
	
	public Fragment_launch() {
	}

	public Fragment_launch(int uid,LinearLayout mTabLinearLayout, Context context) {
		this.mTabLinearLayout = mTabLinearLayout;
		this.context = context;
		this.userId = uid;
		}

	public Fragment_launch(LinearLayout mTabLinearLayout, Context context, ArrayList<String> mChooseTitleImage) {
		this.mTabLinearLayout = mTabLinearLayout;
		this.context = context;
		this.mChooseTitleImage = mChooseTitleImage;
		if (mChooseTitleImage != null) {
			Log.v("==  2号", mChooseTitleImage.toString() + "");
		}
	}

	/**
	 * getActivity() runs before the fragment is attached, when it returns null, so context starts
	 * null in this constructor.
	 */
	public Fragment_launch(LinearLayout mTabLinearLayout) {
		this.mTabLinearLayout = mTabLinearLayout;
		this.context = getActivity();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
	}

}
