package cn.talsato.tp.fragment_friend;

import cn.talsato.tp.url.Urlhelp;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.talsato.tp.R;
import cn.talsato.tp.adapter.BallotSearchAdapter;
import cn.talsato.tp.commonality.HttpClientHelper;
import cn.talsato.tp.commonality.JsonHelper;
import cn.talsato.tp.commonality.NetworkHelper;
import cn.talsato.tp.data.FriendsListHelper;
import cn.talsato.tp.fragment.MainFragment2;
import cn.talsato.tp.model.BallotFriendContainer;
import cn.talsato.tp.model.BalloteFriend;
import cn.talsato.tp.model.OrgFriend;
import cn.talsato.tp.model.SortName;
import cn.talsato.tp.req.Coder;
import cn.talsato.tp.tools.HNZLog;
import cn.talsato.tp.tools.SharedPreference;
import cn.talsato.tp.widget.ClearEditText;
import cn.talsato.tp.widget.KeyboardLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chatuidemo.activity.ChatActivity;
import com.umeng.analytics.MobclickAgent;
import com.talsato.tp.friendview.FriendView1_;
import com.talsato.tp.friendview.FriendView2_;
import com.talsato.tp.friendview.FriendView_;
import com.talsato.tp.friendview.OnTurnplateListener;
import com.talsato.tp.friendview.Point;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 朋友们
 *
 */
public class FragmentFriends extends Fragment {
    private Context mContext;
    private String[] mUrlString = new String[3];
    private String mResult;
    private String[] mResults = new String[3];
    private int userId; // 用户id
    private ImageView searchImageView, addFriends;
    private List<SortName> sortNames = new ArrayList<SortName>();
    private TextView friends_org_count, friend_fancier_count,
            friends_friend_count, friends_org_newscount,
            friend_fancier_newscount, friends_friend_newscount;
    private BallotFriendContainer ballotFriendContainer;
    private TextView tier_text;
    private LinearLayout friends_enterprise, friends_fancier, friends_friend;
    private MainFragment2.MainReceiverRed receiverRed;
    private ClearEditText mSearch;
    private BallotSearchAdapter ballotSearchAdapter;
    private ListView tier;
    private ImageButton imageButton;
    private LinearLayout itemLinearlayout;
    private Dialog cusDialog;
    private boolean isSearch;
    private int mIsHidden;
    private int mRecCont = -1;
    private String mUserName;
    private SharedPreference mSpf;
    private RequestQueue mRequestQueue;
    private FriendsListHelper friendsListHelper;
    private int MtoNew;
    private int BtoNew;
    List<BalloteFriend> friends = new ArrayList<BalloteFriend>();
    private Boolean isHaveChat = false;
    private Boolean isResume = false;
    private Boolean isOrg_Chat = false;

    private List<BalloteFriend> fancierList;
    private List<BalloteFriend> friendsList;
    private List<OrgFriend> orgFriend;
    private List<String> resultString = new ArrayList<String>();

    public FragmentFriends() {

    }

    public FragmentFriends(Context context, int userId, int re,
                           MainFragment2.MainReceiverRed receiverRed) {
        this.mContext = context;
        this.userId = userId;
        this.mRecCont = re;
        this.receiverRed = receiverRed;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUrlString[0] = Urlhelp.HOST_NAME_APP_NAME + "service/rest/friend/list/" + userId
                + "/new?pageNo=1&pageSize=1000&friendship=1";// 文粉
        mUrlString[1] = Urlhelp.HOST_NAME_APP_NAME + "service/rest/friend/list/" + userId
                + "/new?pageNo=1&pageSize=1000&friendship=2";// 朋友
        Log.e("打印Url", mUrlString[1]);
        mUrlString[2] = Urlhelp.HOST_NAME_APP_NAME + "service/rest/org/like/" + userId
                + "?pageNo=1&pageSize=1000";// org即企业
        friendsListHelper = new FriendsListHelper(getActivity());
    }

    private FriendView_ friendView;
    private FriendView1_ friendView1;
    private FriendView2_ friendView2;
    private NewMessageBroadcastReceiver msgReceiver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // 注册一个接收消息的BroadcastReceiver
        msgReceiver = new NewMessageBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter(EMChatManager
                .getInstance().getNewMessageBroadcastAction());
        intentFilter.setPriority(2);
        getActivity().registerReceiver(msgReceiver, intentFilter);

