/*
 * Shows one activity's detail page: a pull-to-refresh comment list with a header view on top, and
 * bars for commenting, picking emoji, favoriting and sharing. Loading runs as a strict chain of
 * three GET requests: comments, then activity detail, then the user's doudou list. Each request
 * starts from the previous one's success callback, and the results are parked in mStringResult and
 * combined in arayData to fill the header and the adapter. Posting a comment or a reply sends a
 * POST, and on success mHandler reloads only the comment list. initView must run before getUrl and
 * init, because it reads the intent ids and creates the queue and the loading dialog that those
 * steps use.
 */
package cn.talsato.tp;

import cn.talsato.tp.url.Urlhelp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.talsato.tp.commonality.JsonHelper;
import cn.talsato.tp.commonality.MyBiaoQingAdapter;
import cn.talsato.tp.commonality.NetworkHelper;
import cn.talsato.tp.commonality.SDCardHelper;
import cn.talsato.tp.cusinterface.ActivityCallBridge;
import cn.talsato.tp.data.UserInfoHelper;
import cn.talsato.tp.fragment_launch.DetailTask;
import cn.talsato.tp.fragment_launch.TitleImageAdapter;
import cn.talsato.tp.fragment_square.Comment_ListViewAdapter;
import cn.talsato.tp.model.BallotActivity;
import cn.talsato.tp.model.BallotContent;
import cn.talsato.tp.model.BallotTitle;
import cn.talsato.tp.model.Comment;
import cn.talsato.tp.model.EnterDouDou;
import cn.talsato.tp.model.ShowPic;
import cn.talsato.tp.req.Coder;
import cn.talsato.tp.req.RequstResult;
import cn.talsato.tp.tools.HNZLog;
import cn.talsato.tp.tools.SaveMediaFile;
import cn.talsato.tp.tools.SharedPreference;
import cn.talsato.tp.tools.Tp_Tools;
import cn.talsato.tp.widget.LoadingDialog;
import cn.talsato.tp.widget.OrgDetailActivityHeadView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/***
 * 新版活动详情
 */
