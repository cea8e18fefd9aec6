/*
 * Shows the organization accounts a user follows as a list sorted by pinyin initial, with a letter
 * side bar, a local filter field and a pop-up dialog that searches all organizations on the
 * server. onCreate builds the views and, when online, issues a Volley GET; the response is parsed
 * into mOrgFriends, and loadData tags each entry with filledData, sorts it with PinyinComparator
 * and binds an OrgFriendAdapter. The same response handler also serves the server search: once the
 * dialog's search button sets isSearch, results go to searchNames and the dialog's list instead.
 * Follow and unfollow changes made elsewhere arrive through the ActivityCallBridge callback, which
 * rebuilds SourceDateList and refreshes the existing adapter.
 */
package cn.talsato.tp.fragment_friend;

import cn.talsato.tp.url.Urlhelp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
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
import cn.talsato.tp.adapter.BallotOrgAdapter;
import cn.talsato.tp.adapter.OrgFriendAdapter;
import cn.talsato.tp.commonality.HttpClientHelper;
import cn.talsato.tp.commonality.JsonHelper;
import cn.talsato.tp.commonality.NetworkHelper;
import cn.talsato.tp.cusinterface.ActivityCallBridge;
import cn.talsato.tp.model.OrgFriend;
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
import java.util.Comparator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 企业号界面
 */
public class CompanyActivity extends Activity implements View.OnClickListener, ActivityCallBridge.UpadteDataCallback {
    /**
     * mSearch is the query field inside the search dialog and is assigned only when CusDialog
     * runs; mLocalSearch filters the list that is already loaded.
     */
    @SuppressWarnings("rawtypes")
    private ClearEditText mSearch, mLocalSearch;
    private ListView sortListView;
    private SideBar sideBar;
    private TextView dialog;

    /**
     * mOrgFriends holds the followed organizations parsed from the server, and upDateData and the
     * delete action edit it in place.
     */
    private List<OrgFriend> mOrgFriends = new ArrayList<>();
    /**
     * Holds the latest server search result; the dialog's item clicks index into it by position.
     */
    private List<OrgFriend> searchNames = new ArrayList<>();
    private List<OrgFriend> tempNames = new ArrayList<>();
    /**
     * The tagged and sorted list the adapter shows, and the base list that filterData narrows.
     */
    private List<OrgFriend> SourceDateList = new ArrayList<>();

    private CharacterParser characterParser;
    private PinyinComparator pinyinComparator;
    private ImageView mBtnBack;
    private ImageView mBtnSearch;

    private Intent mIntent;
    private int userId;

    private Animation animationIn, animationOut;

    private int deleteIndex;
    private int deleteId;
    private int mIndex;

    private int newFriendCount = 0;

    private BallotOrgAdapter ballotOrgAdapter;
    private Dialog cusDialog;

    private OrgFriendAdapter adapter;

    private ClearEditText editText;
    private ImageButton imageButton;
    private ListView tier;
    private TextView tier_text;
    private TextView titleView;
    private LinearLayout ballot_friend_myfriend_judgeNet;
    private LinearLayout item_activity_friend_search_judgeNet;

    private Dialog itemDialog;
    /**
     * Starts false, so the first response fills the main list; no shown code resets it, so after a
     * dialog search every later getComPany response goes to the dialog list.
     */
    private boolean isSearch;
    private Dialog mDialog;

    private RequestQueue mRequestQueue; // 请求队列
    private int isFriendId;

    private int mIsHidden; // 键盘行为状态

    private String mResult; // 搜索关键字
    private ImageView layout_filtrate;// 搜索图标
    /**
     * Length of the local filter text after its last change; collapsing the filter uses it to
     * decide whether the full list must be restored.
     */
    private int tempCount;// 输入字符长度
    private RelativeLayout mRelativeLayout;
    private ActivityCallBridge bridge;

