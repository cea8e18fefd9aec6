/*
 * Shows a user's friend list sorted by the pinyin initial of each nickname. It adds a letter side
 * bar to jump through the list, a local filter box, and a dialog that runs a server-side name
 * search. onCreate builds the request URLs from the userId intent extra and, when online, fetches
 * the full list through Volley. The response handler fills either the main list (mSortNames, then
 * filledData, sort and SortAdapter) or the search dialog's list, depending on isSearch. Removals
 * come from the long-press delete dialog or the bridge callback, and both rebuild SourceDateList
 * from mSortNames.
 */
package cn.talsato.tp.fragment_friend;

import cn.talsato.tp.url.Urlhelp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.talsato.tp.R;
import cn.talsato.tp.adapter.BallotSearchAdapter;
import cn.talsato.tp.adapter.SortAdapter;
import cn.talsato.tp.commonality.HttpClientHelper;
import cn.talsato.tp.commonality.JsonHelper;
import cn.talsato.tp.commonality.NetworkHelper;
import cn.talsato.tp.cusinterface.ActivityCallBridge;
import cn.talsato.tp.cusinterface.PinyinComparator;
import cn.talsato.tp.model.SortName;
import cn.talsato.tp.sortlist.CharacterParser;
import cn.talsato.tp.tools.StringUtil;
import cn.talsato.tp.widget.ClearEditText;
import cn.talsato.tp.widget.KeyboardLayout;
import cn.talsato.tp.widget.SideBar;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;

