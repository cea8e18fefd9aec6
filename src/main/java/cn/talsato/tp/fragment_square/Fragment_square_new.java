/*
 * Shows a two-page ViewPager (vote page at index 0, activity page at index 1) under a tab header
 * whose two frames switch pages and are restyled when a page is selected. The filtrate icon opens
 * a search dialog that reacts to the soft keyboard. The square icon opens a six-row category list,
 * but only when the network is up. Choices leave through the ActivityCallBridge singleton: a
 * category as dataType 0–5, or URL-encoded search text as dataType 6, sent to one of two bridge
 * methods chosen by the current page. The keyboard state saved by the search dialog decides
 * whether its buttons close the dialog or only hide the keyboard.
 */
package cn.talsato.tp.fragment_square;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.talsato.tp.MainApplication;
import cn.talsato.tp.R;
import cn.talsato.tp.adapter.TabTextAdapter;
import cn.talsato.tp.commonality.NetworkHelper;
import cn.talsato.tp.cusinterface.ActivityCallBridge;
import cn.talsato.tp.fragment.MainFragment2;
import cn.talsato.tp.tools.HNZLog;
import cn.talsato.tp.widget.KeyboardLayout;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Timer;
import java.util.TimerTask;

public class Fragment_square_new extends Fragment implements View.OnClickListener {

	private TextView parket_TextView;
	private TextView publish_TextView;
	private ViewPager mViewPager;

	private TabTextAdapter mTabTextAdapter;
	private FrameLayout parket_FrameLayout;
	private FrameLayout publish_FrameLayout;

	private ImageView frgament_squarenew_filtrate;
	private ImageView frgament_squarenew_square;
	/**
	 * Category code sent to the bridge: 0–5 from the filter list, 6 for any search.
	 */
	private int dataType = 0;
	/**
	 * Row index of the last category picked; it is handed to the adapter so that row shows as
	 * checked the next time the list opens.
	 */
	private int choice = 0;
	private String mResult;
	private boolean isFooter = true;
	private boolean isLoadSearch;
	private EditText mSearch;
	private ActivityCallBridge mBridge;
	/**
	 * Set only by onPageSelected, so it is 0 until the user changes page; 0 sends a search to
	 * invoSearchUrlMethod, anything else to invokeBallotActivityMethod.
	 */
	private int mPosition;
	/**
	 * Last keyboard state reported by the search dialog: -3 shown, -2 hidden. It starts at 0, so
	 * the back and transparent buttons do nothing until the first report arrives.
	 */
	private int mIsHidden;
	private Dialog mDialog;
	private LinearLayout mLinearLayout;
	/**
	 * Screen width in pixels, filled by getScreenWH and used to size the filter dialog.
	 */
	private int mWidth;
	/**
	 * One slot per filter row, rebuilt each time the list dialog opens and overwritten by the
	 * adapter as rows are bound.
	 */
	private ImageView[] dialog_imaImageView;
	private MainFragment2.MainReceiverRed mIsquareRed;

	public Fragment_square_new() {
	}

	/*
	 * 主界面传进来的主传广播
	 */
	public Fragment_square_new(MainFragment2.MainReceiverRed IsquareRed) {
		// Kept only to pass on to TabTextAdapter in initPagerTab; it stays null when the
		// no-argument constructor is used.
		this.mIsquareRed = IsquareRed;
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_squarenew, container,false);
		parket_TextView = (TextView) view.findViewById(R.id.parket);
		publish_TextView = (TextView) view.findViewById(R.id.publish);
		parket_FrameLayout = (FrameLayout) view.findViewById(R.id.parket_Frame);
		publish_FrameLayout = (FrameLayout) view.findViewById(R.id.publish_Frame);
		
		parket_FrameLayout.setOnClickListener(this);//点击上面的条目设置颜色
		publish_FrameLayout.setOnClickListener(this);//点击上面的条目设置颜色
		
