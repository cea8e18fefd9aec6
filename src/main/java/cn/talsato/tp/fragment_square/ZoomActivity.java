/*
 * Shows a full-screen, black, swipeable gallery of the "paths" extra, starting at the "position"
 * extra. Each page is a plain ImageView created on demand by the pager adapter and removed when
 * the pager drops it. Local images are decoded from file, while remote ones are fetched through
 * the shared ImageLoader from the media file endpoint. A white "n/total" label at the bottom
 * follows the selected page, and tapping any image finishes the activity.
 */
package cn.talsato.tp.fragment_square;

import cn.talsato.tp.url.Urlhelp;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.talsato.tp.tools.Tp_Tools;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 全屏看图：左右翻看 paths 中的图片，从 position 开始；launchImage 为 true 时是本机文件，否则是服务器上的文件，点图关闭
 */
public class ZoomActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		final ArrayList<String> paths = getIntent().getStringArrayListExtra("paths");
		final boolean local = getIntent().getBooleanExtra("launchImage", false);
		FrameLayout root = new FrameLayout(this);
		root.setBackgroundColor(Color.BLACK);
		ViewPager pager = new ViewPager(this);
		// -1 is MATCH_PARENT for width and height, so the pager fills the black root.
		root.addView(pager, -1, -1);
		final TextView index = new TextView(this);
		index.setTextColor(Color.WHITE);
		// The 20dp bottom gap is converted to pixels; at density 2.0 it is 40px.
		index.setPadding(0, 0, 0, (int) (20 * getResources().getDisplayMetrics().density));
		// -2 is WRAP_CONTENT; the label floats at the bottom centre above the pager.
		root.addView(index, new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return paths.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// instantiateItem returns the ImageView itself as the page key, so identity
				// comparison is enough.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView image = new ImageView(ZoomActivity.this);
				if (local) {
					// Local paths are decoded synchronously on the UI thread with the bounds 480
					// and 800 passed to Tp_Tools.decodeFile.
					image.setImageBitmap(Tp_Tools.decodeFile(paths.get(position), 480, 800));
				} else {
					// Remote entries are file names appended to the media file endpoint, and
					// ImageLoader fills the view when the image arrives.
					ImageLoader.getInstance().displayImage(Urlhelp.HOST_NAME_APP_NAME + "service/rest/media/file?fileName="
							+ paths.get(position), image);
				}
				image.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
				container.addView(image, -1, -1);
				return image;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				// The key is the ImageView added in instantiateItem, so removing it undoes that
				// add.
				container.removeView((View) object);
			}
		});
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Positions are 0-based and the label is 1-based, e.g. position 0 of 5 shows
				// "1/5".
				index.setText((position + 1) + "/" + paths.size());
			}
		});
		// Missing extra means the first image; the label is also set here directly, so it is right
		// even if no page change is reported for the starting item.
		int position = getIntent().getIntExtra("position", 0);
		pager.setCurrentItem(position);
		index.setText((position + 1) + "/" + paths.size());
		setContentView(root);
	}
}