        mSpf = new SharedPreference(getActivity());
        mUserName = mSpf.getAccountInfo();
        mUserName = "Basic "
                + Coder.encode(mUserName.getBytes());
        mRequestQueue = Volley.newRequestQueue(getActivity());
        View view = inflater.inflate(R.layout.fragment_friends, null, false);
        friendView = (FriendView_) view.findViewById(R.id.friends_list);
        friendView1 = (FriendView1_) view.findViewById(R.id.friends_list1);
        friendView2 = (FriendView2_) view.findViewById(R.id.friends_list2);
        TextView title = (TextView) view
                .findViewById(R.id.textView_square_title_text);
        title.setText("朋友圈");
        friends_enterprise = (LinearLayout) view
                .findViewById(R.id.friends_enterprise);
        friends_fancier = (LinearLayout) view
                .findViewById(R.id.friends_fancier);
        friends_friend = (LinearLayout) view.findViewById(R.id.friends_friend);
        friends_enterprise.setOnClickListener(onClick);
        friends_fancier.setOnClickListener(onClick);
        friends_friend.setOnClickListener(onClick);

        friends_org_count = (TextView) view.findViewById(R.id.org_friend_count);
        friend_fancier_count = (TextView) view
                .findViewById(R.id.fancier_friend_count);
        friends_friend_count = (TextView) view
                .findViewById(R.id.friends_friend_count);
        friends_org_newscount = (TextView) view
                .findViewById(R.id.enterprise_news_count);
        friend_fancier_newscount = (TextView) view
                .findViewById(R.id.fancier_news_count);
        friends_friend_newscount = (TextView) view
                .findViewById(R.id.friends_news_count);

        friendView.setOnTurnplateListener(new OnTurnplateListener() {

            @Override
            public void onPointTouch(Point point) {

                int flag = point.flag;
                Intent it = new Intent();
                it.setClass(getActivity(), ChatActivity.class);

                if(friends.get(flag).getType()==1){
                    it.putExtra("chatType", ChatActivity.CHATTYPE_GROUP);

                    it.putExtra("groupId", friends.get(flag).getGroupId());
                }else if(friends.get(flag).getType()==0){

                    it.putExtra("userId", friends.get(flag)
                            .getMfriendId() + "");
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("friend", friends.get(flag));
                    it.putExtra("friend", bundle);
                    it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    it.putExtra("name", friends.get(flag).getmNickName());

                }


                getActivity().startActivity(it);

            }

            @Override
            public void OnMove() {

                if (!friendView.isBig()) {
                    friendView.setBig(true);
                }
                if (friendView1.isBig()) {
                    friendView1.setBig(false);
                }
                if (friendView2.isBig()) {
                    friendView2.setBig(false);
                }
            }

        });// 加载第一个小人儿

        friendView1.setOnTurnplateListener(new OnTurnplateListener() {

            @Override
            public void onPointTouch(Point point) {
                int flag = point.flag;

                Intent it = new Intent();
                it.setClass(getActivity(), PassBallotFirActivity.class);
                it.putExtra("friendId", fancierList.get(flag).getMfriendId());
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getActivity().startActivity(it);

            }

            @Override
            public void OnMove() {
                if (friendView.isBig()) {
                    friendView.setBig(false);
                }
                if (!friendView1.isBig()) {
                    friendView1.setBig(true);
                }
                if (friendView2.isBig()) {
                    friendView2.setBig(false);
                }
            }
        });// 加载第二个小人儿
        friendView2.setOnTurnplateListener(new OnTurnplateListener() {

            @Override
            public void onPointTouch(Point point) {
                int flag = point.flag;

                Intent it = new Intent();
                it.setClass(getActivity(), ChatActivity.class);
                it.putExtra("userId", orgFriend.get(flag).getManagerId() + "org");
                Bundle bundle = new Bundle();
                bundle.putSerializable("friend", (Serializable) orgFriend.get(flag));
                it.putExtra("friend", bundle);
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                it.putExtra("name",orgFriend.get(flag).getmName());
                getActivity().startActivity(it);
            }

            @Override
            public void OnMove() {
                if (friendView.isBig()) {
                    friendView.setBig(false);
                }
                if (friendView1.isBig()) {
                    friendView1.setBig(false);
                }
                if (!friendView2.isBig()) {
                    friendView2.setBig(true);
                }
            }
        });// 加载第三个小人