public class OrgDetailActivity extends Activity implements View.OnClickListener,
        ActivityCallBridge.OnRefreshCallBack, ActivityCallBridge.OnRefreshCallBackForA {
    // 适配器
    private Comment_ListViewAdapter adapter;
    // 评论列表
    protected List<Comment> comments = new ArrayList<Comment>();
    /**
     * Pull-to-refresh wrapper around mCusListView, the inner ListView that carries mHeadView as a
     * header and the comment adapter as its data.
     */
    private PullToRefreshListView mListView;// 展示活动详情
    private InputMethodManager imm;// 操作输入法显示和隐藏
    private OrgDetailActivityHeadView mHeadView;// 活动头部view
    /**
     * One Volley queue, created in initView, is shared by every request on the page, so all
     * loading, posting, favorite and share calls are dispatched through it.
     */
    private RequestQueue mRequestQueue;
    /**
     * mStringRequest is reassigned for each comment, reply and share-report POST, so it only ever
     * holds the latest of those. The other three hold the three links of the loading chain.
     */
    private StringRequest mStringRequest,
            mStringForComment, mStringForDetail,
            mStringForDd;// 请求
    // 标记Tag
    private String[] mStringTag;
    // 网络请求返回的数据
    private String[] mStringResult;
    /**
     * One flag per chained request, indexed like mStringResult: 0 comments, 1 detail, 2 doudou.
     * Each success callback sets its flag to true, and nothing in this class sets one back to
     * false.
     */
    private boolean[] isSucess;// 是否成功返回数据
    private SharedPreference mSpf;
    /**
     * Despite the name, this holds "Basic " followed by Coder's encoding of the stored account
     * info. It is passed to every StringRequest right after the URL.
     */
    private String mUserName; // 头信息
    private ImageView activity_square_content_new_imageview_return,// 返回
            detail_actvity_imageview_save, detail_actvity_imageview_share,
            detail_actvity_imageview_board;
    private int mScreenWidth; // 屏幕宽度
    private int mUserId; // 用户ID
    /**
     * Parsed from the "voteId" string extra. Together with mUserId it is baked into mUrlString by
     * getUrl, so both must be set before getUrl runs.
     */
    private int mVoteId;// 帖子Id
    private TextView org_detail_actvity_textView1, mReply_btn;
    private EditText mReply;// 回复框
    private boolean isFooter = true;
    /**
     * Stays true until the first load attempt ends, whether it succeeds or fails. That first end
     * switches the list from DISABLED to PULL_FROM_START and hides mLoading_containers, so the
     * user can pull to refresh only after the initial load has settled.
     */
    private boolean mIsFirst = true;
    private ListView mCusListView;
    private Map<String, Object> userInfo;// 本地数据库中的用户信息
    private UserInfoHelper userInfoHelper;// 数据库辅助类
    /**
     * Null until a detail response has been parsed. The save button, the share button and the
     * photo upload path all read it.
     */
    private BallotActivity mBallotActivity;// 活动dto
    private LinearLayout org_detail_actvity_activity_discuss,
            mLoading_containers;
    private FrameLayout mFrameLayout;
    /**
     * Set from the detail response in arayData. The save button sends a favorite request only
     * while this is false.
     */
    private boolean isFavorite;
    private Bitmap mBitmap;
    /**
     * The comment list the adapter shows. Each parse replaces it with a new list instead of
     * editing it, so the new list reaches the adapter only through updateDataForRefresh.
     */
    protected List<Comment> mResult = new ArrayList<Comment>();
    private ActivityCallBridge mActivityCallBridge;

    /**
     * Both pager adapters reassign this each time they build a page, so it only points at the grid
     * of the page built last.
     */
    private GridView mGridView_face;// 显示表情
    /**
     * Emoji drawables and names, filled in onCreate from two typed arrays. Index i in each list
     * must describe the same emoji, and both lists need at least 85 entries for the subList calls
     * in the pager adapters.
     */
    private List<Drawable> list_biaoqing_image = null;
    private List<String> list_biaoqing_name = null;

    /**
     * Target of a reply. The row click or the adapter's call callback sets it just before
     * CusDialog opens, and the publish branch appends it to the reply URL as parentId.
     */
    private int parentId;
    private String name;

    // 显示表情
    private ViewPager horizontalScrollView_square_connent_biaoqing;
    private ImageView imageview_square_connent_biaoqing;

    // 显示加载中的动画
    private Dialog dialog;
    private LoadingDialog mProgressDialog;

    // 数据模型
    private BallotTitle mBallotTitle;
    /**
     * Filled only when a matching parse step exists; arayData does not write to it.
     */
    private List<BallotContent> mBallotContents;
    private List<String> mOptionsCode;
    private EnterDouDou mEnterDouDou;

    private boolean isComment = false;
    private TitleImageAdapter mTitleImageAdapter;// 图片上传的适配器
    private List<ShowPic> mTitleBitmaps = new ArrayList<ShowPic>();
    private List<File> mTitleFiles = new ArrayList<File>();
    /**
     * Three GET URLs built once by getUrl: [0] the comment list, [1] the activity detail, [2] the
     * user's doudou list. The chain reads them in that order.
     */
    private String[] mUrlString;// urls

    private ShowPic mShowPic;// 每一张图片
    /**
     * The "style" extra, or -1 when absent. It is only forwarded to mHeadView.setBallotTitle.
     */
    private int mStyle;// 活动类型

    // 评论回复的Dialog
    private Dialog mDialog_reply;
    private EditText mContent_reply;// 回复评论文本框
    private ImageView reply_face;// 需要回复评论表情的控制
    private ViewPager reply_HorizontalScrollView;// 回复评论的表情显示控制
    /**
     * Records the list's mode when the latest pull started.
     */
    private PullToRefreshBase.Mode CurrentMode; // 当前操作模式
    /**
     * Starts at 0 and goes up by one every time arayData gets a result array. The count is handed
     * to mHeadView.setBallotTitle, so the first full load passes 1 and each later full reload
     * passes one more.
     */
    private int isRefresh;// 数据加载次数

    /**
     * The comment adapter calls this when a comment asks for a reply. It fills the reply target
     * from that comment and opens the dialog. It takes the nickname, while the row click takes the
     * user name, so the hint can differ depending on how the dialog was opened.
     */
    private SquareContentNewActivity.Call_Dialog call = new SquareContentNewActivity.Call_Dialog() {

        @Override
        public void state_Dialog(Comment comment) {
            Log.d("comments_size", comment + "");

            name = comment.getUser().getNickName();
            // Comment id of the entry being answered; the reply POST sends it as parentId.
            parentId = comment.getCommentId();
            CusDialog();// 弹出回复评论的dialog

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orgdetailnew);
        // Runs first: it reads the intent ids and creates the queue, the head view and the loading
        // dialog that every later step uses.
        initView();
        // Must follow initView because the URLs embed mVoteId and mUserId. Called earlier, both
        // ints would still be 0 and every URL would point at id 0.
        getUrl();
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The two typed arrays are copied in parallel. The emoji click listeners pick a drawable
        // and a name by the same position, so the two resource arrays must stay in the same order.
        TypedArray arrIcons1 = getResources().obtainTypedArray(
                R.array.biaoqing_image);
        TypedArray arrIcons2 = getResources().obtainTypedArray(
                R.array.biaoqing_name);
        list_biaoqing_image = new ArrayList<Drawable>();
        list_biaoqing_name = new ArrayList<String>();

        for (int i = 0; i < arrIcons1.length(); i++) {
            list_biaoqing_image.add(arrIcons1.getDrawable(i));
        }
        for (int i = 0; i < arrIcons2.length(); i++) {
            list_biaoqing_name.add(arrIcons2.getString(i));
        }

        // Runs after the emoji lists are filled, so the pager pages built later find their slices
        // ready.
        init();
        // The emoji toggle uses MyOnClickListeners, where the org_detail_actvity_face branch shows
        // or hides the main emoji pager.
        imageview_square_connent_biaoqing
                .setOnClickListener(new MyOnClickListeners());
        // Runs last because it needs mHeadView from initView and mListView from init, and it may
        // start the first load immediately.
        initListView();
    }

    private void getUrl() {
        // Example: voteId 12 and userId 7 give ".../vote/activityDetail/12?userId=7" for [1] and
        // ".../user/7/detail/peas/custom?pageNo=1&pageSize=5" for [2].
        mUrlString = new String[3];// 三个请求数据的请求
        // Comments are asked for as one page of size 100000, so the full list arrives in a single
        // response and the list never pages.
        mUrlString[0] = Urlhelp.HOST_NAME_APP_NAME + "service/rest/vote/" + mVoteId
                + "/commentnew?pageNo=1&pageSize=100000";
        mUrlString[1] = Urlhelp.HOST_NAME_APP_NAME + "service/rest/vote/activityDetail/" + mVoteId
                + "?userId=" + mUserId;
        mUrlString[2] = Urlhelp.HOST_NAME_APP_NAME + "service/rest/user/" + mUserId
                + "/detail/peas/custom?pageNo=1&pageSize=5";

    }

    protected void initView() {
        // The loading dialog is created before anything else, so any later show() call finds one.
        showDialog();// 创建dialog

        // Only the first three slots get tags. Their indexes line up with mStringResult and
        // isSucess.
        mStringTag = new String[5];
        mStringTag[0] = "mStringForComment";
        mStringTag[1] = "mStringForDetail";
        mStringTag[2] = "mStringForDd";

        mStringResult = new String[3];
        // Three flags for the three chained requests; they start false.
        isSucess = new boolean[3];
        mRequestQueue = Volley.newRequestQueue(this);
        mSpf = new SharedPreference(this);
        mUserName = mSpf.getAccountInfo();
        // The account string is turned into bytes, passed through Coder, and prefixed with "Basic
        // ". This value then travels with every request the page sends.
        mUserName = "Basic " + Coder.encode(mUserName.getBytes());
        // Registers this activity on the ActivityCallBridge singleton, so holders of the bridge
        // can trigger onCallZrcListViewRefresh and onCallZrcListViewRefreshForA here.
        mActivityCallBridge = ActivityCallBridge.getInstance();
        mActivityCallBridge.setmOnRefreshCallBack(OrgDetailActivity.this);
        mActivityCallBridge.setmOnRefreshCallBackForA(OrgDetailActivity.this);

        Intent intent = getIntent();
        // Both extras default to -1 when missing. A -1 user id later makes showShare refuse with a
        // toast.
        mStyle = intent.getIntExtra("style", -1);
        mScreenWidth = getWindowManager().getDefaultDisplay().getWidth();
        mUserId = intent.getIntExtra("userId", -1);
        // The vote id arrives as a string extra. Integer.parseInt throws NumberFormatException
        // when it is absent or not numeric, and that aborts onCreate.
        mVoteId = Integer.parseInt(intent.getStringExtra("voteId"));

        // 初始化数据模型数据
        mBallotTitle = new BallotTitle();
        mBallotContents = new ArrayList<BallotContent>();

        // 查找布局文件中的控件
        mLoading_containers = (LinearLayout) findViewById(R.id.loading_containers);
        activity_square_content_new_imageview_return = (ImageView) findViewById(R.id.org_detail_actvity_imageview_return);
        org_detail_actvity_textView1 = (TextView) findViewById(R.id.org_detail_actvity_textView1);
        // 返回事件
        activity_square_content_new_imageview_return
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

        userInfoHelper = new UserInfoHelper(this);// 数据库辅助类
        Log.e("打印ID", mUserId + "");
        // Local database lookup by user id. The map is handed to the head view and read again for
        // "userName" when photos are added in onActivityResult.
        userInfo = userInfoHelper.queryIdData(this, mUserId);// 获取本地数据
        mHeadView = new OrgDetailActivityHeadView(this, userInfo, mUserId,
                mHandler);
        Log.e("打印本地数据库获取的数据", userInfo + ":" + userInfo.get("birthday"));

        // 默认隐藏activityHead 头部
        mHeadView.setLinearLayoutVisiable(false);

        // 头部事件
        detail_actvity_imageview_save = (ImageView) findViewById(R.id.org_detail_actvity_imageview_save);
        detail_actvity_imageview_share = (ImageView) findViewById(R.id.org_detail_actvity_imageview_share);
        org_detail_actvity_activity_discuss = (LinearLayout) findViewById(R.id.org_detail_actvity_activity_discuss);

        detail_actvity_imageview_save.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A favorite request goes out only when the device is online, the detail has
                // loaded and the activity is not already a favorite. When offline, only a toast
                // shows.
                if (NetworkHelper.isNetworkConnected(OrgDetailActivity.this)) {
                    if (!isFavorite && mBallotActivity != null) {// 如果是未进行收藏
                        CollectAsyncTask(mBallotActivity.getmVoteId() + "");
                    }
                } else {// 如果网络连接不可用
                    Toast.makeText(OrgDetailActivity.this, "网络链接不可用", 1).show();
                }
            }
        });
        detail_actvity_imageview_share.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                HNZLog.i("eeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeee",
                        mBallotActivity.getmVoteId() + "");
                // Returns true when the tap counts, meaning more than 2 s have passed since the
                // last accepted tap, so the share body runs at most once per 2 s window.
                if (isFastDoubleClick()) {
                    // The string literal sits on the left, so equals returns false for a null id
                    // instead of throwing. A null id is caught by the separate == null test below.
                    boolean isFastDoubleClick = ("".equals(mBallotActivity
                            .getmVoteId()))
                            | ("null".equals(mBallotActivity
                                    .getmVoteId()));
                    boolean isFastDoubleClick1 = (mBallotActivity
                            .getmVoteId() == null) | isFastDoubleClick;
                    if (isFastDoubleClick1) {
                        Toast.makeText(OrgDetailActivity.this, "分享参数异常", 100)
                                .show();
                        return;
                    }

                    // The same three checks for the title: an empty title, the literal text
                    // "null", or a null title each end with a toast and no share.
                    boolean isFastDoubleClick2 = ("".equals(mBallotActivity
                            .getmVoteTitle()))
                            | ("null".equals(mBallotActivity
                                    .getmVoteTitle()));
                    boolean isFastDoubleClick3 = (mBallotActivity
                            .getmVoteTitle() == null) | isFastDoubleClick2;
                    if (isFastDoubleClick3) {
                        Toast.makeText(OrgDetailActivity.this, "分享参数异常", 100)
                                .show();
                        return;
                    }

                    // The id is turned into a string here, and showShare parses it back to an int
                    // for OnekeyShare.
                    showShare(mBallotActivity.getmVoteId() + "",
                            mBallotActivity.getmVoteTitle());
                }
            }
        });

    }

    // 初始化
    public void init() {
        mListView = (PullToRefreshListView) findViewById(R.id.org_detail_actvity_talkablout);
        // The inner ListView is where headers go and where header counts are read.
        mCusListView = mListView.getRefreshableView();

        // Positions passed to this listener count header views. Each row is mapped back to an
        // index into mResult before it is used.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Example: with two header views, position 2 maps to index 0, the first comment.
                // The header rows give negative indexes.
                int index = position - mCusListView.getHeaderViewsCount();
                // Skips header rows, positions past the list, and comments that carry no user.
                // Without this, a tap could throw from get() or from getUser().
                if (index < 0 || index >= mResult.size() || mResult.get(index).getUser() == null) {
                    return;
                }
                // The user name becomes the reply hint in CusDialog, and the comment id becomes
                // the parentId of the reply.
                name = mResult.get(index).getUser().getUserName();
                parentId = mResult.get(index).getCommentId();

                CusDialog();

            }
        });

        mReply = (EditText) findViewById(R.id.org_detail_actvity_textview_commentcontent);// 回复框
        // Routed to the activity's onClick, where a tap on the reply box hides the emoji pager so
        // the keyboard can take over.
        mReply.setOnClickListener(OrgDetailActivity.this);

        mReply_btn = (TextView) findViewById(R.id.org_detail_actvity_textview_entercomment);// 回复按钮
        // The comment button also goes through the activity's onClick. That branch validates,
        // encodes and posts the text.
        mReply_btn.setOnClickListener(OrgDetailActivity.this);
        // 表情
        imageview_square_connent_biaoqing = (ImageView) findViewById(R.id.org_detail_actvity_face);// 控制表情的逻辑

        horizontalScrollView_square_connent_biaoqing = (ViewPager) findViewById(R.id.org_detail_actvity_horizontalScrollView);// 显示表情

        // Pages are created before the adapter is attached, because the adapter's getCount reads
        // views.size().
        addView_ViewPager();
        horizontalScrollView_square_connent_biaoqing
                .setAdapter(new ViewPager_adapter());
    }

    // 评论回复对话框显示
    public void CusDialog() {
        // A new Dialog is built on every open. mContent_reply, reply_face and
        // reply_HorizontalScrollView are re-pointed at this dialog's views, which the publish
        // branch and MyOnItemClickListeners1 read.
        mDialog_reply = new Dialog(this, R.style.Transparent);
        mDialog_reply.setContentView(R.layout.comment_reply);
        mContent_reply = (EditText) mDialog_reply
                .findViewById(R.id.comment_reply_dialog_edit);// 文本框按钮
        mContent_reply.setOnClickListener(new MyOnClickListeners());

        TextView publish = (TextView) mDialog_reply
                .findViewById(R.id.comment_publish_btn);
        // The label shows the adapter's current count. Taps go to the activity's onClick, branch
        // comment_publish_btn.
        publish.setText("评论(" + adapter.getCount() + ")");
        publish.setOnClickListener(this);
        mContent_reply.setHint("回复：" + name);// 回复显示
        // Moves the cursor to the end of whatever text the box holds.
        Editable etext = mContent_reply.getText();
        Selection.setSelection(etext, etext.length());
        reply_face = (ImageView) mDialog_reply
                .findViewById(R.id.comment_reply_dialog_face);
        reply_face.setOnClickListener(new MyOnClickListeners());
        reply_HorizontalScrollView = (ViewPager) mDialog_reply
                .findViewById(R.id.comment_reply_dialog_face_stone);

        // Rebuilds the reply pager pages for this dialog. addView_ViewPager_comment clears the
        // list first, so reopening the dialog does not add four more pages each time.
        addView_ViewPager_comment();// 显示回复评论的表情
        reply_HorizontalScrollView.setAdapter(new ViewPager_adapter_comment());

        // After this, taps on the dialog's box, emoji button and publish button reach
        // MyOnClickListeners and the activity's onClick.
        mDialog_reply.show();
    }



    // 添加回复评论中表情控制
    class MyOnClickListeners implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // One listener serves the emoji buttons and text boxes of both the main bar and the
            // reply dialog, and chooses by view id.
            switch (v.getId()) {
                case R.id.edittext_fragment_square_comment_content:
                    // 文本框的点击事件
                    horizontalScrollView_square_connent_biaoqing.setVisibility(View.GONE);

                    break;
                case R.id.org_detail_actvity_face:
                    // 表情选择按钮
                    if (horizontalScrollView_square_connent_biaoqing.isShown()) {
                        horizontalScrollView_square_connent_biaoqing.setVisibility(View.GONE);
                    } else {
                        horizontalScrollView_square_connent_biaoqing.setVisibility(View.VISIBLE);
                        imm.hideSoftInputFromWindow(
                                horizontalScrollView_square_connent_biaoqing
                                        .getWindowToken(), 0);
                    }
                    break;
                case R.id.comment_reply_dialog_face:
                    // 表情选择按钮
                    if (reply_HorizontalScrollView.isShown()) {
                        reply_HorizontalScrollView.setVisibility(View.GONE);
                    } else {
                        reply_HorizontalScrollView.setVisibility(View.VISIBLE);
                        imm.hideSoftInputFromWindow(
                                reply_HorizontalScrollView.getWindowToken(), 0);
                    }
                    break;
                case R.id.comment_reply_dialog_edit:
                    // 文本框的点击事件
                    reply_HorizontalScrollView.setVisibility(View.GONE);
                    break;
            }
        }
    }

    // 添加点击事件
    @Override
    public void onClick(View v) {
        // Handles the return button, the main reply box, the comment button, the dialog's publish
        // button and a back id, all by view id.
        switch (v.getId()) {

            case R.id.org_detail_actvity_imageview_return:
                OrgDetailActivity.this.finish();
                break;
            case R.id.org_detail_actvity_textview_commentcontent:
                // 文本框的点击事件
                horizontalScrollView_square_connent_biaoqing.setVisibility(View.GONE);
                break;
            case R.id.org_detail_actvity_textview_entercomment:// 评论按钮
                horizontalScrollView_square_connent_biaoqing.setVisibility(View.GONE);
                // The text is trimmed first, so whitespace alone counts as empty and only a toast
                // shows.
                if (TextUtils.isEmpty(mReply.getText().toString().trim())
                        || mReply.getText() == null) {
                    Toast.makeText(getApplicationContext(), "請輸入內容", Toast.LENGTH_SHORT)
                            .show();
                    return;
                }
                // 点击评论隐藏虚拟键盘
                imm.hideSoftInputFromWindow(mReply.getWindowToken(), 0);
                String content = null;
                // URL encoding keeps spaces, "&" and non-ASCII text from breaking the query
                // string. UTF-8 support is required on every Java platform, so the catch is not
                // expected to run.
                try {
                    // 设置默认编码为UTF-8
                    content = URLEncoder.encode(mReply.getText().toString(),
                            "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // An empty parentId marks a top-level comment; the reply branch appends a real
                // parentId instead.
                String url = Urlhelp.HOST_NAME_APP_NAME + "service/rest/vote/" + mVoteId
                        + "/comment?userId=" + mUserId + "&message=" + content + "&parentId=";

                // The progress dialog is dismissed either by handler case 2 on failure or by
                // getDataFromServer(false) once the reloaded comments arrive.
                mProgressDialog.show();
                mStringRequest = new StringRequest(Request.Method.POST, url,
                        mUserName, new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        // Success goes to mHandler case 1, which shows a toast and reloads just
                        // the comment list.
                        mHandler.sendEmptyMessage(1);
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mHandler.sendEmptyMessage(2);

                    }
                });

                // 5 s timeout with Volley's default retry count and backoff: one retry with
                // multiplier 1 gives 5 s on the first try, then 10 s.
                DefaultRetryPolicy policy = new DefaultRetryPolicy(5000,
                        DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
                mStringRequest.setRetryPolicy(policy);// 设置请求策略
                // The tag is the URL itself, so this POST is not part of the mStringTag groups.
                mStringRequest.setTag(url);
                mRequestQueue.add(mStringRequest);
                // The box is cleared right after the request is queued, before the server answers.
                mReply.setText("");
                break;
            case R.id.comment_publish_btn:// 回复评论逻辑
                // Same emptiness check as the main box, applied to the dialog's text.
                if (TextUtils.isEmpty(mContent_reply.getText().toString()
                        .trim())
                        || mContent_reply.getText().toString() == null) {
                    Toast.makeText(getApplicationContext(), "請輸入內容", Toast.LENGTH_SHORT)
                            .show();
                    return;
                }
                imm.hideSoftInputFromWindow(mContent_reply.getWindowToken(), 0);

                content = null;
                try {
                    // 设置默认编码为UTF-8
                    content = URLEncoder.encode(mContent_reply.getText()
                            .toString(), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // Example: voteId 12, userId 7, parentId 45 and text "hi" give
                // ".../vote/12/comment?userId=7&message=hi&parentId=45".
                url = Urlhelp.HOST_NAME_APP_NAME + "service/rest/vote/" + mVoteId
                        + "/comment?userId=" + mUserId + "&message=" + content + "&parentId=" + parentId;
                Log.d("url_comment", url);

                mProgressDialog.show();

                mStringRequest = new StringRequest(Request.Method.POST, url,
                        mUserName, new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        mHandler.sendEmptyMessage(1);
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mHandler.sendEmptyMessage(2);
                    }
                });

                policy = new DefaultRetryPolicy(5000,
                        DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
                // Same 5 s policy and the same handler messages as a top-level comment.
                mStringRequest.setRetryPolicy(policy);
                mStringRequest.setTag(url);
                mRequestQueue.add(mStringRequest);

                // Clears the main reply box and closes the dialog once the request is queued; the
                // answer arrives later through mHandler.
                mReply.setText("");
                mDialog_reply.dismiss();

                break;
            case R.id.comment_btn_back:// 返回按钮逻辑
                OrgDetailActivity.this.finish();
                break;
        }
    }

    private void initListView() {

        // Every pull, and every programmatic setRefreshing, ends up here and records the mode
        // before starting a full reload.
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                CurrentMode = refreshView.getCurrentMode();// 获取当前操作模式
                refresh();// 刷新列表
            }
        });

        // The adapter starts on the current mResult. Later parses hand it a fresh list through
        // updateDataForRefresh.
        adapter = new Comment_ListViewAdapter(this, mResult, mScreenWidth,
                call, mUserId);// 适配器
        // The header is added before setAdapter, which older Android versions require for ListView
        // headers. It is not selectable.
        mCusListView.addHeaderView(mHeadView, null, false);
        mListView.setAdapter(adapter);
        // 设置listView无法手动加载
        mListView.setMode(PullToRefreshBase.Mode.DISABLED);
        // 判断网络是否连接
        if (NetworkHelper.isNetworkConnected(this)) {
            // Puts the list into its refreshing state without scrolling, which calls the refresh
            // listener above and so starts the first load.
            mListView.setRefreshing(false);
        } else {
            // When offline, prompts for network settings and leaves the list pullable so the user
            // can retry by hand.
            NetworkHelper.alertSetNetwork(this);
            // 第一次进行网络异常
            if (mIsFirst) {
                mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                mLoading_containers.setVisibility(View.GONE);
                mIsFirst = false;
            }

        }
    }

    /** 刷新列表 */
    private void refresh() {
        // Logs the comment and detail URLs before each reload.
        Log.v("==地址", mUrlString[0] + "@");
        Log.v("==地址", mUrlString[1] + "@");
        // The offline branch ends the refresh the same way a failed request would, so the pull
        // spinner never stays on.
        if (NetworkHelper.isNetworkConnected(OrgDetailActivity.this)) {
            // 获取带有评论的数据
            getDataFromServer(true);
        } else {
            if (mIsFirst) {
                mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                mLoading_containers.setVisibility(View.GONE);
                mIsFirst = false;
            }
            mListView.onRefreshComplete();
            Toast.makeText(OrgDetailActivity.this, "网络异常", 500).show();
        }
    }

    /**
     * isFirst true runs the full three-request chain. false reloads only the comments, which is
     * used after a comment or reply is posted.
     */
    private void getDataFromServer(final boolean isFirst) {

        mStringForComment = new StringRequest(Request.Method.GET, mUrlString[0],
                mUserName, new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        // The raw JSON is kept for arayData, which parses it once the other two
                        // responses are in.
                        mStringResult[0] = response;// 评论请求结果
                        isSucess[0] = true;
                        if (isFirst) {
                            // false tells firstData to continue the chain to secondData instead of
                            // only updating photos.
                            firstData(false);
                        } else {
                            // Comments-only path. A null parse becomes an empty list so the
                            // adapter and the count label still get a valid value.
                            mResult = JsonHelper.getComments(response);// 解析Json
                            if (mResult != null) {
                                mReply_btn.setText("评论(" + mResult.size() + ")");
                            } else {
                                mReply_btn.setText("评论( )");
                                mResult = new ArrayList<Comment>();
                            }
                            adapter.updateDataForRefresh(mResult, false);// 更新数据
                            mCusListView
                                    .setSelection(mCusListView.getBottom());
                            mProgressDialog.dismiss();
                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On the full chain, an error ends the refresh and unlocks pulling. On the
                // comments-only path it only shows a toast and drops the progress dialog.
                if (isFirst) {
                    if (mIsFirst) {
                        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        mLoading_containers.setVisibility(View.GONE);
                        mIsFirst = false;
                    }
                    mListView.onRefreshComplete();
                    Toast.makeText(OrgDetailActivity.this, "网络异常", 500).show();
                } else {
                    Toast.makeText(OrgDetailActivity.this, "网络异常", 500).show();
                    mProgressDialog.dismiss();
                }
            }
        });
        // 8 s timeout, one retry, multiplier 1.0: the first try waits 8 s and the retry 16 s
        // before the error listener runs.
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(8 * 1000,
                1, 1.0f);
        mStringForComment.setRetryPolicy(retryPolicy);
        mStringForComment.setTag(mStringTag[0]);
        mRequestQueue.add(mStringForComment);
        mRequestQueue.start();
    }

    /**
     * isUpdatePhoto true reloads the detail only to refresh the header's photos, as called from
     * onCallZrcListViewRefreshForA. false continues the loading chain.
     */
    public void firstData(final boolean isUpdatePhoto) {
        mStringForDetail = new StringRequest(Request.Method.GET, mUrlString[1],
                mUserName, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                mStringResult[1] = response;// 帖子数据请求结果
                isSucess[1] = true;
                if (isUpdatePhoto) {
                    // Parsed with getDataToBallotActivityDetail, not the Org variant arayData
                    // uses, and the result replaces mBallotActivity.
                    mBallotActivity = JsonHelper
                            .getDataToBallotActivityDetail(response);
                    mHeadView.updatePhoto(mBallotActivity);
                    mProgressDialog.dismiss();
                } else {
                    // Second link of the chain. The doudou request starts only after the detail
                    // has arrived.
                    secondData();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed photo-only reload shows its own toast and leaves the list state alone.
                if (isUpdatePhoto) {
                    mProgressDialog.dismiss();
                    Toast.makeText(OrgDetailActivity.this, "相册更新异常", 500).show();
                } else {
                    if (mIsFirst) {
                        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        mLoading_containers.setVisibility(View.GONE);
                        mIsFirst = false;
                    }
                    mListView.onRefreshComplete();
                    Toast.makeText(OrgDetailActivity.this, "网络异常", 500).show();
                }
            }
        });
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(8 * 1000,
                1, 1.0f);
        mStringForDetail.setRetryPolicy(retryPolicy);
        mStringForDetail.setTag(mStringTag[1]);
        mRequestQueue.add(mStringForDetail);
    }

    /**
     * Last link of the chain; the full chain ends in arayData.
     */
    public void secondData() {
        mStringForDd = new StringRequest(Request.Method.GET, mUrlString[2],
                mUserName, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                mStringResult[2] = response;// 豆豆请求数据结果
                isSucess[2] = true;
                // All three slots of mStringResult are filled at this point, because each request
                // starts only after the one before it succeeded.
                arayData(mStringResult);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (mIsFirst) {
                    mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    mLoading_containers.setVisibility(View.GONE);
                    mIsFirst = false;
                }
                mListView.onRefreshComplete();
                Toast.makeText(OrgDetailActivity.this, "网络异常", 500).show();
            }
        });
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(8 * 1000,
                1, 1.0f);
        mStringForDd.setRetryPolicy(retryPolicy);
        mStringForDd.setTag(mStringTag[2]);
        mRequestQueue.add(mStringForDd);
    }
    /**
     * Combines the three raw responses: [0] comments, [1] activity detail, [2] doudou list. It
     * then fills the count label, the favorite icon, the title label, the adapter and the header.
     */
    private void arayData(String[] result) {
        // Always called with mStringResult, whose length is 3, so this test passes whenever the
        // chain reaches here.
        if (result != null && result.length > 0) {
            isRefresh++;
            mResult = JsonHelper.getComments(result[0]);
            if (mResult != null) {
                mReply_btn.setText("评论(" + mResult.size() + ")");
            } else {
                mReply_btn.setText("评论( )");
            }
            // The share button and the discussion bar become visible only after a full load.
            if (detail_actvity_imageview_share.getVisibility() != View.VISIBLE) {
                detail_actvity_imageview_share.setVisibility(View.VISIBLE);
            }
            if (org_detail_actvity_activity_discuss.getVisibility() != View.VISIBLE) {
                org_detail_actvity_activity_discuss.setVisibility(View.VISIBLE);
            }
            mEnterDouDou = JsonHelper.json_doudou(result[2]);// 解析返回数据
            mBallotActivity = JsonHelper
                    .getDataToBallotActivityDetailOrg(result[1]);

            // The favorite icon and isFavorite follow the detail's flag on every full reload.
            if (mBallotActivity.ismMyFavorite()) {// true已收藏，false未收藏
                isFavorite = true;
                mBitmap = BitmapFactory.decodeResource(getResources(),
                        R.drawable.collected);
                detail_actvity_imageview_save.setImageBitmap(mBitmap);
            } else {
                isFavorite = false;
                mBitmap = BitmapFactory.decodeResource(getResources(),
                        R.drawable.ic_star);
                detail_actvity_imageview_save.setImageBitmap(mBitmap);
            }

            // Sponsor type 2 or 3 replaces the title label text; any other value keeps the
            // layout's text. parseInt throws if the type is not numeric.
            if (2 == Integer.parseInt(mBallotActivity.getmSponsorType())) {
                org_detail_actvity_textView1.setText("企业活动");
            }
            if (3 == Integer.parseInt(mBallotActivity.getmSponsorType())) {
                org_detail_actvity_textView1.setText("官方活动");
            }
            if (mResult == null) {
                mResult = new ArrayList<Comment>();
            }
            // For an empty list, one blank Comment is added and true is passed, so the adapter
            // receives a single placeholder row instead of nothing.
            if (mResult.size() == 0) {
                mResult.add(new Comment());// 添加空评论
                adapter.updateDataForRefresh(mResult, true);
            } else {
                adapter.updateDataForRefresh(mResult, false);
            }

            mHeadView.setLinearLayoutVisiable(true);// 显示头部
            if (mIsFirst) {
                mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                mLoading_containers.setVisibility(View.GONE);
                mIsFirst = false;
            }
            // Ends the pull spinner, whether the reload came from the user or from setRefreshing.
            mListView.onRefreshComplete();// 刷新列表

            Log.e("打印获取得userID",mBallotActivity.getmVoteUserId()+"");

            // Hands the header everything it draws: the detail, the doudou data, the reload count,
            // the vote id, mOptionsCode and the style.
            mHeadView.setBallotTitle(mBallotActivity, mEnterDouDou, isRefresh, mVoteId,
                    mOptionsCode, mStyle);

        }

    }

    /**
     * 取消序号在i之后的请求
     */
    protected void cancleOthers(int i) {
        // Cancels every queued request whose tag sits after position i in mStringTag. For example,
        // i = 0 covers the detail and doudou tags and leaves the comment request alone.
        for (int j = 0; j < mStringTag.length; j++) {
            if (j > i) {
                mRequestQueue.cancelAll(mStringTag[j]);
            }
        }
    }

    /**
     * Returns true only when every flag in isSucess is set, and stops at the first false. For
     * example, {true, false, true} returns false at index 1.
     */
    private boolean isAllSuccess() {
        boolean isSucess_b = false;
        int count = 0;
        for (int i = 0; i < isSucess.length; i++) {
            if (isSucess[i]) {
                count++;
            } else {
                return isSucess_b;
            }
        }
        if (count == isSucess.length) {
            isSucess_b = true;
        }
        return isSucess_b;
    }

    /**
     * Runs on the thread that built the activity. It is also given to mHeadView and to
     * OnekeyShare, which is why cases 3 to 5 show the same share toasts as mShareHandler.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:// 表示回复评论成功刷新列表
                    Toast.makeText(OrgDetailActivity.this.getApplicationContext(),
                            "成功", Toast.LENGTH_SHORT).show();
                    // Case 1 follows a successful comment or reply. It reloads comments only, and
                    // that reload dismisses the progress dialog.
                    getDataFromServer(false);// 获取带有评论的数据
                    break;
                case 2:
                    // Case 2 follows a failed comment or reply; it only drops the dialog and shows
                    // a toast.
                    mProgressDialog.dismiss();
                    Toast.makeText(OrgDetailActivity.this.getApplicationContext(),
                            "失败", Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    RequstResult requst = (RequstResult) msg.obj;
                    if (requst != null && requst.getStatus() == 2000) {
                        Toast.makeText(OrgDetailActivity.this, "分享成功",
                                Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 4:
                    Toast.makeText(OrgDetailActivity.this, "分享失败",
                            Toast.LENGTH_SHORT).show();
                    break;
                case 5:
                    Toast.makeText(OrgDetailActivity.this, "取消分享",
                            Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    /**
     * Main emoji pager pages, built once in init and never cleared.
     */
    private List<View> views = new ArrayList<View>();
    /**
     * Reply emoji pager pages, rebuilt on every CusDialog call.
     */
    private List<View> views_comment = new ArrayList<>();

    // 添加表情ViewPager的页面
    public void addView_ViewPager() {

        LayoutInflater mLayoutInflater_scrollview = null;
        mLayoutInflater_scrollview = LayoutInflater.from(this);
        View view1 = mLayoutInflater_scrollview.inflate(R.layout.gridview_,
                null);
        View view2 = mLayoutInflater_scrollview.inflate(R.layout.gridview_,
                null);
        View view3 = mLayoutInflater_scrollview.inflate(R.layout.gridview_,
                null);
        View view4 = mLayoutInflater_scrollview.inflate(R.layout.gridview_,
                null);

        // All four pages inflate the same layout, so their order in the list does not matter; each
        // page's content is decided by its position in instantiateItem.
        views.add(view2);
        views.add(view3);
        views.add(view4);
        views.add(view1);

    }

    public void addView_ViewPager_comment() {

        LayoutInflater mLayoutInflater_scrollview = null;
        mLayoutInflater_scrollview = LayoutInflater.from(this);
        View view1 = mLayoutInflater_scrollview.inflate(R.layout.gridview_,
                null);
        View view2 = mLayoutInflater_scrollview.inflate(R.layout.gridview_,
                null);
        View view3 = mLayoutInflater_scrollview.inflate(R.layout.gridview_,
                null);
        View view4 = mLayoutInflater_scrollview.inflate(R.layout.gridview_,
                null);

        // Clearing first keeps the list at four pages no matter how often the reply dialog opens.
        views_comment.clear();
        views_comment.add(view1);
        views_comment.add(view2);
        views_comment.add(view3);
        views_comment.add(view4);

    }

    // 添加表情之后的事件监听
    class ViewPager_adapter extends PagerAdapter {

        @Override
        public int getCount() {
            // The page count follows the views list: four pages after init.
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Each page object is the View itself, so pages are matched by identity.
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The page's view is attached first, then its grid is bound to that page's slice of
            // emoji.
            container.addView(views.get(position));
            View view = views.get(position);
            mGridView_face = (GridView) view
                    .findViewById(R.id.activity_square_content_GridView_);

            // Pages hold 28 emoji each: 0 to 27, 28 to 55, 56 to 83. Page 3 holds the single emoji
            // at index 84, so 85 entries are needed in total. subList returns views backed by the
            // full lists.
            if (position == 0) {
                mGridView_face.setAdapter(new MyBiaoQingAdapter(
                        OrgDetailActivity.this, list_biaoqing_image
                        .subList(0, 28)));
                MyOnItemClickListeners myOnItemClickListeners = new MyOnItemClickListeners();
                myOnItemClickListeners.setDrawable(list_biaoqing_image.subList(
                        0, 28), list_biaoqing_name.subList(0, 28));
                mGridView_face.setOnItemClickListener(myOnItemClickListeners);

            } else if (position == 1) {
                mGridView_face.setAdapter(new MyBiaoQingAdapter(
                        OrgDetailActivity.this, list_biaoqing_image.subList(28,
                        56)));
                MyOnItemClickListeners myOnItemClickListeners = new MyOnItemClickListeners();
                myOnItemClickListeners.setDrawable(list_biaoqing_image.subList(
                        28, 56), list_biaoqing_name.subList(28, 56));
                mGridView_face.setOnItemClickListener(myOnItemClickListeners);

            } else if (position == 2) {
                mGridView_face.setAdapter(new MyBiaoQingAdapter(
                        OrgDetailActivity.this, list_biaoqing_image.subList(56,
                        84)));
                MyOnItemClickListeners myOnItemClickListeners = new MyOnItemClickListeners();
                myOnItemClickListeners.setDrawable(list_biaoqing_image.subList(
                        56, 84), list_biaoqing_name.subList(56, 84));
                mGridView_face.setOnItemClickListener(myOnItemClickListeners);

            } else if (position == 3) {
                mGridView_face.setAdapter(new MyBiaoQingAdapter(
                        OrgDetailActivity.this, list_biaoqing_image.subList(84,
                        85)));
                MyOnItemClickListeners myOnItemClickListeners = new MyOnItemClickListeners();
                myOnItemClickListeners.setDrawable(list_biaoqing_image.subList(
                        84, 85), list_biaoqing_name.subList(84, 85));
                mGridView_face.setOnItemClickListener(myOnItemClickListeners);

            }

            return views.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object obj) {
            // Removes the same view instance instantiateItem added for that position.
            container.removeView(views.get(position));
        }
    }

    // 添加回复评论的表情ViewPager监听事件
    class ViewPager_adapter_comment extends PagerAdapter {

        @Override
        public int getCount() {
            return views_comment.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Same paging as the main pager, but the clicks go to MyOnItemClickListeners1 so
            // chosen emoji land in the reply box.
            container.addView(views_comment.get(position));
            View view = views_comment.get(position);
            mGridView_face = (GridView) view
                    .findViewById(R.id.activity_square_content_GridView_);
            if (position == 0) {// 0-28
                mGridView_face.setAdapter(new MyBiaoQingAdapter(
                        OrgDetailActivity.this, list_biaoqing_image
                        .subList(0, 28)));
                MyOnItemClickListeners1 myOnItemClickListeners1 = new MyOnItemClickListeners1();
                myOnItemClickListeners1.setDrawable(list_biaoqing_image
                        .subList(0, 28), list_biaoqing_name.subList(0, 28));
                mGridView_face.setOnItemClickListener(myOnItemClickListeners1);

            } else if (position == 1) {// 28-56
                mGridView_face.setAdapter(new MyBiaoQingAdapter(
                        OrgDetailActivity.this, list_biaoqing_image.subList(28,
                        56)));
                MyOnItemClickListeners1 myOnItemClickListeners1 = new MyOnItemClickListeners1();
                myOnItemClickListeners1.setDrawable(list_biaoqing_image
                        .subList(28, 56), list_biaoqing_name.subList(28, 56));
                mGridView_face.setOnItemClickListener(myOnItemClickListeners1);

            } else if (position == 2) {// 56-84
                mGridView_face.setAdapter(new MyBiaoQingAdapter(
                        OrgDetailActivity.this, list_biaoqing_image.subList(56,
                        84)));
                MyOnItemClickListeners1 myOnItemClickListeners1 = new MyOnItemClickListeners1();
                myOnItemClickListeners1.setDrawable(list_biaoqing_image
                        .subList(56, 84), list_biaoqing_name.subList(56, 84));
                mGridView_face.setOnItemClickListener(myOnItemClickListeners1);

            } else if (position == 3) {// 84-85
                mGridView_face.setAdapter(new MyBiaoQingAdapter(
                        OrgDetailActivity.this, list_biaoqing_image.subList(84,
                        85)));
                MyOnItemClickListeners1 myOnItemClickListeners1 = new MyOnItemClickListeners1();
                myOnItemClickListeners1.setDrawable(list_biaoqing_image
                        .subList(84, 85), list_biaoqing_name.subList(84, 85));
                mGridView_face.setOnItemClickListener(myOnItemClickListeners1);

            }

            return views_comment.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object obj) {
            // Removes the view instance added for that position from the reply pager.
            container.removeView(views_comment.get(position));
        }
    }

    // 评论框表情点击事件
    class MyOnItemClickListeners implements AdapterView.OnItemClickListener {
        /**
         * The drawable and name slices for one page, set once by setDrawable. A grid position
         * indexes both lists.
         */
        private List<Drawable> drawable;
        private List<String> nameList;

        public void setDrawable(List<Drawable> drawable, List<String> nameList) {
            this.drawable = drawable;
            this.nameList = nameList;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // The grid position indexes into this page's slice, so position 0 on page 1 is emoji
            // 28 overall.
            Drawable drawable_ = drawable.get(position);
            // 表情名称的前5个字符替换为表情图片
            SpannableString spannableString = new SpannableString(
                    nameList.get(position));
            ImageSpan imageSpan = new ImageSpan(drawable_);
            // An image span covers characters 0 to 5 of the name, so the box shows the picture
            // while the text keeps the name. A name shorter than five characters makes setSpan
            // throw.
            spannableString.setSpan(imageSpan, 0, 5,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // 光标所在的位置插入字符串
            int index = mReply.getSelectionStart();
            Editable edit = mReply.getText();// 获取EditText的文字
            if (index < 0 || index > edit.length()) {
                edit.append(spannableString);
            } else {
                edit.insert(index, spannableString);
            }
            // The pager closes after each pick, so one tap inserts one emoji.
            horizontalScrollView_square_connent_biaoqing.setVisibility(View.GONE);

        }
    }

    // 回复评论表情点击事件
    class MyOnItemClickListeners1 implements AdapterView.OnItemClickListener {
        private List<Drawable> drawable;
        private List<String> nameList;

        public void setDrawable(List<Drawable> drawable, List<String> nameList) {
            this.drawable = drawable;
            this.nameList = nameList;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            Drawable drawable_ = drawable.get(position);
            // 表情名称的前5个字符替换为表情图片
            SpannableString spannableString = new SpannableString(
                    nameList.get(position));
            ImageSpan imageSpan = new ImageSpan(drawable_);
            spannableString.setSpan(imageSpan, 0, 5,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // 光标所在的位置插入字符串
            int index = mContent_reply.getSelectionStart();
            Editable edit = mContent_reply.getText();// 获取EditText的文字
            // Uses >= where the main listener uses >. At the end of the text, append and insert
            // give the same result.
            if (index < 0 || index >= edit.length()) {
                edit.append(spannableString);
            } else {
                edit.insert(index, spannableString);
            }
            // Closes the reply emoji pager after a pick.
            reply_HorizontalScrollView.setVisibility(View.GONE);

        }
    }

    /**
     * 自定义分享
     *
     * @param titles 分享标题
     */
    private void showShare(String voteId, String titles) {
        // -1 is the default used when the "userId" extra is missing. Sharing then stops with a
        // toast.
        if (-1 != mUserId) {

            // mHandler goes to OnekeyShare together with the user id and the parsed vote id.
            // parseInt throws if the vote id is not numeric.
            OnekeyShare oks = new OnekeyShare();
            // 生成分享链接 带有id
            oks.getIdAndHandler(mUserId, Integer.parseInt(voteId), mHandler);

            // 是否关闭sso授权
            oks.disableSSOWhenAuthorize();

            // title标题，微信、QQ和QQ空间等平台使用
            oks.setTitle("Hi帮分享");
            // titleUrl QQ和QQ空间跳转链接
            oks.setTitleUrl(Urlhelp.HOST_NAME_APP_NAME + "service/rest/vote/onpc/activityDetail?userId="
                    + mUserId + "&id=" + voteId);
            Log.e("打印分享得活动票ID", voteId);
            // text是分享文本，所有平台都需要这个字段
            oks.setText(titles);
            // imagePath是图片的本地路径
            oks.setImagePath("");

            // A fixed logo served from the app's host is the share image.
            oks.setImageUrl(Urlhelp.HOST_NAME_APP_NAME + "mobile/images/logo513.png");

            // url仅在微信（包括好友和朋友圈）中使用
            oks.setUrl(Urlhelp.HOST_NAME_APP_NAME + "service/rest/vote/onpc/activityDetail?userId="
                    + mUserId + "&id=" + voteId);
            // comment是我对这条分享的评论，仅在人人网和QQ空间使用
            oks.setComment("我是测试评论文本");
            // site是分享此内容的网站名称，仅在QQ空间使用
            oks.setSite(getString(R.string.app_name));
            // siteUrl是分享此内容的网站地址，仅在QQ空间使用
            oks.setSiteUrl(Urlhelp.HOST_NAME_APP_NAME + "service/rest/vote/onpc/activityDetail?userId="
                    + mUserId + "&id=" + voteId);

            // Non-silent dialog mode shows the platform picker instead of sharing straight away.
            oks.setSilent(false);
            oks.setDialogMode();
            oks.disableSSOWhenAuthorize();
            // Each callback posts a message to mShareHandler, so the toasts run on the thread that
            // owns that handler rather than on the one that calls back.
            oks.setCallback(new PlatformActionListener() {

                @Override
                public void onError(Platform arg0, int arg1, Throwable arg2) {
                    HNZLog.i("分享", "分享失败");
                    Message msg = mShareHandler.obtainMessage();
                    msg.what = 4;
                    mShareHandler.sendMessage(msg);
                }

                @Override
                public void onCancel(Platform arg0, int arg1) {
                    HNZLog.i("分享", "分享取消");
                    Message msg = mShareHandler.obtainMessage();
                    msg.what = 5;
                    mShareHandler.sendMessage(msg);
                }

                @Override
                public void onComplete(Platform arg0, int arg1,
                                       HashMap<String, Object> arg2) {

                    // The share is reported to the server only when online. Offline, only a toast
                    // shows and nothing is sent.
                    if (NetworkHelper.isNetworkConnected(OrgDetailActivity.this)) {
                        List<NameValuePair> params = new ArrayList<NameValuePair>();
                        params.add(new BasicNameValuePair("userId", mUserId + ""));
                        params.add(new BasicNameValuePair("topicId", voteId));
                        params.add(new BasicNameValuePair("shareContent", "1"));
                        params.add(new BasicNameValuePair("shareDate", System
                                .currentTimeMillis() + ""));
                        params.add(new BasicNameValuePair("description", ""));
                        String url = Urlhelp.HOST_NAME_APP_NAME + "service/rest/vote/"
                                + voteId
                                + "/share";
                        // Builds the query string. For userId 7 and topic 12 it gives
                        // "&userId=7&topicId=12&shareContent=1&shareDate=<millis>&description="
                        // before the first "&" is swapped.
                        String paramStr = "";
                        if (params == null)
                            params = new ArrayList<NameValuePair>();
                        for (NameValuePair obj : params) {
                            paramStr += "&" + obj.getName() + "="
                                    + URLEncoder.encode(obj.getValue());
                        }
                        // replaceFirst changes only the leading "&" into "?", so the later pairs
                        // keep their "&" separators.
                        if (!paramStr.equals(""))
                            paramStr = paramStr.replaceFirst("&", "?");
                        url += paramStr;
                        mStringRequest = new StringRequest(Request.Method.POST, url,
                                mUserName,// 头信息
                                new Response.Listener<String>() {

                                    @Override
                                    public void onResponse(String response) {
                                        // The parsed result rides in msg.obj. Case 3 shows a
                                        // success toast only when its status is 2000.
                                        RequstResult requst = JsonHelper
                                                .jsonUpload(response);
                                        Message msg = mShareHandler
                                                .obtainMessage();
                                        msg.what = 3;

                                        msg.obj = requst;
                                        mShareHandler.sendMessage(msg);
                                    }
                                }, new Response.ErrorListener() {

                            @Override
                            public void onErrorResponse(VolleyError arg0) {
                                Message msg = mShareHandler.obtainMessage();
                                msg.what = 4;
                                mShareHandler.sendMessage(msg);
                            }
                        });

                        // 8 s timeout with the default retry count of one: 8 s, then 16 s, before
                        // message 4.
                        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(
                                8 * 1000,
                                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f);
                        mStringRequest.setRetryPolicy(retryPolicy);
                        mRequestQueue.add(mStringRequest);
                    } else {
                        Toast.makeText(OrgDetailActivity.this,
                                R.string.search_networkexception,
                                Toast.LENGTH_SHORT).show();
                    }

                }
            });
            // Opens the share UI; the result arrives later through the callbacks above.
            oks.show(this);
        } else {
            Toast.makeText(this, "分享参数异常", 100).show();
        }

    }

    /**
     * Gets messages 3 to 5 from the share callbacks. Case 1 reloads the whole page, and case 2
     * only shows a failure toast.
     */
    private Handler mShareHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Case 1 also sets isComment and runs the full three-request reload.
                case 1:
                    Toast.makeText(OrgDetailActivity.this.getApplicationContext(),
                            "成功", Toast.LENGTH_SHORT).show();
                    isComment = true;
                    refresh();
                    break;
                case 2:
                    Toast.makeText(OrgDetailActivity.this.getApplicationContext(),
                            "失败", Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    RequstResult requst = (RequstResult) msg.obj;
                    if (requst != null && requst.getStatus() == 2000) {
                        Toast.makeText(OrgDetailActivity.this, "分享成功",
                                Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 4:
                    Toast.makeText(OrgDetailActivity.this, "分享失败",
                            Toast.LENGTH_SHORT).show();
                    break;
                case 5:
                    Toast.makeText(OrgDetailActivity.this, "取消分享",
                            Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    /** 收藏数据 */
    private void CollectAsyncTask(String voteId) {
        // Shown before the POST and dismissed on every response path and on error.
        mProgressDialog.show();
        // Example: voteId 12 and userId 7 give ".../vote/12/favorite?userId=7" after the same "&"
        // to "?" swap used for sharing.
        String url = Urlhelp.HOST_NAME_APP_NAME + "service/rest/vote/"
                + voteId + "/favorite";
        List<NameValuePair> paramsValue = new ArrayList<NameValuePair>();
        paramsValue.add(new BasicNameValuePair("userId", mUserId + ""));
        String paramStr = "";
        if (paramsValue == null)
            paramsValue = new ArrayList<NameValuePair>();
        for (NameValuePair obj : paramsValue) {
            paramStr += "&" + obj.getName() + "="
                    + URLEncoder.encode(obj.getValue());
        }
        if (!paramStr.equals(""))
            paramStr = paramStr.replaceFirst("&", "?");
        url += paramStr;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                mUserName, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                RequstResult mapResult = JsonHelper.jsonUpload(response);
                HNZLog.i("re", mapResult.toString());
                // Code 2000 counts as success and switches to the collected icon. Otherwise,
                // status 6001 also sets the collected icon with a different toast, and any other
                // result only dismisses the dialog. Code and status are separate fields.
                if (mapResult.getCode() == 2000) {
                    mProgressDialog.dismiss();
                    Toast.makeText(OrgDetailActivity.this, "收藏成功", 2000)
                            .show();
                    mBitmap = BitmapFactory.decodeResource(getResources(),
                            R.drawable.collected);
                    detail_actvity_imageview_save.setImageBitmap(mBitmap);
                } else {
                    mProgressDialog.dismiss();
                    if (mapResult.getStatus() == 6001) {
                        Toast.makeText(OrgDetailActivity.this, "已收藏", 2000)
                                .show();
                        mBitmap = BitmapFactory.decodeResource(getResources(),
                                R.drawable.collected);
                        detail_actvity_imageview_save.setImageBitmap(mBitmap);
                    }
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError arg0) {
                mProgressDialog.dismiss();
                Toast.makeText(OrgDetailActivity.this, "收藏失败", 2000).show();
            }
        });
        // 8 s timeout, one retry, multiplier 1.0: 8 s, then 16 s.
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(8 * 1000, 1,
                1.0f);
        stringRequest.setRetryPolicy(retryPolicy);
        mRequestQueue.add(stringRequest);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 0 is Activity.RESULT_CANCELED, so a cancelled pick or capture changes
        // nothing.
        if (resultCode == 0) {
            return;
        }
        switch (requestCode) {
            // Request 0 reads the camera output from a fixed path under external storage.
            case 0:
                Log.e("打印照相图片数据", "呵呵");
                if (SDCardHelper.isSDCardMounted()) {
                    // Earlier picks are cleared, so only this capture is uploaded.
                    mTitleFiles.clear();
                    mTitleBitmaps.clear();
                    mShowPic = new ShowPic();
                    File mFileImage = new File(Environment
                            .getExternalStorageDirectory()
                            + "/doudou/cache/faceImage.jpg");
                    String filePath = mFileImage.getAbsolutePath();
                    if (filePath != null && !filePath.equals("")) {
                        // A fresh target file from SaveMediaFile replaces the source. decodeFile
                        // gets both paths, and the target goes into the upload list.
                        mFileImage = SaveMediaFile
                                .getOutputMediaFileUri(1);
                        Bitmap bm = Tp_Tools.decodeFile(filePath, 0, 0,
                                mFileImage.getAbsolutePath());
                        mShowPic.setmBitmap(bm);
                        mShowPic.setmIsShowName(true);
                        // The user name from the local database labels the picture. The map must
                        // hold "userName", or toString throws.
                        mShowPic.setmUserName(userInfo.get("userName").toString() == null ? ""
                                : userInfo.get("userName").toString());
                        mTitleFiles.add(mFileImage);
                        mTitleBitmaps.add(mShowPic);
                        setBitmapsForGridView(mTitleBitmaps, mTitleFiles);
                    }
                } else {
                    Toast.makeText(this, "未找到存储卡，无法存储照片！", Toast.LENGTH_LONG)
                            .show();

                }

                break;
            // Request 3 reads the "imagelists" extra, a list of image path strings.
            case 3:
                Log.e("打印选择得图片数据", "呵呵");
                if (data != null) {
                    mTitleFiles.clear();
                    mTitleBitmaps.clear();
                    Bundle bundle = new Bundle();
                    ArrayList<String> mArrayList = data.getExtras()
                            .getStringArrayList("imagelists");
                    for (int i = 0; i < mArrayList.size(); i++) {
                        Log.e("打印图片得名字 呵呵", mArrayList.get(i));
                        mShowPic = new ShowPic();
                        File mFileImage = new File(mArrayList.get(i));
                        String filePath = mFileImage.getAbsolutePath();
                        Log.e("打印图片得名字 呵呵1111111111111111", filePath);
                        // Paths that come out empty are skipped, so that entry gets no picture.
                        if (filePath == null || "".equals(filePath)) {
                            continue;
                        }
                        mFileImage = SaveMediaFile
                                .getOutputMediaFileUri(1);
                        mTitleFiles.add(mFileImage);
                        Bitmap bm = Tp_Tools.decodeFile(filePath, 0, 0,
                                mFileImage.getAbsolutePath());
                        mShowPic.setmBitmap(bm);
                        mShowPic.setmIsShowName(true);
                        // Takes its name from mTitleFiles.get(i), the file just added when no path
                        // was skipped.
                        mShowPic.setmImgUrl(mTitleFiles.get(i).getName());
                        mShowPic.setmUserName(userInfo.get("userName").toString() == null ? ""
                                : userInfo.get("userName").toString());
                        mTitleBitmaps.add(mShowPic);
                    }

                    // All picks are uploaded together after the loop.
                    setBitmapsForGridView(mTitleBitmaps, mTitleFiles);
                }
                break;
            default:
                break;
        }
    }

    public void setBitmapsForGridView(List<ShowPic> showPics,
                                      List<File> mTitleFiles) {

        // An empty list uploads nothing.
        if (mTitleFiles.size() > 0) {
            // 创建请求数组，以便请求
            Log.e("打印需要上传得图片个数", mTitleFiles.size() + "");

            String[] mUrlMedia = new String[mTitleFiles.size()];
            File[] mImageFile = new File[mTitleFiles.size()];

            for (int i = 0; i < mTitleFiles.size(); i++) {
                // Every file gets the same media URL, built from the loaded activity's id.
                // DetailTask takes the URLs and files as parallel arrays, one URL per file.
                mUrlMedia[i] = Urlhelp.HOST_NAME_APP_NAME + "service/rest/actAcitvity/"
                        + mBallotActivity.getmVoteId() + "/media";

                mImageFile[i] = mTitleFiles.get(i);
            }
            // The upload runs in DetailTask, with file i sent to mUrlMedia[i].
            new DetailTask(this, mImageFile).execute(mUrlMedia);
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Stops the header's location work whenever the page leaves the foreground.
        mHeadView.stopLocation();
    }


    /**
     * Bridge callback: puts the list into its refreshing state, which runs the full three-request
     * reload through the refresh listener.
     */
    @Override
    public void onCallZrcListViewRefresh(int flag) {
        //调用刷新方法
        mListView.setRefreshing(false);

    }
    /**
     * Creates the non-cancelable loading dialog that the request paths show and dismiss; it is not
     * shown here.
     */
    public void showDialog() {
        mProgressDialog = new LoadingDialog(OrgDetailActivity.this, "正在加载...",
                R.style.LoadingDialog);
        // Neither the back key nor an outside tap closes it, so only the request callbacks dismiss
        // it.
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);
    }
    private long lastClickTime;// 最新点击时间

    /**
     * 判断是否过快点击，两秒内再次点击返回false
     */
    public boolean isFastDoubleClick() {
        // Example: with lastClickTime 0 the first tap gives a huge gap and returns true. A tap
        // 1500 ms later returns false and leaves lastClickTime as it was, so the 2 s window counts
        // from the last accepted tap.
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // A gap of 0 or less, such as after the clock is set back, is treated as a new accepted
        // tap.
        if (0 < timeD && timeD < 2000) {
            return false;
        }
        lastClickTime = time;
        return true;
    }

    @Override
    public void onCallZrcListViewRefreshForA() {
        // Bridge callback: reloads only the detail with isUpdatePhoto true, so the header updates
        // its photos and the progress dialog is dismissed when done.
        mProgressDialog.show();
        firstData(true);
    }
}
