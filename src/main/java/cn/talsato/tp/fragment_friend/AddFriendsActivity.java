/*
 * Loads the signed-in user's phone-contact list from the server with a Volley GET and parses the
 * JSON "data" array into Phone objects. Each contact gets an A–Z or "#" section letter from its
 * pinyin, the list is sorted with ContactPinyinComparator, and ContactAdapter shows it in the
 * ListView. A search box, toggled by the search icon, filters the list on every keystroke. The
 * adapter reports a row through the Call callback, which stores that row's TextView and position.
 * When a broadcast with the SMS-send action arrives, myReceive uses those stored values to mark
 * the row.
 */
package cn.talsato.tp.fragment_friend;

import cn.talsato.tp.url.Urlhelp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.talsato.tp.R;
import cn.talsato.tp.adapter.ContactAdapter;
import cn.talsato.tp.commonality.HttpClientHelper;
import cn.talsato.tp.model.Phone;
import cn.talsato.tp.sortlist.CharacterParser;
import cn.talsato.tp.tools.StringUtil;
import cn.talsato.tp.widget.ClearEditText;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddFriendsActivity extends Activity implements View.OnClickListener {
    /**
     * Full sorted contact list once loadData runs. filterData filters from it, and item clicks
     * index into it by position.
     */
    private List<Phone> SourceDateList = new ArrayList<Phone>();
    private ClearEditText Group_ClearEditText;
    private CharacterParser characterParser;
    private ContactPinyinComparator pinyinComparator;
    private SharedPreferences preferences;
    private RequestQueue mRequestQueue;
    private String nickName;
    private String url;
    private List<Phone> sortNames;
    private ContactAdapter mAdapter;
    private Animation animationIn, animationOut;
    private int userId;
    private TextView title;
    private ListView mListView;
    private ImageView mBack, mSetting, mSearch;
    private Phone sortName;
    /**
     * Action string that the receiver registered in onStart listens for, carrying the SMS-send
     * result.
     */
    private static final String ACTION_SMS_SEND = "lab.sodino.sms.send";
    private myReceive receive;
    private TextView mText;
    /**
     * Length of the search text at its last change. The search toggle uses it to decide whether to
     * restore the full list when hiding the box.
     */
    private int tempCount;
    private int position;
    private Dialog mDialog;
    /**
     * The adapter calls settext for a row. The TextView and position are kept so myReceive can
     * update that row when the send result arrives, so the receiver depends on settext having run
     * first.
     */
    private Call call = new Call() {
        @Override
        public void settext(TextView mText, int position) {
            AddFriendsActivity.this.mText = mText;
            AddFriendsActivity.this.position = position;
        }
    };


    public static interface Call {
         void settext(TextView mText, int position);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.group);
        mRequestQueue = Volley.newRequestQueue(this); // 获取Volley中的队列
        init(); // 初始化控件和数据
        // Must follow init, because the request uses url and mDialog, which init sets.
        getAddFriends();
    }

    private void getAddFriends() {
        mDialog.show();
        /**
         * GET方法在Volley中（成功，失败）的加载
         */
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                StringUtil.getHeadPort(this), new Response.Listener<String>() {
            @Override
            public void onResponse(String arg0) {
                try {
                    mDialog.dismiss();
                    // getPhone returns null when the "data" array is empty, so the list is left
                    // unchanged. Malformed JSON throws and is only printed, which also leaves the
                    // list unchanged.
                    sortNames = getPhone(arg0);
                    if (sortNames != null)
                        loadData(); // 从Data到Adapter的过渡
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                mDialog.dismiss();
                Toast.makeText(AddFriendsActivity.this, "加载失败，请重试！",
                        Toast.LENGTH_LONG).show();
            }
        });
        // 5000 ms timeout, 1 retry, backoff multiplier 1.0, so the retry also waits 5000 ms.
        DefaultRetryPolicy policy = new DefaultRetryPolicy(5000, 1, 1.0f);
        stringRequest.setRetryPolicy(policy);
        stringRequest.setTag(this);

        mRequestQueue.add(stringRequest);
        mRequestQueue.start();

    }

    // 初始化 的初始话方法
    public void init() {
        //得到存储的数据方法
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new ContactPinyinComparator();
        preferences = getSharedPreferences("accountInfo", MODE_PRIVATE);
        // The URL is built from the saved userId, which is -1 if no account info is stored.
        userId = preferences.getInt("userId", -1);
        nickName = preferences.getString("nickName", null);
        // A page size of 10000 fetches the whole list in a single page.
        url = Urlhelp.HOST_NAME_APP_NAME + "service/rest/phoneNumList/list/" + userId
                + "/new?pageNo=1&pageSize=10000";
        // 找到控件进行数据的填充
        title = (TextView) findViewById(R.id.Group_title_g);
        title.setText("通讯录好友");

        Group_ClearEditText = (ClearEditText) findViewById(R.id.Group_ClearEditText);

        Group_ClearEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Filters on each keystroke. An empty string makes filterData show the full list
                // again.
                if(s != null) {
                    tempCount = s.length();
                    filterData(s.toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mBack = (ImageView) findViewById(R.id.Group_back);
        mBack.setOnClickListener(this);
        mSetting = (ImageView) findViewById(R.id.Group_setting);
        mSetting.setOnClickListener(this);
        mSearch = (ImageView) findViewById(R.id.Group_search);
        mSearch.setOnClickListener(this);
        mListView = (ListView) findViewById(R.id.Group_listView);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Indexes SourceDateList with the clicked row's position.
                sortName = SourceDateList.get(position);
            }
        });
        animationIn = AnimationUtils.loadAnimation(this,
                R.anim.avatar_animation_right_in);
        animationOut = AnimationUtils.loadAnimation(this,
                R.anim.avatar_animation_right_out);
        receive = new myReceive(); // 用于接收短信发送结果
        initDialog(this);
    }

    @Override
    public void onClick(View v) { // 点击产生的事件重写
        switch (v.getId()) {
            case R.id.Group_back:
                finish();
                break;
            case R.id.Group_setting:
                Intent intent = new Intent(AddFriendsActivity.this,
                        addFriendAdd.class);
                startActivity(intent);
                break;
            case R.id.Group_search:
                // When the box is hidden, it slides in and the keyboard is requested after 400 ms
                // through initTime. Otherwise the full list is restored, the keyboard is hidden,
                // the text is cleared and the box is hidden again.
                if (Group_ClearEditText.getVisibility() == View.INVISIBLE) {
                    Group_ClearEditText.startAnimation(animationIn);
                    Group_ClearEditText.setVisibility(View.VISIBLE);
                    initTime(Group_ClearEditText);
                } else {
                    // filterData(null) takes the empty-filter branch and hands the whole source
                    // list back to the adapter.
                    if (tempCount > 0) {
                        filterData(null);
                    }
                    ShutDownSoftKey(Group_ClearEditText);
                    Group_ClearEditText.startAnimation(animationOut);
                    Log.d("contnet", Group_ClearEditText.getText().toString());
                    if (!"".equals(Group_ClearEditText.getText().toString()))
                        Group_ClearEditText.setText("");
                    Group_ClearEditText.setVisibility(View.INVISIBLE);
                }
                break;
        }
    }


    // 进行数据的加载
    public void loadData() {
        // filledData sets the section letter on the same Phone objects and returns them in a new
        // list, in the server's order.
        SourceDateList = filledData(sortNames);
        // 根据a-z进行排序源数据
        Collections.sort(SourceDateList, pinyinComparator);
        mAdapter = new ContactAdapter(this, SourceDateList, call,nickName);
        mListView.setAdapter(mAdapter);
    }
    private void filterData(String filterStr) {
        List<Phone> filterDateList = new ArrayList<Phone>();

        // For an empty filter the source list itself is used, so the sort below re-sorts
        // SourceDateList in place.
        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = SourceDateList;
        } else {
            filterDateList.clear();
            for (Phone sortModel : SourceDateList) {
                String name = sortModel.getPhoneName();
                // A contact matches when the raw name contains the text, or its pinyin starts with
                // it. Both checks are case-sensitive. For example, typing "zh" matches a name
                // whose pinyin is "zhangsan".
                if (name.indexOf(filterStr.toString()) != -1
                        || characterParser.getSelling(name).startsWith(
                        filterStr.toString())) {
                    filterDateList.add(sortModel);
                }
            }
        }

        // 根据a-z进行排序
        if (filterDateList == null || mAdapter == null)
            return;
        // The match order follows the source list, but sorting keeps each section's contacts
        // together.
        Collections.sort(filterDateList, pinyinComparator);
        // mAdapter only exists after loadData has run. Typing before the data arrives returns
        // above.
        mAdapter.updateListView(filterDateList);
    }

    @SuppressLint("DefaultLocale")
    private List<Phone> filledData(List<Phone> sortNames) {
        List<Phone> mSortList = new ArrayList<Phone>();

        for (int i = 0; i < sortNames.size(); i++) {
            String pinyin = characterParser.getSelling(sortNames.get(i)
                    .getPhoneName());
            // Only the first pinyin letter picks the section. Anything outside A-Z goes under "#".
            // An empty pinyin string also goes under "#".
            String sortString = pinyin.length() > 0 ? pinyin.substring(0, 1).toUpperCase() : "#";
            // For example, pinyin "zhangsan" gives "Z", which matches, so the contact is filed
            // under Z. Pinyin "123" gives "1", which does not match, so it is filed under "#".
            if (sortString.matches("[A-Z]")) {
                sortNames.get(i).setmSortLetters(sortString.toUpperCase());
            } else {
                sortNames.get(i).setmSortLetters("#");
            }
            mSortList.add(sortNames.get(i));
        }
        return mSortList;

    }

    private void OpenUpSoftKey() { // 开启软件盘
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void ShutDownSoftKey(ClearEditText clearEditText2) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(clearEditText2.getWindowToken(), 0);
    }

    /**
     * java.util.Timer runs the task once on its own thread after a 400 ms delay.
     */
    private void initTime(final EditText editText) {
        Timer time = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) editText
                        .getContext().getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(editText, 0);
            }
        };
        time.schedule(task, 400);
    }

    private void initDialog(Context context) {
        mDialog = new Dialog(context, R.style.MyDialog);
        mDialog.setContentView(R.layout.dialog);
        // The loading dialog can be dismissed with Back. The request then keeps running, and the
        // response still calls dismiss and loads the data.
        mDialog.setCancelable(true);
    }

    // 异步加载通讯录好友
    class MyAsyncTask extends AsyncTask<String, Integer, String> {
        @Override
        protected String doInBackground(String... params) {
            String mString = HttpClientHelper.loadTextFromURL(params[0],
                    AddFriendsActivity.this);
            return mString;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mDialog.show();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                mDialog.dismiss();
                sortNames = getPhone(result);
                if (sortNames != null)
                    loadData(); // 从Data到Adapter的过渡
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }
    /**
     * Builds one Phone for each element of the "data" array. It throws JSONException when the text
     * is not a JSON object or has no "data" array. It returns null rather than an empty list when
     * the array is empty, so callers check for null.
     */
    public List<Phone> getPhone(String string) throws JSONException {
        JSONObject object = new JSONObject(string);
        List<Phone> mList = new ArrayList<Phone>();
        if (object != null) {
            JSONArray mArray = object.getJSONArray("data");
            if (mArray.length() > 0) {
                for (int i = 0; i < mArray.length(); i++) {
                    Phone mPhone = new Phone(mArray.getJSONObject(i));
                    mList.add(mPhone);
                }
                return mList;
            }
        }
        return null;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registers myReceive for the SMS-send action each time the activity starts.
        IntentFilter SEND_SMS_FILTER = new IntentFilter();
        SEND_SMS_FILTER.addAction(ACTION_SMS_SEND);
        registerReceiver(receive, SEND_SMS_FILTER);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receive);
        // Cancels only requests tagged with this activity. The request built in getAddFriends is
        // tagged with it.
        mRequestQueue.cancelAll(this);
    }

    public class myReceive extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The result code is set by whoever sends the broadcast. RESULT_OK marks the stored
            // row as done: its text is disabled and turned black, and the adapter records the
            // state at that position. Any other code only shows a retry toast.
            switch (getResultCode()) {
                case Activity.RESULT_OK:
                    mText.setEnabled(false);
                    mText.setTextColor(Color.BLACK);
                    // Recording the state in the adapter lets it reproduce the disabled look when
                    // the row's view is recycled.
                    mAdapter.putState(position);
                    break;
                default:
                    Toast.makeText(AddFriendsActivity.this, "发送失败，请重新发送！",
                            Toast.LENGTH_LONG).show();
                    break;
            }
        }
    }
}