        addFriends = (ImageView) view.findViewById(R.id.head_searchView_square);
        addFriends.setVisibility(View.GONE);
        searchImageView = (ImageView) view
                .findViewById(R.id.head_imageview_square_filtrate);
        searchImageView.setImageResource(R.drawable.top_search);
        searchImageView.setOnClickListener(onClick);

        if (isHaveChat) {
            friendsList = friendsListHelper.queryIdData(getActivity(), userId,
                    1);
            if (friends != null && friends.size() > 0) {
                friendView.setBalloteFriendList(friendsList);
            }
        }


        fancierList = friendsListHelper.queryIdData(getActivity(), userId, 2);
        if (fancierList != null && fancierList.size() > 0) {
            friendView1.setBalloteFriendList(fancierList);
        }

        if (isOrg_Chat) {
            orgFriend = friendsListHelper.queryOrgData(getActivity(), userId, 3);
            if (orgFriend != null && orgFriend.size() > 0) {
                friendView2.setBalloteFriendList(orgFriend);
            }
        }

        new MyAsyncTask(getActivity()).execute(mUrlString);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        Refresh();
        MobclickAgent.onPageStart("Friends");
        new MyAsyncTask(getActivity()).execute(mUrlString);

    }


    private List<EMConversation> conversations;
    private List<EMGroup> emGroups;

    public void Refresh() {
        conversations = loadConversationsWithRecentChat();
        emGroups = EMGroupManager.getInstance().getAllGroups();
        List<EMConversation> emConversations = new ArrayList<EMConversation>();
        List<EMConversation> group_conversations = new ArrayList<EMConversation>();

        List<EMConversation> org_Conversations = new ArrayList<EMConversation>();
        if (conversations.size() > 0) {
            isResume = true;
            StringBuffer id = new StringBuffer();
            id.append("[");
            StringBuffer Group_Id = new StringBuffer();
            Group_Id.append("[");
            StringBuffer Org_ids = new StringBuffer();//机构id
            Org_ids.append("[");


            System.out.println("url+++++hahah++" + conversations.size());
            for (int i = 0; i < conversations.size(); i++) {
                if (!conversations.get(i).isGroup()) {
                    System.out.println("会话列表id：：：：：" + conversations.get(i));
                    if (conversations.get(i).getUserName().contains("org")) {
                        isOrg_Chat = true;
                        org_Conversations.add(conversations.get(i));
                    } else {
                        emConversations.add(conversations.get(i));
                    }
                } else {
                    System.out.println("会话列表id：：：：：" + conversations.get(i));
                    group_conversations.add(conversations.get(i));
                }
            }
            for (int i = 0; i < emConversations.size(); i++) {
                id.append(emConversations.get(i).getUserName() + ",");
            }
            for (int i = 0; i < group_conversations.size(); i++) {
                Group_Id.append(group_conversations.get(i).getUserName() + ",");

            }
            for (int i = 0; i < org_Conversations.size(); i++) {
                int index = org_Conversations.get(i).getUserName().indexOf("org");
                String s = org_Conversations.get(i).getUserName().toString()
                        .substring(0, index) + ",";
                Org_ids.append(s);

            }
            id.deleteCharAt(id.length() - 1);
            id.append("]");

            Group_Id.deleteCharAt(Group_Id.length() - 1);
            Group_Id.append("]");

            Org_ids.deleteCharAt(Org_ids.length() - 1);
            Org_ids.append("]");


            String url = "";
            String url_Group = "";
            String url_Org = "";
            if (emConversations.size() > 0) {
                url = Urlhelp.HOST_NAME_APP_NAME + "service/rest/friend/list/" + userId
                        + "/chatFriend?fans=" + id.toString() + "&pageNo=1&pageSize=15";

            }
            if (group_conversations.size() > 0) {
                url_Group = Urlhelp.HOST_NAME_APP_NAME + "service/rest/group/list/" + userId
                        + "/myHuanxinGroup?huanxinIds=" + Group_Id.toString() + "&pageNo=1&pageSize=15";
            }

            if (org_Conversations.size() > 0) {
                url_Org = Urlhelp.HOST_NAME_APP_NAME + "service/rest/friend/list/" + userId
                        + "/getOrgChatList?fans=" + Org_ids + "&pageNo=1&pageSize=15";
            }


            System.out.println("url+++++hahahahaahahha" + url);
            new DownLoad_Detail(conversations).execute(url, url_Group, url_Org);

        } else {
            isHaveChat = true;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mRequestQueue.cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                return true;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(msgReceiver);
    }

    View.OnClickListener onClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent it = new Intent();
            switch (v.getId()) {
                case R.id.friends_enterprise:// 切换至选企业
                    it.setClass(getActivity(), CompanyActivity.class);
                    it.putExtra("userId", userId);
                    it.putExtra("friendShip", 3);
                    getActivity().startActivity(it);
                    break;
                case R.id.friends_fancier:// 切换至选文粉
                    it.setClass(getActivity(), BallotFriendActivity.class);
                    it.putExtra("BtoNew", BtoNew);
                    it.putExtra("friendShip", 1);
                    it.putExtra("userId", userId);
                    getActivity().startActivity(it);
                    break;
                case R.id.friends_friend:// 切换至朋友
                    it.setClass(getActivity(), MyFriendActivity.class);
                    it.putExtra("userId", userId);
                    it.putExtra("friendShip", 2);
                    it.putExtra("MtoNew", MtoNew);
                    getActivity().startActivityForResult(it, 101);
                    break;
                case R.id.head_imageview_square_filtrate:// 切换至搜素界面
                    CusDialog();
                    break;
                case R.id.item_activity_friend_search_btnSearch:// 搜索
                    tier_text.setVisibility(View.GONE);
                    isSearch = true;
                    mResult = mSearch.getText().toString().trim();
                    try {
                        mResult = URLEncoder.encode(mResult, "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    if (TextUtils.isEmpty(mResult)) {
                        Toast.makeText(getActivity(), "搜索内容不能为空！", 0).show();
                    } else {
                        if (NetworkHelper.isNetworkConnected(getActivity())) {
                            StringRequest request = new StringRequest(
                                    Request.Method.GET,
                                    Urlhelp.HOST_NAME_APP_NAME + "service/rest/friend/list/"
                                            + userId
                                            + "/likeall?pageSize=10000&pageNo=1&likeString="
                                            + mResult,
                                    mUserName,
                                    new Response.Listener<String>() {

                                        @Override
                                        public void onResponse(String response) {
                                            if (response != null) {
                                                sortNames = JsonHelper
                                                        .getSortNameList(response);
                                                ballotSearchAdapter = new BallotSearchAdapter(
                                                        mContext,
                                                        sortNames);
                                                tier.setAdapter(ballotSearchAdapter);
                                                if (ballotSearchAdapter
                                                        .getCount() == 0) {
                                                    Toast.makeText(mContext,
                                                            "没有搜索到您要的结果！！",
                                                            0).show();
                                                }
                                            }
                                            System.out.println("`1====" + response);
                                        }
                                    }, new Response.ErrorListener() {

                                @Override
                                public void onErrorResponse(
                                        VolleyError error) {
                                }
                            });
                            request.setRetryPolicy(new DefaultRetryPolicy(8000,
                                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,//max times
                                    1.0f));

                            request.setTag(Urlhelp.HOST_NAME_APP_NAME + "service/rest/friend/list/"
                                    + userId
                                    + "/likeall?pageSize=10000&pageNo=1&likeString="
                                    + mResult);
                            mRequestQueue.add(request);
                            mRequestQueue.start();
                        }
                    }
                    break;
                case R.id.item_activity_friend_search_btn_back:// 返回
                    Log.d("点我了·", "呵呵");
                    Log.d("打印dialog", cusDialog.toString());
                    cusDialog.dismiss();
                    break;
                case R.id.item_activity_friend_search_tran_textView:
                    if (-3 == mIsHidden) {

                    } else if (-2 == mIsHidden) {
                        cusDialog.dismiss();
                    }

                    break;
                default:
                    break;
            }
        }
    };

    public void CusDialog() {
        cusDialog = new Dialog(getActivity(), R.style.Transparent);
        cusDialog.setContentView(R.layout.item_ballot_friend_search);
        mSearch = (ClearEditText) cusDialog
                .findViewById(R.id.item_activity_friend_search_etSearch);
        mSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (s.length() == 0) {
                    // 尚未搜索过时没有适配器
                    if (ballotSearchAdapter != null) {
                        ballotSearchAdapter.deleteData();
                    }
                    tier_text.setVisibility(View.VISIBLE);
                    tier_text.setOnClickListener(onClick);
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
        KeyboardLayout mainView = (KeyboardLayout) cusDialog
                .findViewById(R.id.item_activity_friend_search_parent);
        mainView
                .setOnkbdStateListener(new KeyboardLayout.onKybdsChangeListener() {

                    @Override
                    public void onKeyBoardStateChange(int state) {
                        mIsHidden = state;
                        switch (state) {
                            default:
                                break;
                        }
                    }
                });
        imageButton = (ImageButton) cusDialog
                .findViewById(R.id.item_activity_friend_search_btn_back);
        imageButton.setOnClickListener(onClick);
        itemLinearlayout = (LinearLayout) cusDialog
                .findViewById(R.id.item_activity_friend_search_judgeNet);
        Button button1 = (Button) cusDialog
                .findViewById(R.id.item_activity_friend_search_btnSearch);
        tier = (ListView) cusDialog
                .findViewById(R.id.item_activity_friend_search_tran);
        tier.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                cusDialog.dismiss();
                Intent it = new Intent();
                it.setClass(getActivity(), PassBallotFirActivity.class);
                it.putExtra("friendId", sortNames.get(position).getmFriendId());
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getActivity().startActivity(it);

            }
        });
        tier_text = (TextView) cusDialog
                .findViewById(R.id.item_activity_friend_search_tran_textView);
        imageButton.setOnClickListener(onClick);
        mSearch.setOnClickListener(onClick);
        button1.setOnClickListener(onClick);
        tier_text.setOnClickListener(onClick);

        cusDialog.show();
        initTime(mSearch);
    }

    private void initTime(final EditText editText) {
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) editText
                        .getContext().getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(editText, 0);
            }
        }, 600);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            int refresh = data.getIntExtra("refresh", 0);
            if (refresh == 1) {
                if (NetworkHelper.isNetworkConnected(getActivity())) {
                    new MyAsyncTask(getActivity()).execute(mUrlString);
                }
            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Friends");
    }

    class DownLoad_Detail extends AsyncTask<String, Integer, List<String>> {
        private List<EMConversation> emConversations = new ArrayList<EMConversation>();

        public DownLoad_Detail(List<EMConversation> emConversations) {
            this.emConversations = emConversations;
        }

        @Override
        protected List<String> doInBackground(String... params) {
            List<String> resultString = new ArrayList<String>();

            for (int i = 0; i < params.length; i++) {
                if (resultString == null) {
                    resultString = new ArrayList<String>();
                }
                if (getActivity() != null) {
                    resultString.add(HttpClientHelper.loadTextFromURL(
                            params[i], getActivity()));
                }
            }
            return resultString;
        }

        @Override
        protected void onPostExecute(List<String> result) {
            super.onPostExecute(result);
            List<cn.talsato.tp.model.Group> groups_ = new ArrayList<cn.talsato.tp.model.Group>();
            List<BalloteFriend> friends_ = new ArrayList<BalloteFriend>();
            List<OrgFriend> orgFriends_ = new ArrayList<OrgFriend>();

            if (result != null && result.size() > 0) {

                for (int i = 0; i < result.size(); i++) {
                    if (!TextUtils.isEmpty(result.get(i))) {
                        if (i == 0) {
                            friends_.addAll(JsonHelper.Chat_Info(result.get(i)));

                        } else if (i == 1) {
                            try {
                                groups_.addAll(relateJson(resolveData1(result
                                        .get(i))));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else if (i == 2) {
                            orgFriends_.addAll(JsonHelper
                                    .getOrgFirendList(result.get(i)));

                        }

                    }
                }
            }

            List<BalloteFriend> fris = new ArrayList<BalloteFriend>();
            List<BalloteFriend> fris_ = new ArrayList<BalloteFriend>();
            for (int i = 0; i < friends_.size(); i++) {
                fris.add(friends_.get(i));
            }
            for (int j = 0; j < groups_.size(); j++) {
                BalloteFriend friend = new BalloteFriend();
                friend.setGroupId(groups_.get(j).getHuanxinId());
                friend.setmHeadPortrait("");
                friend.setmNickName(groups_.get(j).getName());
                friend.setMfriendId(groups_.get(j).getId());
                friend.setType(1);
                fris.add(friend);
            }


            for (int i = 0; i < emConversations.size(); i++) {

                if (orgFriends_ != null && orgFriends_.size() > 0) {
                    for (int k = 0; k < orgFriends_.size(); k++) {

                        if ((orgFriends_.get(k).getManagerId() + "org").equals(emConversations.get(i).getUserName())) {

                            orgFriends_.get(k).setNoReadMes(emConversations.get(i).getUnreadMsgCount() + "");
                        }
                    }
                }
                if (fris != null && fris.size() > 0) {
                    for (int j = 0; j < fris.size(); j++) {
                        if (fris.get(j).getType() == 0) {
                            if ((fris.get(j).getMfriendId() + "").equals(emConversations.get(i).getUserName())) {

                                fris.get(j).setNoReadMes(emConversations.get(i).getUnreadMsgCount() + "");
                                fris_.add(fris.get(j));
                            }
                        } else if (fris.get(j).getType() == 1) {
                            if ((fris.get(j).getGroupId() + "").equals(emConversations.get(i).getUserName())) {
                                fris.get(j).setNoReadMes(emConversations.get(i).getUnreadMsgCount() + "");
                                fris_.add(fris.get(j));

                            }
                        }
                    }
                }
            }



                if (fris_ != null && fris_.size() > 0) {
                    friends = fris_;
                    friendView.setBalloteFriendList(fris_);
                    System.out.println("jinlai l wa ");
                }
                if (orgFriends_ != null && orgFriends_.size() > 0) {
                    orgFriend = orgFriends_;
                    friendView2.setBalloteFriendList(orgFriends_);
                }


        }
    }

    class MyAsyncTask extends
            AsyncTask<String, Void, String[]> {
        private Context mContext;

        public MyAsyncTask(Context context) {
            super();
            mContext = context;
        }

        @Override
        protected String[] doInBackground(String... arrayOfString) {
            for (int i = 0; i < arrayOfString.length; i++) {
                mResults[i] = HttpClientHelper.getFriend(arrayOfString[i],
                        mContext);
                HNZLog.i("qqqqqqqqqqqqqqq", arrayOfString[i]);
            }
            return mResults;
        }

        @Override
        protected void onPreExecute() {
            HNZLog.i("打印几次", "--------------------------");
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String[] result) {
            super.onPostExecute(result);
            if (result != null) {
                if (result[1] != null) {
                    ballotFriendContainer = JsonHelper
                            .getBallotFriendList(result[1]);
                    if (ballotFriendContainer != null) {

                        MtoNew = ballotFriendContainer.getmNewFriendCount();
                        friendsList = ballotFriendContainer
                                .getmBalloteFriends();
                        if(!isResume){
                            friends = friendsList;
                            friendView.setBalloteFriendList(friendsList);//第一次刷新为了显示好友第二次刷新为了显示群组
                        }
                        friendsListHelper.deleteData(mContext,
                                userId + "", 1);
                        if (friendsList != null) {//不就是放在userID下面..离线缓存么
                            friends_friend_count.setText(friendsList.size()
                                    + "");
                            friendsListHelper.insertData(userId + "",
                                    1, friendsList, mContext);
                        }
                        if (ballotFriendContainer.getmNewFriendCount() > 0) {
                            friends_friend_newscount.setVisibility(View.VISIBLE);
                            friends_friend_newscount
                                    .setText(ballotFriendContainer
                                            .getmNewFriendCount() + "");
                        } else {
                            friends_friend_newscount.setVisibility(View.GONE);
                        }

                        if (mRecCont != -1) {
                            if (mRecCont == 1) {
                                Intent it = new Intent();
                                it.setClass(mContext, MyFriendActivity.class);
                                it.putExtra("userId", userId);
                                it.putExtra("friendShip", 2);
                                it.putExtra("MtoNew", MtoNew);
                                startActivity(it);
                                mRecCont = -1;
                            }
                        }
                    }
                }
                if (result[0] != null) {
                    BallotFriendContainer bfc = JsonHelper
                            .getBallotFriendList(result[0]);
                    if (bfc != null) {
                        BtoNew = bfc.getmNewFriendCount();
                        fancierList = bfc.getmBalloteFriends();
                        friendView1.setBalloteFriendList(fancierList);
                        friendsListHelper.deleteData(mContext,
                                userId + "", 2);
                        if (fancierList != null) {
                            friend_fancier_count.setText(fancierList.size()
                                    + "");
                            friendsListHelper.insertData(userId + "", 2,
                                    fancierList, mContext);
                        }

                    }
                }

                // 企业 即 org
                if (result[2] != null) {

                    if (!isOrg_Chat) {//已经展示的org 不能再添加了，因为会重复，因为已经有未读消息这一环节了
                        orgFriend = JsonHelper
                                .getOrgFirendList(result[2]);
                        if (orgFriend != null) {
                            friendView2.setBalloteFriendList(orgFriend);
                            friendsListHelper.deleteData(mContext,
                                    userId + "", 3);
                            if (orgFriend != null) {
                                friends_org_count.setText(orgFriend.size() + "");
                                friendsListHelper.insertOrgData(userId + "", 3,
                                        orgFriend, mContext);
                            }
                        }
                    }


                }
            } else {
                Toast.makeText(mContext, "网络异常", Toast.LENGTH_SHORT).show();
            }
            isResume = true;
        }
    }

    class FriendAsyncTask extends AsyncTask<String, Void, String> {
        private Context mContext;

        public FriendAsyncTask(Context context) {
            super();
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
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.d("打印返回的JSON数据", result);
            if (result != null) {
                sortNames = JsonHelper.getSortNameList(result);
                ballotSearchAdapter = new BallotSearchAdapter(mContext,
                        sortNames);
                tier.setAdapter(ballotSearchAdapter);
                if (ballotSearchAdapter.getCount() == 0) {
                    Toast.makeText(mContext, "没有您想要的内容！", Toast.LENGTH_SHORT)
                            .show();
                }
            }
        }
    }

    /**
     * 接收消息广播
     */
    private class NewMessageBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            receiverRed.MainRed(7, true);

            Refresh();

            abortBroadcast();

        }
    }

    public int getUnreadMsgCountTotal() {
        int unreadMsgCountTotal = 0;
        unreadMsgCountTotal = EMChatManager.getInstance().getUnreadMsgsCount();
        return unreadMsgCountTotal;
    }

    /**
     * 获取所有会话
     */
    private List<EMConversation> loadConversationsWithRecentChat() {
        // 获取所有会话，包括陌生人
        Hashtable<String, EMConversation> conversations = EMChatManager
                .getInstance().getAllConversations();
        List<EMConversation> list = new ArrayList<EMConversation>();
        // 过滤掉messages size为0的conversation
        for (EMConversation conversation : conversations.values()) {
            if (conversation.getAllMessages().size() != 0) {
                list.add(conversation);
            }
        }
        /**
         * 排序
         */
        sortConversationByLastChatTime(list);
        return list;
    }

    /**
     * 根据最后一条消息的时间排序
     *
     * @param conversationList
     */
    private void sortConversationByLastChatTime(
            List<EMConversation> conversationList) {
        Collections.sort(conversationList, new Comparator<EMConversation>() {
            @Override
            public int compare(final EMConversation con1,
                               final EMConversation con2) {

                EMMessage con2LastMessage = con2.getLastMessage();
                EMMessage con1LastMessage = con1.getLastMessage();
                if (con2LastMessage.getMsgTime() == con1LastMessage
                        .getMsgTime()) {
                    return 0;
                } else if (con2LastMessage.getMsgTime() > con1LastMessage
                        .getMsgTime()) {
                    return 1;
                } else {
                    return -1;
                }
            }
        });
    }

    public List<cn.talsato.tp.model.Group> relateJson(Object result) {
        cn.talsato.tp.model.Group group;
        JSONArray jArray = (JSONArray) result;
        List<cn.talsato.tp.model.Group> gList = new ArrayList<cn.talsato.tp.model.Group>();
        if (jArray instanceof JSONArray) {
            for (int i = 0; i < jArray.length(); i++) {
                try {
                    group = new cn.talsato.tp.model.Group(jArray.getJSONObject(i));
                    gList.add(group);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return gList;
        }

        return null;
    }


    public static Object resolveData1(String resStr) throws JSONException {
        if (resStr == null || resStr.equals("")){
            return null;
        }
        JSONObject json = new JSONObject(resStr);
        if (json != null)
            return json.getJSONObject("data").getJSONArray("list");
        return null;
    }
}