		mViewPager = (ViewPager) view.findViewById(R.id.frgament_squarenew_pager);
		mBridge = ActivityCallBridge.getInstance();
		frgament_squarenew_filtrate = (ImageView) view.findViewById(R.id.frgament_squarenew_filtrate);
		frgament_squarenew_square = (ImageView) view.findViewById(R.id.frgament_squarenew_square);
		// Layout shared through MainApplication; it is hidden while the keyboard is up or the
		// search field is tapped, and shown again when the keyboard hides.
		mLinearLayout = MainApplication.getInstance().getLinearLayout();
		Log.e("打印mLinearLayout传来得对象是否为空", "" + mLinearLayout);
		// Must run after the pager and both icons are looked up, because it attaches listeners to
		// them.
		initPagerTab();
		return view;
	}

	/*
	 * ViewPager的对应的界面设置
	 */
	private void initPagerTab() {
		mTabTextAdapter = new TabTextAdapter(getFragmentManager(),
				getActivity(),mIsquareRed);
		
		mViewPager.setAdapter(mTabTextAdapter);
		frgament_squarenew_filtrate.setOnClickListener(this);// 筛选监听
		frgament_squarenew_square.setOnClickListener(this);//广场监听
		// 页面跳转
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
				mPosition = arg0;
				// 高亮相应的Tab
				if (arg0 == 0) {
					// 选中第一个页面
					parket_TextView.setTextColor(getResources().getColor(
							R.color.parket_select));
					publish_TextView.setTextColor(getResources().getColor(
							R.color.parket));
					parket_TextView.setText("投票");
					publish_TextView.setText("活动");

					parket_FrameLayout
							.setBackgroundResource(R.drawable.titleback);
					publish_FrameLayout
							.setBackgroundResource(R.drawable.titlebacktwo);
					// The filtrate icon is made visible here but is never hidden on page 1, so
					// only the square icon disappears on the activity page.
					frgament_squarenew_filtrate.setVisibility(View.VISIBLE);
					frgament_squarenew_square.setVisibility(View.VISIBLE);
				} else if (arg0 == 1) {
					// 选中第二个页面
					parket_TextView.setTextColor(getResources().getColor(
							R.color.parket));
					publish_TextView.setTextColor(getResources().getColor(
							R.color.parket_select));
					parket_TextView.setText("投票");
					publish_TextView.setText("活动");
					parket_FrameLayout
							.setBackgroundResource(R.drawable.titlebacktwo);
					publish_FrameLayout
							.setBackgroundResource(R.drawable.titleback);
					frgament_squarenew_square.setVisibility(View.GONE);
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		// Runs during view creation so mWidth is set before the filter dialog can be opened.
		getScreenWH();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the dialog that CusDialog registered with the application.
		MainApplication.getInstance().clearDialog();
	}

	@Override
	public void onDestroyOptionsMenu() {
		super.onDestroyOptionsMenu();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	/*
	 * 自定义搜索框的dialog
	 */

	public void CusDialog() {

		// Each call builds a new dialog and replaces mDialog; it is also registered with
		// MainApplication so onDestroy can clear it.
		mDialog = new Dialog(getActivity(), R.style.Transparent);
		mDialog.setContentView(R.layout.fragment_square_dialog);
		ImageButton imageButton = (ImageButton) mDialog.findViewById(R.id.square_btn_back);
		mSearch = (EditText) mDialog.findViewById(R.id.etSearch);
		Button button1 = (Button) mDialog.findViewById(R.id.btnSearch);
		TextView button2 = (TextView) mDialog.findViewById(R.id.square_tran);
		KeyboardLayout mainView = (KeyboardLayout) mDialog.findViewById(R.id.square_parent);

		MainApplication.getInstance().setDialog(mDialog);
		mainView.setOnkbdStateListener(new KeyboardLayout.onKybdsChangeListener() {

			@Override
			public void onKeyBoardStateChange(int state) {
				// Saved so onClick can choose between dismissing the dialog and hiding the
				// keyboard.
				mIsHidden = state;
				switch (state) {
				case -3: // 软键盘显示
					mLinearLayout.setVisibility(View.GONE);
					break;
				case -2: // 软键盘被隐藏
					mLinearLayout.setVisibility(View.VISIBLE);
					break;
				default:
					break;
				}
			}
		});
		mSearch.setOnClickListener(this);
		imageButton.setOnClickListener(this);
		button1.setOnClickListener(this);
		button2.setOnClickListener(this);
		mDialog.show();
		// Called after show so the keyboard request targets a field that is already on screen.
		initTime(mSearch);
	}

	/*
	 * 定时器 软件盘的弹起
	 * 
	 * @param editText
	 */
	private void initTime(final EditText editText) {
		// Waits 600 ms, then asks for the keyboard on the Timer's own background thread rather
		// than the main thread.
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(editText, 0);
			}
		}, 600);
	}

	/*
	 * 关闭软键盘
	 */

	private void shutDownSoftKey() {
		InputMethodManager mInputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		// Reached only when mIsHidden is -3, that is, while the keyboard is shown, so the toggle
		// closes it.
		mInputMethodManager.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/*
	 * 筛选 dialog
	 */
	public void filtrate_DiaLog() {
		final Dialog dialog = new Dialog(getActivity(), R.style.dialog);
		dialog.show();
		// The dialog is shown before its window is sized and filled; the width is 80% of the
		// screen, so a 1080 px screen gives 864 px.
		dialog.getWindow().setLayout((int) (mWidth * 0.8),ViewGroup.LayoutParams.WRAP_CONTENT);
		dialog.getWindow().setContentView(R.layout.dialog_fragment_square); 
		// 加载自定义样式，对话框的大小就能随之改变
		ListView listView_dialog_fragment = (ListView) dialog.findViewById(R.id.listView_dialog_fragment);
		// The row position equals the dataType sent, so row 0 means all votes.
		String[] array = { "显示全部投票信息", "显示官方发起的投票", "显示企业的投票信息", "显示朋友发起的投票", "显示对我的蜜投", "显示我为上帝的投票" };
		// Placeholder views fill the slots until getView replaces them with the real row check
		// boxes.
		dialog_imaImageView = new ImageView[array.length];
		for (int i = 0; i < dialog_imaImageView.length; i++) {
			ImageView imageView = new ImageView(getActivity());
			dialog_imaImageView[i] = imageView;
		}

		dialogBaseAdapters dBaseAdapters = new dialogBaseAdapters(getActivity(), array, choice);
		listView_dialog_fragment.setAdapter(dBaseAdapters);
		listView_dialog_fragment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				Bitmap bBg = BitmapFactory.decodeResource(getActivity()
						.getResources(), R.drawable.ic_check_box);
				Bitmap bCheckg = BitmapFactory.decodeResource(getActivity()
						.getResources(), R.drawable.ic_check_box_select);
				// Each slot is pointed at the check box inside the tapped row and given the
				// unchecked bitmap; the tapped position's slot then gets the checked bitmap.
				for (int i = 0; i < dialog_imaImageView.length; i++) {
					dialog_imaImageView[i] = (ImageView) view
							.findViewById(R.id.item_dialog_imageView);
					dialog_imaImageView[i].setImageBitmap(bBg);
				}
				dialog_imaImageView[position].setImageBitmap(bCheckg);
				choice = position;
				// Maps position to the same dataType; tapping the fourth row (position 3) sends 3.
				// The default branch cannot be reached with six rows and would leave dataType
				// unchanged.
				switch (position + 1) {
				case 1:// 显示全部投票信息(0)
					dataType = 0;
					break;
				case 2:// 显示官方发起的投票(1)
					dataType = 1;
					break;
				case 3:// 显示企业的投票信息(2)
					dataType = 2;
					break;
				case 4:// 显示朋友发起的投票(3)
					dataType = 3;
					break;
				case 5:// 显示对我的蜜投(4)
					dataType = 4;
					break;
				case 6:// 显示我为上帝的投票(5)
					dataType = 5;
					break;
				default:
					break;
				}
				HNZLog.i("sssssss", "选择" + dataType);
				mBridge.invoDialogUrlMethod(dataType);
				// The choice is sent to the bridge before the dialog closes.
				dialog.dismiss();
			}
		});
	}

	/**
	 * Inner class, so it writes straight into the fragment's dialog_imaImageView array.
	 */
	class dialogBaseAdapters extends BaseAdapter {

		private String[] array;
		private Context context;
		/**
		 * Row to show checked, fixed when the adapter is built from choice.
		 */
		private int positions;

		public dialogBaseAdapters(Context context, String[] array,
				int positions) {
			this.context = context;
			this.array = array;
			this.positions = positions;

		}

		@Override
		public int getCount() {

			return array.length;
		}

		@Override
		public Object getItem(int position) {
			return array[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder mHolder;
			// Standard holder recycling: views are looked up once per inflated row and reused
			// through the tag.
			if (convertView == null) {
				mHolder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.item_dialog_fragment_square, null, true);
				mHolder.item_dialog_imageView = (ImageView) convertView.findViewById(R.id.item_dialog_imageView);
				mHolder.item_dialog_textView = (TextView) convertView.findViewById(R.id.item_dialog_textView);
				mHolder.item_dialog_under = (TextView) convertView.findViewById(R.id.item_dialog_under);
				convertView.setTag(mHolder);
			} else {
				mHolder = (ViewHolder) convertView.getTag();
			}
			Log.e("呵呵 执行了啊· ***************************************************","哈哈~ 我进来了哟！·");
			mHolder.item_dialog_textView.setText(array[position]);
			// Each bind resets the row to unchecked, because a recycled row may still show the
			// checked image.
			mHolder.item_dialog_imageView.setImageResource(R.drawable.ic_check_box);

			// Records the check box of each row that has been bound.
			dialog_imaImageView[position] = mHolder.item_dialog_imageView;
			if (position == positions) {
				dialog_imaImageView[positions].setImageResource(R.drawable.ic_check_box_select);
			}

			// The divider is shown on every row except the last; with six rows that is positions 0
			// to 4, and the last row keeps the layout's default.
			if (position < array.length - 1) {
				mHolder.item_dialog_under.setVisibility(View.VISIBLE);
			}
			return convertView;
		}

		class ViewHolder {
			private ImageView item_dialog_imageView;
			private TextView item_dialog_textView;
			private TextView item_dialog_under;
		}

	}

	/*
	 * 获取屏幕的宽高
	 */
	public void getScreenWH() {
		// 获取屏幕宽高
		DisplayMetrics metric = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
		Rect frame = new Rect();
		getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		@SuppressWarnings("unused")
		int top = frame.top;
		// Only the width is kept; the visible-frame top is read but not stored.
		mWidth = metric.widthPixels;
	}

	@Override
	public void onClick(View v) {
		// Handles taps for both fragment views and search-dialog views, which all register this
		// fragment as their listener.
		switch (v.getId()) {

		case R.id.square_btn_back:
			// Back button: if the keyboard is hidden (-2) it closes the dialog, and if it is shown
			// (-3) it only hides the keyboard.
			if (-2 == mIsHidden) {
				mDialog.dismiss();
			} else if (-3 == mIsHidden) {
				if (-2 != mIsHidden) {
					if (-3 == mIsHidden) {
						shutDownSoftKey();
					}

				}
			}
			break;
		case R.id.etSearch:
			mLinearLayout.setVisibility(View.GONE);
			break;
		case R.id.btnSearch:
			isFooter = false;
			// The text is trimmed first; an empty result shows a toast and nothing is sent.
			mResult = mSearch.getText().toString().trim();
			if (TextUtils.isEmpty(mResult)) {
				Toast.makeText(getActivity(),R.string.search_isempty, Toast.LENGTH_SHORT).show();
			} else {
				try {
					// Encodes as UTF-8, so "a b" becomes "a+b". If the exception is thrown, the
					// trimmed raw text is sent.
					mResult = URLEncoder.encode(mResult, "utf-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				// Both branches send dataType 6 with isLoadSearch true and differ only in the
				// bridge method, picked by the current page.
				if (mPosition == 0) {
					dataType = 6;
					isLoadSearch = true;
					Log.d("搜索之后执行", "------------------");
					mBridge.invoSearchUrlMethod(dataType, mResult, isLoadSearch);
				} else {
					dataType = 6;
					isLoadSearch = true;
					Log.d("搜索之后执行", "------------------");
					mBridge.invokeBallotActivityMethod(dataType, mResult,isLoadSearch);
				}
			}
			break;
		case R.id.square_tran:
			if (-3 == mIsHidden) {
				shutDownSoftKey();
			} else if (-2 == mIsHidden) {
				mDialog.dismiss();
			}
			break;
		case R.id.frgament_squarenew_filtrate:
			Log.e("点击了~ ",
					"-----------------------------------------------------------------------------------------------------------------------------\u5475\u5475");
			CusDialog();
			break;
		case R.id.frgament_squarenew_square:
			// The category list opens only when a connection is reported; otherwise a long toast
			// is shown.
			boolean netWorkConnected = NetworkHelper.isNetworkConnected(getActivity());
			if (netWorkConnected) {
				filtrate_DiaLog();
			} else {
				Toast.makeText(getActivity(), "网络链接不可用", Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.parket_Frame:
			mViewPager.setCurrentItem(0);//显示第一个(设置viewPager内容显示第一个)
			break;
		case R.id.publish_Frame:
			mViewPager.setCurrentItem(1);//显示第二个(设置viewPager内容显示第二个)
			break;

		}
	}

	public void setViewPager_Select(int page) {
		System.out.println("page=====" + page);
		// When page differs from the current item, this triggers onPageSelected, which restyles
		// the tabs and updates mPosition.
		mViewPager.setCurrentItem(page);

	}

}