    /**
     * 创建界面
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ballot_company);
        mRequestQueue = Volley.newRequestQueue(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // initViews must run before getComPany, because it creates mDialog, which the request
        // shows, and reads userId, which the URL embeds.
        initViews();
        // With no connection nothing is requested and only the offline notice is shown; only a
        // successful non-search response makes the list container visible.
        if (NetworkHelper.isNetworkConnected(this))
            getComPany(Urlhelp.HOST_NAME_APP_NAME + "service/rest/org/like/" + userId + "?pageNo=1&pageSize=100");
        else {
            ballot_friend_myfriend_judgeNet.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the non-cancelable progress dialog, then queues a GET with headers from
     * StringUtil.getHeadPort; Volley runs both callbacks on the main thread, and each one
     * dismisses the dialog.
     */
    private void getComPany(String url) {
        mDialog.show();
        StringRequest sq = new StringRequest(Request.Method.GET, url, StringUtil.getHeadPort(this), new Response.Listener<String>() {

            @Override
            public void onResponse(String result) {
                Log.d("GROUP_VOLLEY", result);
                mDialog.dismiss();
                if (result != null) {
                    // The target list depends on isSearch when the response arrives, not when the
                    // request was sent.
                    if (!isSearch) {
                        mRelativeLayout.setVisibility(View.VISIBLE);
                        // Replaces the followed list wholesale; loadData then builds a new adapter
                        // over it.
                        mOrgFriends = JsonHelper.getOrgFirendList(result);
                        loadData();
                    } else {
                        // The notice is hidden first and shown again only for an empty result,
                        // e.g. a query with no matches parses to size 0 and the notice reappears.
                        tier_text.setVisibility(View.GONE);
                        searchNames = JsonHelper.getOrgFirendList(result);
                        if (searchNames.size() == 0) {
                            Log.d("进来了么？----------------------", "------------------------");
                            tier_text.setVisibility(View.VISIBLE);
                        }
                        ballotOrgAdapter = new BallotOrgAdapter(CompanyActivity.this, searchNames);
                        tier.setAdapter(ballotOrgAdapter);
                    }
                } else {
                    Toast.makeText(CompanyActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                }

            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("GROUP_VOLLEY", "" + error);
                mDialog.dismiss();
                Toast.makeText(CompanyActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
            }

        });
        // 5000 ms initial timeout, with Volley's default retry count and backoff multiplier.
        sq.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Tagging with the activity lets onDestroy cancel every request still pending for this
        // screen.
        sq.setTag(this);
        mRequestQueue.add(sq);
        mRequestQueue.start();
    }

    private void initViews() {
        // Both dialogs are created first so that getComPany and the delete action can use them.
        initItemDialog(this);
        initDialog(this);
        // Defaults to -1 when the launching intent has no userId; the value goes straight into the
        // followed-list URL and is passed on to OrgDetailsActivity.
        userId = getIntent().getIntExtra("userId", -1);
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
        animationIn = AnimationUtils.loadAnimation(this, R.anim.avatar_animation_right_in);
        animationOut = AnimationUtils.loadAnimation(this, R.anim.avatar_animation_right_out);
        bridge = ActivityCallBridge.getInstance();
        // Registers this activity as the bridge's update callback, so follow-state changes made on
        // other screens reach upadtedata.
        bridge.setmUpadteDataCallback(this);
        layout_filtrate = (ImageView) findViewById(R.id.layout_filtrate);
        layout_filtrate.setOnClickListener(this);
        mLocalSearch = (ClearEditText) findViewById(R.id.layout_editTEXT);
        mLocalSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Recording the length lets the collapse action know whether a filter is applied.
                tempCount = s.length();
                filterData(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        ballot_friend_myfriend_judgeNet = (LinearLayout) findViewById(R.id.ballot_friend_myfriend_judgeNet);
        titleView = (TextView) findViewById(R.id.layout_title);
        titleView.setText("企业号");

        mRelativeLayout = (RelativeLayout) findViewById(R.id.ballot_friend_company_container);
        mBtnBack = (ImageView) findViewById(R.id.layout_btn_back);
        mBtnBack.setOnClickListener(this);
        mBtnSearch = (ImageView) findViewById(R.id.layout_search);
        mBtnSearch.setOnClickListener(this);
        sideBar = (SideBar) findViewById(R.id.ballot_friend_company_sidrbar);
        dialog = (TextView) findViewById(R.id.ballot_friend_company_dialog);
        sideBar.setTextView(dialog);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String str) {
                // Touches before the first successful load have no adapter to query, so they are
                // ignored.
                if (adapter == null) {
                    return;
                }
                // The section is the first character of the touched label; -1 means no entry
                // matched, and the list stays where it is.
                int position = adapter.getPositionForSection(str.charAt(0));
                if (position != -1) {
                    sortListView.setSelection(position);
                }
            }
        });

        sortListView = (ListView) findViewById(R.id.ballot_friend_company_listView);
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mIntent = new Intent();
                // Reads the item from the adapter rather than SourceDateList, so the position
                // matches the filtered list on screen.
                mIntent.putExtra("orgId", ((OrgFriend) adapter.getItem(position)).getmId());
                // Unlike the search dialog's item click, this path also passes friendShip.
                mIntent.putExtra("friendShip", 3);
                mIntent.putExtra("userId", userId);
                mIntent.putExtra("sponsorType", 2);
                mIntent.setClass(CompanyActivity.this, OrgDetailsActivity.class);
                startActivity(mIntent);

            }
        });

        BitmapFactory.decodeResource(getResources(), R.drawable.new_friend);
        BitmapFactory.decodeResource(getResources(), R.drawable.more_friend);
    }

    /**
     * 为ListView填充数据
     *
     * @param data
     * @return
     */
    @SuppressLint("DefaultLocale")
    private List<OrgFriend> filledData(List<OrgFriend> data) {
        // Sets each OrgFriend's sort letter in place and returns a new list that holds the same
        // objects in their original order.
        List<OrgFriend> mSortList = new ArrayList<>();

        for (int i = 0; i < data.size(); i++) {
            String pinyin = characterParser.getSelling(data.get(i).getmName());
            // Example: a name whose pinyin starts with "b" gets "B"; a name whose pinyin starts
            // with a digit or symbol gets "#", which PinyinComparator sorts last.
            String sortString = pinyin.substring(0, 1).toUpperCase();
            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                data.get(i).setmSortLetters(sortString.toUpperCase());
            } else {
                data.get(i).setmSortLetters("#");
            }
            mSortList.add(data.get(i));
        }

        return mSortList;

    }

    /**
     * 根据输入框中的值来过滤数据并更新ListView
     *
     * @param filterStr
     */
    private void filterData(String filterStr) {
        // A null or empty query shows all of SourceDateList; in that case the sort below reorders
        // SourceDateList itself.
        List<OrgFriend> filterDateList = new ArrayList<>();

        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = SourceDateList;
        } else {
            filterDateList.clear();
            for (OrgFriend sortModel : SourceDateList) {
                String name = sortModel.getmName();
                // A match is either the query appearing anywhere in the name or the name's full
                // pinyin starting with the query; e.g. "zh" matches a name whose pinyin is
                // "zhongguo" by prefix.
                if (name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name).startsWith(filterStr.toString())) {
                    filterDateList.add(sortModel);
                }
            }
        }

        // 根据a-z进行排序
        Collections.sort(filterDateList, pinyinComparator);
        // Before the first load there is no adapter, so typing only builds the list and nothing is
        // displayed.
        if (adapter != null) {
            adapter.updateListView(filterDateList);
        }
    }

    /**
     * 用来更新数据的方法
     *
     * @param userName   名称
     * @param headPicUrl 头像路径
     * @param flag       true为删除，否者为添加
     * @param orgId      新关注的企业号ID
     */
    private void upDateData(String userName, String headPicUrl, boolean flag, int orgId) {
        // A removal finds the entry by case-insensitive name; when names repeat, the last match
        // wins.
        if (flag) {
            for (int i = 0; i < mOrgFriends.size(); i++) {
                if (userName.equalsIgnoreCase(mOrgFriends.get(i).getmName())) {
                    mIndex = i;
                }
            }
            mOrgFriends.remove(mIndex);
        } else {
            Log.d("打印添加关注后的名称", userName + ":" + headPicUrl);
            // A new entry carries only name, portrait and id; filledData assigns its sort letter
            // below.
            OrgFriend orgFriend = new OrgFriend();
            orgFriend.setmName(userName);
            orgFriend.setmPortrait(headPicUrl);
            orgFriend.setmId(orgId);
            mOrgFriends.add(orgFriend);
        }
        // Rebuilding SourceDateList drops any active local filter; the existing adapter is updated
        // rather than replaced.
        SourceDateList = filledData(mOrgFriends);
        Collections.sort(SourceDateList, pinyinComparator);
        adapter.updateListView(SourceDateList);
    }

    // 初始化dialog
    private void initDialog(Context context) {
        // Non-cancelable, so back presses cannot close it; only the response callbacks dismiss it.
        mDialog = new Dialog(context, R.style.MyDialog);
        mDialog.setContentView(R.layout.cusdialog_conn_layout);
        mDialog.setCancelable(false);
    }

    /**
     * Runs after each non-search response and creates a fresh adapter, so the side bar and item
     * clicks always refer to the newest list.
     */
    public void loadData() {
        SourceDateList = filledData(mOrgFriends);
        // 根据a-z进行排序源数据
        Collections.sort(SourceDateList, pinyinComparator);
        adapter = new OrgFriendAdapter(CompanyActivity.this, SourceDateList);
        sortListView.setAdapter(adapter);
    }

    /**
     * 处理点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_btn_back:
                finish();
                break;
            case R.id.cusdialog_ballot_friend_delete:
                // Matches entries by id, unlike upDateData, which matches by name.
                for (int i = 0; i < mOrgFriends.size(); i++) {
                    if (deleteId == mOrgFriends.get(i).getmId()) {
                        deleteIndex = i;
                    }
                }
                mOrgFriends.remove(deleteIndex);
                SourceDateList = filledData(mOrgFriends);
                Collections.sort(SourceDateList, pinyinComparator);
                // Unlike upDateData, this path replaces the adapter instead of updating it.
                adapter = new OrgFriendAdapter(CompanyActivity.this, SourceDateList);
                sortListView.setAdapter(adapter);
                itemDialog.dismiss();
                break;
            case R.id.layout_search:
                // 展开或收起本地搜索框
                if (mLocalSearch.getVisibility() == View.INVISIBLE) {
                    mLocalSearch.startAnimation(animationIn);
                    mLocalSearch.setVisibility(View.VISIBLE);
                    initTime(mLocalSearch);
                } else {
                    // The full list is restored only when text was typed, because filterData(null)
                    // shows all of SourceDateList.
                    if (tempCount > 0) {
                        filterData(null);
                    }
                    ShutDownSoftKey(mLocalSearch);
                    mLocalSearch.startAnimation(animationOut);
                    // Clearing the text fires onTextChanged again, which calls filterData with an
                    // empty query as well.
                    mLocalSearch.setText("");
                    mLocalSearch.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.layout_filtrate:
                CusDialog();
                break;
            case R.id.item_activity_friend_search_btn_back:
                // 收起键盘
                shutDownSoftKey();
                cusDialog.dismiss();
                break;
            case R.id.item_activity_friend_search_btnSearch:
                // Set before validation, so even an empty query switches later responses to the
                // dialog list.
                isSearch = true;
                tier_text.setVisibility(View.GONE);
                mResult = mSearch.getText().toString().trim();
                if (TextUtils.isEmpty(mResult)) {
                    Toast.makeText(CompanyActivity.this, "搜索内容不能为空！", Toast.LENGTH_SHORT).show();
                } else {
                    if (NetworkHelper.isNetworkConnected(this)) {
                        try {
                            // UTF-8 encoding keeps Chinese and special characters valid inside the
                            // likeValue query parameter.
                            mResult = URLEncoder.encode(mResult, "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        getComPany(Urlhelp.HOST_NAME_APP_NAME + "service/rest/org/like/all?pageNo=1&pageSize=100&likeValue=" + mResult);
                        Log.d("搜索之后执行", "------------------");
                    } else {
                        item_activity_friend_search_judgeNet.setVisibility(View.VISIBLE);
                    }
                }

                break;
            case R.id.item_activity_friend_search_tran_textView:
                shutDownSoftKey();
                cusDialog.dismiss();
                break;

            default:
                break;
        }
    }

    // 手动创建的搜索小窗口
    @SuppressWarnings("rawtypes")
    public void CusDialog() {
        // Builds a new dialog each time the filter icon is pressed and rebinds mSearch, tier,
        // tier_text and the offline notice to it, so onClick always works on the newest dialog.
        cusDialog = new Dialog(this, R.style.Transparent);
        cusDialog.setContentView(R.layout.item_ballot_friend_search);
        Window window = cusDialog.getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mSearch = (ClearEditText) cusDialog.findViewById(R.id.item_activity_friend_search_etSearch);
        item_activity_friend_search_judgeNet = (LinearLayout) cusDialog.findViewById(R.id.item_activity_friend_search_judgeNet);
        mSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the query empties the earlier results and shows the notice text again.
                if (s.length() == 0) {
                    if (ballotOrgAdapter != null) {
                        ballotOrgAdapter.deleteData();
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
                mIsHidden = state;
            }
        });

        imageButton = (ImageButton) cusDialog.findViewById(R.id.item_activity_friend_search_btn_back);
        Button button1 = (Button) cusDialog.findViewById(R.id.item_activity_friend_search_btnSearch);
        tier = (ListView) cusDialog.findViewById(R.id.item_activity_friend_search_tran);
        tier.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent it = new Intent();
                it.setClass(CompanyActivity.this, OrgDetailsActivity.class);
                Log.d("==要传过去的打印ID2", searchNames.get(position).getmId() + "  !");
                // Indexes searchNames directly, so positions must match the list given to the
                // current BallotOrgAdapter.
                it.putExtra("orgId", searchNames.get(position).getmId());
                it.putExtra("userId", userId);
                it.putExtra("sponsorType", 2);
                startActivity(it);
                cusDialog.dismiss();
            }
        });
        tier_text = (TextView) cusDialog.findViewById(R.id.item_activity_friend_search_tran_textView);
        // All of these clicks go to onClick, which routes them by view id.
        imageButton.setOnClickListener(this);
        mSearch.setOnClickListener(this);
        button1.setOnClickListener(this);
        tier_text.setOnClickListener(this);
        cusDialog.show();
        initTime(mSearch);
    }

    // 收起键盘
    private void shutDownSoftKey() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard's current state instead of hiding it outright.
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    // 打开键盘
    private void initTime(final EditText editText) {
        // Each call creates a new Timer; the task runs 400 ms later on the Timer's thread, after
        // the field has been shown, and then requests the keyboard.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) editText.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(editText, 0);
            }
        }, 400);
    }

    private void initItemDialog(Context context) {
        itemDialog = new Dialog(context, R.style.MyDialog);
        itemDialog.setContentView(R.layout.cusdialog_ballot_friend);
        TextView textdelete = (TextView) itemDialog.findViewById(R.id.cusdialog_ballot_friend_delete);
        // The delete entry is handled in onClick by id; because the dialog is non-cancelable, that
        // handler is what closes it.
        textdelete.setOnClickListener(this);
        itemDialog.setCancelable(false);
    }

    @Override
    public void upadtedata(String userName, String headPicUrl, boolean flag, int orgId) {
        // flag true removes the entry named userName; false appends a new entry with orgId.
        upDateData(userName, headPicUrl, flag, orgId);
    }

    private void ShutDownSoftKey(ClearEditText editText) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Unlike shutDownSoftKey, this hides the keyboard for the given field's window outright.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);

    }

    /**
     * Handles results the same way as getComPany's listener but fetches through
     * HttpClientHelper.getFriend on a background thread; onPreExecute and onPostExecute run on the
     * main thread and open and close the progress dialog around the fetch.
     */
    class MyAsyncTask extends AsyncTask<String, Void, String> {
        private Context mContext;

        public MyAsyncTask(Context context) {
            mContext = context;
        }

        @Override
        protected String doInBackground(String... params) {
            Log.d("打印地址", params[0]);
            String result = HttpClientHelper.getFriend(params[0], mContext);
            Log.d("打印结果", result);
            return result;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mDialog.show();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.d("打印返回的JSON数据", result);
            mDialog.dismiss();
            if (result != null) {
                if (!isSearch) {
                    mRelativeLayout.setVisibility(View.VISIBLE);
                    mOrgFriends = JsonHelper.getOrgFirendList(result);
                    loadData();
                } else {
                    tier_text.setVisibility(View.GONE);
                    searchNames = JsonHelper.getOrgFirendList(result);
                    if (searchNames.size() == 0) {
                        Log.d("进来了么？----------------------", "------------------------");
                        tier_text.setVisibility(View.VISIBLE);
                    }
                    ballotOrgAdapter = new BallotOrgAdapter(CompanyActivity.this, searchNames);
                    tier.setAdapter(ballotOrgAdapter);
                }
            } else {
                Toast.makeText(CompanyActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Orders entries by sort letter, with "@" first and "#" last; e.g. "A" against "#" returns -1
     * in the second branch and "#" against "B" returns 1. Equal letters tie, and Collections.sort
     * is stable, so tied entries keep their input order.
     */
    class PinyinComparator implements Comparator<OrgFriend> {

        public int compare(OrgFriend o1, OrgFriend o2) {
            if (o1.getmSortLetters().equals(o2.getmSortLetters())) {
                return 0;
            } else if (o1.getmSortLetters().equals("@") || o2.getmSortLetters().equals("#")) {
                return -1;
            } else if (o1.getmSortLetters().equals("#") || o2.getmSortLetters().equals("@")) {
                return 1;
            } else {
                return o1.getmSortLetters().compareTo(o2.getmSortLetters());
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the requests tagged in getComPany so their callbacks do not touch views after
        // the activity is gone, then stops the queue's dispatchers.
        mRequestQueue.cancelAll(this);
        mRequestQueue.stop();
    }
}
