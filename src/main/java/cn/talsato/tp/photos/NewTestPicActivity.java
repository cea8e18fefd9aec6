/*
 * Lists every image in the external media store, newest first, in a three-column grid that is
 * built in code under a title bar. When mImageType is 1, which is also the default, taps toggle up
 * to MAX paths in mChosen, and each item's isSelected flag mirrors that list for highlighting.
 * Otherwise the first tap picks one path and finishes. done() appends the chosen paths and small
 * thumbnails to NewBimp and returns the same paths as the activity result.
 */
package cn.talsato.tp.photos;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.talsato.tp.tools.TitleBar;
import cn.talsato.tp.tools.Tp_Tools;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 从相册选图：mImageType 为 1 时最多选 9 张，否则点一张即返回；选中的路径以 "imagelists" 交回，并放进 NewBimp
 */
public class NewTestPicActivity extends Activity implements View.OnClickListener {

	/**
	 * Upper bound on picks in multiple mode; it also appears in the done label and in the limit
	 * toast.
	 */
	private static final int MAX = 9;
	private boolean mMultiple;
	private List<NewImageItem> mItems = new ArrayList<NewImageItem>();
	private ArrayList<String> mChosen = new ArrayList<String>();
	private TextView mBack;
	private TextView mDone;
	private BaseAdapter mAdapter;
	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
			.bitmapConfig(Bitmap.Config.RGB_565).build();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// When the extra is missing the value falls back to 1, so a caller that passes nothing
		// gets multiple selection.
		mMultiple = getIntent().getIntExtra("mImageType", 1) == 1;
		final float dp = getResources().getDisplayMetrics().density;
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		// The array comes back as back, title and right. This activity is the click listener, and
		// onClick tells the two buttons apart by comparing against the stored views.
		TextView[] bar = TitleBar.add(root, this, "返回", "相册", "完成");
		mBack = bar[0];
		mDone = bar[2];
		mDone.setVisibility(mMultiple ? View.VISIBLE : View.GONE);

		// The column order fixes the indexes read below: 0 is the id, 1 the file path and 2 the
		// modification time. Sorting in descending order puts the newest images first.
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_MODIFIED },
				null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
		// A null cursor leaves mItems empty, which leads to the empty-album toast further down.
		if (cursor != null) {
			while (cursor.moveToNext()) {
				NewImageItem item = new NewImageItem();
				item.imageId = cursor.getString(0);
				item.imagePath = cursor.getString(1);
				item.lastModified = cursor.getLong(2);
				mItems.add(item);
			}
			cursor.close();
		}
		GridView grid = new GridView(this);
		grid.setNumColumns(3);
		grid.setHorizontalSpacing((int) (3 * dp));
		grid.setVerticalSpacing((int) (3 * dp));
		mAdapter = new BaseAdapter() {
			@Override
			public int getCount() {
				return mItems.size();
			}

			@Override
			public Object getItem(int position) {
				return mItems.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Recycled cells arrive as convertView, so the ImageView and its fixed 110 dp
				// height are built once per cell and only rebound afterwards.
				ImageView image = (ImageView) convertView;
				if (image == null) {
					image = new ImageView(NewTestPicActivity.this);
					image.setScaleType(ImageView.ScaleType.CENTER_CROP);
					image.setLayoutParams(new GridView.LayoutParams(-1, (int) (110 * dp)));
					image.setPadding((int) (4 * dp), (int) (4 * dp), (int) (4 * dp), (int) (4 * dp));
				}
				NewImageItem item = mItems.get(position);
				// A selected item gets a colored background, which shows through the 4 dp padding
				// as a border.
				image.setBackgroundColor(item.isSelected ? Color.parseColor("#ff6b50") : Color.TRANSPARENT);
				// The loader takes a file URI, hence the prefix on the raw path.
				ImageLoader.getInstance().displayImage("file://" + item.imagePath, image, mOptions);
				return image;
			}
		};
		grid.setAdapter(mAdapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				NewImageItem item = mItems.get(position);
				if (!mMultiple) {
					mChosen.add(item.imagePath);
					done();
				} else if (item.isSelected || mChosen.size() < MAX) {
					item.isSelected = !item.isSelected;
					if (item.isSelected) {
						mChosen.add(item.imagePath);
					} else {
						mChosen.remove(item.imagePath);
					}
					mDone.setText("完成(" + mChosen.size() + "/" + MAX + ")");
					// Redraws the cells so the highlight follows the new isSelected state.
					mAdapter.notifyDataSetChanged();
				} else {
					Toast.makeText(NewTestPicActivity.this, "最多选择" + MAX + "张图片", Toast.LENGTH_SHORT).show();
				}
			}
		});
		root.addView(grid, new LinearLayout.LayoutParams(-1, 0, 1));
		if (mItems.isEmpty()) {
			Toast.makeText(this, "相册中没有图片", Toast.LENGTH_SHORT).show();
		}
		setContentView(root);
	}

	@Override
	public void onClick(View v) {
		if (v == mBack) {
			finish();
		} else if (v == mDone) {
			done();
		}
	}

	/**
	 * The NewBimp lists are appended to and never cleared, so earlier picks remain. Each thumbnail
	 * is decoded at 100 by 100 on the main thread. A failed decode still adds an entry, which
	 * keeps the two lists the same length.
	 */
	private void done() {
		for (String path : mChosen) {
			NewBimp.drr.add(path);
			NewBimp.bmp.add(Tp_Tools.decodeFile(path, 100, 100));
		}
		Intent data = new Intent();
		// The result carries mChosen itself, in tap order; in single mode it holds exactly one
		// path.
		data.putStringArrayListExtra("imagelists", mChosen);
		setResult(RESULT_OK, data);
		finish();
	}
}