public class BallotFriendActivity extends Activity implements View.OnClickListener, ActivityCallBridge.OnMethodBallotCallback, ActivityCallBridge.IsBooleanCallback {
    private ListView sortListView;
    private SideBar sideBar;
    private ClearEditText mLocalSearch, mSearch;
    private TextView dialog;
    private SortAdapter adapter;
    private BallotSearchAdapter ballotSearchAdapter;
    private CharacterParser characterParser;
    private List<SortName> mSortNames = new ArrayList<>();//获取的数据
    private List<SortName> searchNames = new ArrayList<>();//查询的数据
    /**
     * The sorted copy with sort letters set, which the main adapter shows unfiltered and which
     * filterData and the side bar work from; it is rebuilt from mSortNames after each load or
     * removal.
     */
    private List<SortName> SourceDateList = new ArrayList<>();
    private PinyinComparator pinyinComparator;
    private Intent mIntent;
    private String mResult;
    private ImageView mBtnBack, mBtnAdd;
    private int BtoNew;
    /**
     * Chooses which list a response fills: false feeds the main list, true feeds the search
     * dialog. Once the search button has set it, it stays true, so later responses go to the
     * dialog.
     */
    private boolean isSearch;
    private Dialog mDialog;
    /**
     * Index 0 is the full list URL that onCreate fetches; index 1 is the paged list of new
     * friends.
     */
    private String[] mUrlString = new String[2];
    /**
     * MyAsyncTask writes one response body per URL here, at the same index as its URL.
     */
    private String[] mResultString = new String[2];
    private ActivityCallBridge bridge;
    private Dialog cusDialog, itemDialog;
    private ImageButton imageButton;
    private TextView tier_text;
    private ListView tier;
    private LinearLayout item_activity_friend_search_judgeNet, ballot_friend_friend_list_judgeNet;
    private RelativeLayout mRelativeLayout;
    private Animation animationIn, animationOut;
    private RequestQueue mRequestQueue;
    /**
     * Last keyboard state reported by the search dialog's KeyboardLayout.
     */
    private int mIsHidden;
    /**
     * Both are read from the intent with -1 as the default and passed on to PassBallotFirActivity.
     */
    private int userId, friendShip;
    private JSONArray mJsonString;
    /**
     * Index of the match found by the last scan of mSortNames; the value is kept between scans.
     */
    private int mIndex, deleteIndex;
    /**
     * deleteId is the friend id chosen by long press, read when delete is tapped; tempCount is the
     * current length of the local filter text.
     */
    private int deleteId, tempCount;
    private Bitmap bFir, bSec;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ballot_friend_list);
        // Every request from getBallotFrienf goes to this queue, tagged with the activity so
        // onDestroy can cancel them together.
        mRequestQueue = Volley.newRequestQueue(this);
        // With pan mode, the window shifts rather than resizes when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Must run before the URLs are built, because it reads userId from the intent; built
        // earlier, the URLs would contain 0.
        initViews();
        mUrlString[0] = Urlhelp.HOST_NAME_APP_NAME + "service/rest/friend/list/" + userId + "/all?friendship=" + 1;
        // A pageSize of 1000 asks for the new friends in one page.
        mUrlString[1] = Urlhelp.HOST_NAME_APP_NAME + "service/rest/friend/list/" + userId + "/new?pageNo=1&pageSize=1000&friendship=" + 1;
        if (NetworkHelper.isNetworkConnected(this)) {
            getBallotFrienf(mUrlString[0]);
            Log.d("打印Id", userId + "");
        } else {
            // Offline, only the no-network layout is made visible and no request is sent.
            ballot_friend_friend_list_judgeNet.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 拿数据---GET
     *
     * @param url
     */
    private void getBallotFrienf(String url) {
        // The loading dialog is not cancellable, so both listeners below must dismiss it.
        mDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, StringUtil.getHeadPort(this), new Response.Listener<String>() {
            @Override
            public void onResponse(String result) {
                Log.d("GROUP_VOLLEY", result);
                mDialog.dismiss();
                if (!isSearch) {
                    mRelativeLayout.setVisibility(View.VISIBLE);
                    // Replaces mSortNames with the parsed list; loadData then derives
                    // SourceDateList and a new adapter from it.
                    mSortNames = JsonHelper.getSortNameList(result);
                    loadData();
                } else {
                    tier_text.setVisibility(View.GONE);
                    searchNames = JsonHelper.getSortNameList(result);
                    // Each search response gets a new adapter over searchNames, which the dialog's
                    // item click reads by position.
                    ballotSearchAdapter = new BallotSearchAdapter(BallotFriendActivity.this, searchNames);
                    tier.setAdapter(ballotSearchAdapter);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("GROUP_VOLLEY", error + "");
                mDialog.dismiss();
            }
        });
        //设置重连
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        stringRequest.setTag(this);
        mRequestQueue.add(stringRequest);
        mRequestQueue.start();
    }


    private void initViews() {
        // Both dialogs are built before any click can need them.
        initItemDialog(this);
        initDialog(this);
        animationIn = AnimationUtils.loadAnimation(this, R.anim.avatar_animation_right_in);
        animationOut = AnimationUtils.loadAnimation(this, R.anim.avatar_animation_right_out);
        userId = getIntent().getIntExtra("userId", -1);
        friendShip = getIntent().getIntExtra("friendShip", -1);
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
        // Registers this activity on the shared bridge, so getBallotPosition and isShow can be
        // invoked from elsewhere.
        bridge = ActivityCallBridge.getInstance();
        bridge.setOnMethodBallotCallback(this);
        bridge.setIsBooleanCallback(this);
        ballot_friend_friend_list_judgeNet = (LinearLayout) findViewById(R.id.ballot_friend_friend_list_judgeNet);
        mBtnAdd = (ImageView) findViewById(R.id.layout_search);
        mBtnAdd.setOnClickListener(this);
        findViewById(R.id.layout_filtrate).setOnClickListener(this);
        mLocalSearch = (ClearEditText) findViewById(R.id.layout_editTEXT);
        mRelativeLayout = (RelativeLayout) findViewById(R.id.ballot_friend_friend_list_container);
        mBtnBack = (ImageView) findViewById(R.id.layout_btn_back);
        mBtnBack.setOnClickListener(this);
        sideBar = (SideBar) findViewById(R.id.ballot_friend_friend_list_sidrbar);
        dialog = (TextView) findViewById(R.id.ballot_friend_friend_list_dialog);
        // The side bar shows the touched letter in this TextView.
        sideBar.setTextView(dialog);
        mLocalSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Remembered so that closing the box knows whether a filter was applied.
                tempCount = s.length();
                // Filters again on every keystroke.
                filterData(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // No adapter exists until the first list has loaded.
                if (adapter == null) {
                    return;
                }
                // The first character of the touched label is passed as the section key.
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    // The list has no header rows, so the section position is the row of the first
                    // entry for the touched letter; a position of -1 means no entry has that letter
                    // and nothing moves.
                    sortListView.setSelection(position);
                }
            }
        });
        sortListView = (ListView) findViewById(R.id.ballot_friend_friend_list_listView);
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TextView new_ = (TextView) view.findViewById(R.id.new_);
                // The adapter is told which row was opened before its "new" badge is hidden.
                adapter.setText(position);
                if (new_.isShown()) {
                    new_.setVisibility(View.GONE);
                }
                mIntent = new Intent();
                mIntent.putExtra("friendShip", friendShip);
                mIntent.putExtra("userId", userId);
                // The item comes from the adapter, so the id matches the row shown even while a
                // filter is active.
                mIntent.putExtra("friendId", ((SortName) adapter.getItem(position)).getmFriendId());
                Log.d("打印点击的ID", ((SortName) adapter.getItem(position)).getmFriendId() + "");
                mIntent.setClass(BallotFriendActivity.this, PassBallotFirActivity.class);
                startActivity(mIntent);
            }
        });
        sortListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                Log.d("点击的用户ID", ((SortName) adapter.getItem(position)).getmNickName() + "");
                // Kept so the delete handler can find the same friend in mSortNames after the
                // dialog returns.
                deleteId = ((SortName) adapter.getItem(position)).getmFriendId();
                itemDialog.show();
                // Returning true consumes the long press so the normal click does not follow.
                return true;
            }
        });
    }

    /**
     * 获得服务器返回的json数据，截取#货A-Z的首字母
     *
     * @param tempList
     * @return
     */
    @SuppressLint("DefaultLocale")
    private List<SortName> filledData(List<SortName> tempList) {
        // Returns a new list that holds the same SortName objects, each given its sort letter in
        // place.
        List<SortName> sortNames = new ArrayList<>();
        for (int i = 0; i < tempList.size(); i++) {
            // Uses the first letter of the nickname's pinyin spelling, upper-cased. For example, a
            // spelling starting "zhang" gives "Z", while one starting with a digit or symbol fails
            // the [A-Z] test and gets "#".
            String sortString = characterParser.getSelling(tempList.get(i).getmNickName()).substring(0, 1).toUpperCase();
            if (sortString.matches("[A-Z]")) {
                tempList.get(i).setmSortLetters(sortString.toUpperCase());
            } else {
                tempList.get(i).setmSortLetters("#");
            }
            sortNames.add(tempList.get(i));
        }
        return sortNames;

    }


    /**
     * 基于输入框的即时排序
     *
     * @param filterStr
     */
    private void filterData(String filterStr) {
        List<SortName> filterDateList = new ArrayList<>();
        // Empty text, or the null passed when the box closes, shows the whole SourceDateList.
        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = SourceDateList;
        } else {
            filterDateList.clear();
            for (SortName sortName : SourceDateList) {
                String name = sortName.getmNickName();
                // Keeps a friend if the nickname contains the text anywhere or its pinyin spelling
                // starts with it. For example, "zh" matches by pinyin prefix. Both checks are
                // case-sensitive.
                if (name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name).startsWith(filterStr.toString())) {
                    filterDateList.add(sortName);
                }
            }
        }
        // Filtered results keep pinyin order so the side bar's section positions stay valid.
        Collections.sort(filterDateList, pinyinComparator);
        // Before the first load there is no adapter to update.
        if (adapter != null) {
            adapter.updateListView(filterDateList);
        }
    }

    private void updateData() {

    }

    /**
     * Loading dialog shown during requests; it is not cancellable, so it closes only when a
     * listener dismisses it.
     */
    private void initDialog(Context context) {
        mDialog = new Dialog(context, R.style.MyDialog);
        mDialog.setContentView(R.layout.cusdialog_conn_layout);
        mDialog.setCancelable(false);
    }

    /**
     * Rebuilds the sorted list from mSortNames and swaps in a new adapter, which resets any
     * applied filter.
     */
    public void loadData() {
        SourceDateList = filledData(mSortNames);
        Collections.sort(SourceDateList, pinyinComparator);
        adapter = new SortAdapter(this, SourceDateList);
        sortListView.setAdapter(adapter);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_btn_back:
                finish();
                break;
            case R.id.layout_filtrate:
                CusDialog();
                break;
            case R.id.layout_search:
                // Toggles the local filter box: opening animates it in, focuses it and raises the
                // keyboard; closing reverses this.
                if (mLocalSearch.getVisibility() == View.INVISIBLE) {
                    mLocalSearch.startAnimation(animationIn);
                    mLocalSearch.setFocusable(true);
                    mLocalSearch.setFocusableInTouchMode(true);
                    mLocalSearch.requestFocus();
                    OpenUpSoftKey(mLocalSearch);
                    mLocalSearch.setVisibility(View.VISIBLE);
                } else {
                    // The full list is restored only if text had been typed.
                    if (tempCount > 0) {
                        filterData(null);
                    }
                    ShutDownSoftKey(mLocalSearch);
                    mLocalSearch.startAnimation(animationOut);
                    mLocalSearch.setText("");
                    mLocalSearch.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.item_activity_friend_search_btn_back://返回
                cusDialog.dismiss();
                break;
            case R.id.item_activity_friend_search_btnSearch://搜索
                // Set before the text is checked, so the flag is true even when the query turns
                // out empty.
                isSearch = true;
                mResult = mSearch.getText().toString().trim();
                if (TextUtils.isEmpty(mResult)) {
                    Toast.makeText(this, "搜索内容不能为空！", Toast.LENGTH_SHORT).show();
                } else {
                    if (NetworkHelper.isNetworkConnected(this)) {
                        //=====================拿数据=================================
                        String likeString;
                        try {
                            // URL-encodes the query as UTF-8 so non-ASCII names survive in the
                            // query string; on failure the raw text is used.
                            likeString = URLEncoder.encode(mResult, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            likeString = mResult;
                        }
                        // Server-side search returns at most 15 matches from page 1.
                        getBallotFrienf(Urlhelp.HOST_NAME_APP_NAME + "service/rest/friend/list/" + userId + "/like?likeString=" + likeString + "&friendship=" + 1 + "&pageNo=1&pageSize=15");
                        Log.d("搜索之后执行", "------------------");
                    } else {
                        item_activity_friend_search_judgeNet.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.item_activity_friend_search_tran_textView://取消
                cusDialog.dismiss();
                break;
            case R.id.cusdialog_ballot_friend_delete://删除
                // Scans for the last entry with the long-pressed id; its index is the one removed
                // below.
                for (int i = 0; i < mSortNames.size(); i++) {
                    if (deleteId == mSortNames.get(i).getmFriendId()) {
                        deleteIndex = i;
                    }
                }
                mSortNames.remove(deleteIndex);
                // Rebuilds the sorted list and a new adapter after removal, so a filter typed in
                // the local box no longer applies.
                SourceDateList = filledData(mSortNames);
                Collections.sort(SourceDateList, pinyinComparator);
                adapter = new SortAdapter(this, SourceDateList);
                sortListView.setAdapter(adapter);
                itemDialog.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * 点击搜索按钮弹出Dialog
     */
    public void CusDialog() {
        // A fresh dialog is built on each tap, and the mSearch, tier and tier_text fields are
        // rebound to its views.
        cusDialog = new Dialog(this, R.style.Transparent);
        cusDialog.setContentView(R.layout.item_ballot_friend_search);
        item_activity_friend_search_judgeNet = (LinearLayout) cusDialog.findViewById(R.id.item_activity_friend_search_judgeNet);
        cusDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        mSearch = (ClearEditText) cusDialog.findViewById(R.id.item_activity_friend_search_etSearch);
        mSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the text empties the result list and shows tier_text again, which the
                // next response hides.
                if (s.length() == 0) {
                    if (ballotSearchAdapter != null) {
                        ballotSearchAdapter.deleteData();
                    }
                    tier_text.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        KeyboardLayout mainView = (KeyboardLayout) cusDialog.findViewById(R.id.item_activity_friend_search_parent);
        mainView.setOnkbdStateListener(new KeyboardLayout.onKybdsChangeListener() {
            @Override
            public void onKeyBoardStateChange(int state) {
                // Only stored; no state is handled in the switch.
                mIsHidden = state;
                switch (state) {
                    default:
                        break;
                }
            }
        });
        imageButton = (ImageButton) cusDialog.findViewById(R.id.item_activity_friend_search_btn_back);
        Button button1 = (Button) cusDialog.findViewById(R.id.item_activity_friend_search_btnSearch);
        tier = (ListView) cusDialog.findViewById(R.id.item_activity_friend_search_tran);
        tier.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.d("点击了谁", "呵呵");
                Intent it = new Intent();
                it.setClass(BallotFriendActivity.this, PassBallotFirActivity.class);
                // Position indexes searchNames directly, since the search adapter was built on
                // that list.
                it.putExtra("friendId", searchNames.get(position).getmFriendId());
                it.putExtra("userId", userId);
                it.putExtra("friendShip", friendShip);
                startActivity(it);
                cusDialog.dismiss();
            }
        });
        tier_text = (TextView) cusDialog.findViewById(R.id.item_activity_friend_search_tran_textView);
        // These clicks go to onClick: back and tier_text dismiss the dialog, the button runs the
        // search, and mSearch falls to the default branch.
        imageButton.setOnClickListener(this);
        mSearch.setOnClickListener(this);
        button1.setOnClickListener(this);
        tier_text.setOnClickListener(this);
        cusDialog.show();
        // Raises the keyboard 600 ms after the dialog is shown.
        initTime(mSearch);
    }

    /**
     * 开启输入法
     *
     * @param clearEditText
     */
    private void OpenUpSoftKey(ClearEditText clearEditText) {
        InputMethodManager ims = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        ims.showSoftInput(clearEditText, 0);
    }

    /**
     * 关闭键盘
     *
     * @param editText
     */
    private void ShutDownSoftKey(ClearEditText editText) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * Uses a one-shot Timer, so showSoftInput runs on the Timer's thread rather than the UI
     * thread.
     */
    private void initTime(final EditText editText) {
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) editText.getContext().getSystemService(INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(editText, 0);
            }
        }, 600);
    }

    /**
     * Long-press dialog holding the delete action; tapping outside dismisses it without deleting.
     */
    private void initItemDialog(Context context) {
        itemDialog = new Dialog(context, R.style.MyDialog);
        itemDialog.setContentView(R.layout.cusdialog_ballot_friend);
        TextView textdelete = (TextView) itemDialog.findViewById(R.id.cusdialog_ballot_friend_delete);
        textdelete.setOnClickListener(this);
        itemDialog.setCancelable(true);
    }

    /**
     * Bridge callback that removes a friend by nickname.
     */
    @Override
    public void getBallotPosition(String userName) {
        updateData(userName);
    }

    private void updateData(String userName) {
        for (int i = 0; i < mSortNames.size(); i++) {
            // Nickname match ignores case, and the last match in the list wins.
            if (userName.equalsIgnoreCase(mSortNames.get(i).getmNickName())) {
                mIndex = i;
            }
        }
        mSortNames.remove(mIndex);
        SourceDateList = filledData(mSortNames);
        Collections.sort(SourceDateList, pinyinComparator);
        // Reuses the existing adapter instead of creating one, so the list must have loaded first
        // or adapter is null.
        adapter.updateListView(SourceDateList);
    }

    @Override
    public void isShow(boolean flag) {
    }

    /**
     * Fetches each given URL in order on a background thread. onPostExecute parses result[0] as
     * the list and result[1] for the new-friend count, so it expects two URLs.
     */
    class MyAsyncTask extends AsyncTask<String, Void, String[]> {
        private Context mContext;

        public MyAsyncTask(Context context) {
            this.mContext = context;
        }

        @Override
        protected String[] doInBackground(String... params) {
            for (int i = 0; i < params.length; i++) {
                Log.d("打印地址", params[i]);
                mResultString[i] = HttpClientHelper.getFriend(params[i], mContext);
            }
            return mResultString;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The loading dialog is rebuilt with the task's context before being shown.
            initDialog(mContext);
            mDialog.show();
        }

        @Override
        protected void onPostExecute(String[] result) {
            super.onPostExecute(result);
            Log.d("打印返回的JSON数据", result[0]);
            mDialog.dismiss();
            if (!isSearch) {
                mRelativeLayout.setVisibility(View.VISIBLE);
                mSortNames = JsonHelper.getSortNameList(result[0]);
                // The count of new friends is kept in BtoNew.
                BtoNew = JsonHelper.getBallotFriendList(result[1]).getmNewFriendCount();
                loadData();
            } else {
                tier_text.setVisibility(View.GONE);
                searchNames = JsonHelper.getSortNameList(result[0]);
                ballotSearchAdapter = new BallotSearchAdapter(BallotFriendActivity.this, searchNames);
                tier.setAdapter(ballotSearchAdapter);
            }
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //当activity被销毁时同时取消这个activity持有的所有请求
        mRequestQueue.cancelAll(this);
    }
}
