/*
 * Shows the signed-in user's published activities in a pull-to-refresh list that pages through a
 * REST endpoint, and shows a drop-down of reminder entries next to a counter. The host pushes a
 * first page, the reminder list and a paging mode in through setFragmentData. The fragment then
 * fetches pages itself: refresh replaces the list with page 1, and loadMore appends the next page.
 * Both send GET requests on one Volley queue with the Basic header built in initView. The fields
 * currPage, mPageNum, mTotalPage, mPageSize and isPullEndRefreshing coordinate paging, while
 * getList marks the first item of each new month across pages using monList.
 */
package cn.talsato.tp.fragment_tongs;

import cn.talsato.tp.url.Urlhelp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.talsato.tp.DetailActivity;
import cn.talsato.tp.OrgDetailActivity;
import cn.talsato.tp.R;
import cn.talsato.tp.adapter.Activity_Adapter;
import cn.talsato.tp.adapter.SquareAbstractSpinerAdapter;
import cn.talsato.tp.adapter.SquareCustemSpinerAdapter;
import cn.talsato.tp.adapter.SquareSpinerPopWindow;
import cn.talsato.tp.commonality.HttpClientHelper;
import cn.talsato.tp.commonality.IReceiverNumber;
import cn.talsato.tp.commonality.JsonHelper;
import cn.talsato.tp.commonality.NetworkHelper;
import cn.talsato.tp.cusinterface.ActivityCallBridge;
import cn.talsato.tp.cusinterface.ActivityCallBridge.OnRefreshCallBackForActivity;
import cn.talsato.tp.model.Activity_info;
import cn.talsato.tp.model.BallotPageSize;
import cn.talsato.tp.model.LineChart;
import cn.talsato.tp.model.ReceiverFriend;
import cn.talsato.tp.req.Coder;
import cn.talsato.tp.tools.SharedPreference;
import cn.talsato.tp.tools.Util;
import cn.talsato.tp.widget.PtrFooterView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 活动_公司_显示已发布的活动
 */
public class Fragment_tongs_content_Activity extends Fragment implements
        OnRefreshCallBackForActivity {

    static final int MENU_DISABLE_SCROLL = 1;
    static final int MENU_MANUAL_REFRESH = 0;
    static final int MENU_SET_MODE = 2;
    private RequestQueue mRequestQueue;
    private PullToRefreshListView listView_fragment_tongs_content_fabu;// 公司发布数据列表
    private Activity_Adapter adapter;//适配器
    private Mode CurrentMode;// 记住上次刷新还是加载
    boolean isPullToEnd = false;// 判断是否拉到底
    private boolean isPullEndRefreshing = true;// 当前是否已经加载完毕
    private boolean isAlwaysLoading = false;// 判断是否自动加载（不需要手动点击刷新）true 自动加载 false 手动刷新加载
    private SharedPreference mSpf;// 存储一些基本信息的文件句柄
    private String mUserName;// 请求网络的基本信息base64加密
    private ListView mCusListView;// 自定义ListView（添加了上下拉刷新）
    private StringRequest mStringRequest;// 基于Volley请求网络创建的Request
    private ActivityCallBridge mActivityCallBridge;//本Activity回调接口实例
    private PtrFooterView ptrFooterView;// 自定义ListViewFooter无限加载更多
    private int mTotalPage = 0;// 总页码
    private int mPageNum = 0;// 当前页码
    private int mPageSize = 0;// 当前页长度
    /**
     * Raw response and parsed items of the most recent loadMore page; they are kept separately so
     * a load never overwrites list_fabu_content.
     */
    private String cusString;
    private List<Activity_info> cuslists = null;
    private List<Activity_info> list_fabu_content = new ArrayList<Activity_info>();//已发布活动列表
    private boolean isFooter = true;//是否显示Footer
    private String jsonString = "";//jsonString
    /**
     * Reset to 1 by refresh and setFragmentData. loadMore increments it before sending and
     * decrements it on failure, so a retry asks for the same page again.
     */
    private int currPage = 1;//当前页
    private int pageSize = 10;//页长度
    /**
     * The base ends with "?", so callers append the query parameters directly.
     */
    private String url = Urlhelp.HOST_NAME_APP_NAME + "service/rest/vote/list/myCustomeActivitys?";//请求地址
    List<LineChart> charts = new ArrayList<LineChart>();
    /**
     * Chooses the loadMore endpoint: 0 uses url, 1 uses the like/publish endpoint with content as
     * voteLikeValue. Any other value leaves loadUrl null.
     */
    private int type = 0;//标记消息中心传递过来的数据是不是为赞
    private String content;//标记观点
    private TextView mTongsFabu;
    private LinearLayout layout_POP;//弹出框
    int userId;//当前用户的Id
    SharedPreferences spf;
    /**
     * Month keys that already received a header in getList. Every TYPE_DOWN rebuild restarts it as
     * the single entry "1000".
     */
    private List<String> monList = new ArrayList<>();
    private ImageView delect_all;
    /**
     * TYPE_DOWN restarts month tracking for a fresh first page; TYPE_UP keeps it, so appended
     * pages only mark months not seen before.
     */
    private int TYPE_NORMAL = 0, TYPE_UP = 1, TYPE_DOWN = 2;
    private BallotPageSize mBallotPageSize;//解析Json用的
    /**
     * Assigned only in setFragmentData. onReceNumber and the handler call it without a null check,
     * so setFragmentData must have run before those paths fire.
     */
    private Fragment_tongs.ItongReceiveRed itongReceiveRed;
    private SquareSpinerPopWindow mSpinerPopWindow;
    private LinearLayout mLoading_containers;// 自定义LoadingDialog线性布局
    private SquareAbstractSpinerAdapter mAdapter_spiner;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tongs_content_fabu,
                container, false);
        initView(view);
        // The spinner adapter reports count changes and taps back through mReceiverNumber.
        // nameList is whatever setFragmentData stored earlier, or the empty initial list.
        mAdapter_spiner = new SquareCustemSpinerAdapter(getActivity(), mReceiverNumber);
        mAdapter_spiner.refreshData(nameList, 0);
        mSpinerPopWindow = new SquareSpinerPopWindow(getActivity());
        mSpinerPopWindow.setAdatper(mAdapter_spiner);
        // Seeds monList the same way a TYPE_DOWN pass in getList does, because initListView builds
        // the first adapter data with getList.
        monList.add("1000");
        // Must follow initView, because the listeners and adapter set up here use the list view,
        // mCusListView and ptrFooterView created there.
        initListView();
        return view;
    }

    public void initView(View view) {
        /**
         *实例化回调接口
         */
        mActivityCallBridge = ActivityCallBridge.getInstance();
        // Registers this fragment with the shared bridge, so outside code can trigger
        // onCallZrcListViewRefreshForActivity.
        mActivityCallBridge.setmOnRefreshCallBackForActivity(this);
        mRequestQueue = Volley.newRequestQueue(getActivity());
        mSpf = new SharedPreference(getActivity());
        mUserName = mSpf.getAccountInfo();
        // Turns the stored account info into the value "Basic " plus Coder.encode of its bytes.
        // Every StringRequest below passes it as the third argument.
        mUserName = "Basic " + Coder.encode(mUserName.getBytes());
        ptrFooterView = new PtrFooterView(getActivity());

        mTongsFabu = (TextView) view.findViewById(R.id.mTongsFabu);
        delect_all = (ImageView) view.findViewById(R.id.publish_delect_all);
        delect_all.setImageResource(R.drawable.push);
        delect_all.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Delete-all works in two taps: the first swaps in the delete icon and sets temp
                // to 1, the second sends the PUT. temp stays 1 afterwards, so every later tap
                // sends it again.
                if (temp == 0) {
                    delect_all.setImageResource(R.drawable.ic_delete_all);
                    temp = 1;
                } else if (temp == 1) {
                    // userId is read at the end of initView. The listener only runs on a later
                    // tap, so by then it holds the stored id, or -1.
                    delect_NetWork_all(Urlhelp.HOST_NAME_APP_NAME + "service/rest/vote/deleteAllMessage?userId=" + userId + "&isActivity=true");
                }
            }
        });
        layout_POP = (LinearLayout) view.findViewById(R.id.Fragment_tongs_fabu_Linear_pop);
        layout_POP.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mSpinerPopWindow.setWidth(layout_POP.getWidth());
                // With two or more entries the popup is limited to a third of the fragment's root
                // height. onReceNumber switches it back to WRAP_CONTENT once the count drops to 3
                // or fewer.
                if (nameList.size() >= 2) {
                    mSpinerPopWindow.setHeight(view.getHeight() / 3);
                }
                mSpinerPopWindow.showAsDropDown(mTongsFabu);
            }
        });

        listView_fragment_tongs_content_fabu = (PullToRefreshListView) view.findViewById(R.id.listView_fragment_tongs_content_fabu);
        mCusListView = listView_fragment_tongs_content_fabu.getRefreshableView();

        mLoading_containers = (LinearLayout) view.findViewById(R.id.loading_containers);
        listView_fragment_tongs_content_fabu.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // isFastDoubleClick returns true for an accepted tap, so navigation runs only when
                // at least 2000 ms have passed since the last accepted tap.
                if (isFastDoubleClick()) {
                    Intent intent = null;
                    // position is shifted down by one to index list_fabu_content. A tap that maps
                    // past the data, such as on the footer row, yields pos >= size and returns
                    // here.
                    int pos = position - 1;
                    if (pos >= list_fabu_content.size()) {
                        return;
                    }
                    // sponsorType 1 opens DetailActivity, and 2 or 3 open OrgDetailActivity. Any
                    // other value leaves intent null and the tap does nothing.
                    if (list_fabu_content.get(pos).getSponsorType() == 1) {
                        intent = new Intent(getActivity(), DetailActivity.class);
                    } else if (list_fabu_content.get(pos).getSponsorType() == 2) {
                        intent = new Intent(getActivity(), OrgDetailActivity.class);
                    } else if (list_fabu_content.get(pos).getSponsorType() == 3) {
                        intent = new Intent(getActivity(), OrgDetailActivity.class);
                    }
                    if (intent == null) {
                        return;
                    }

                    // voteId is sent as a String here, while onIntent sends getmTopicId()
                    // unchanged; style 1 is passed only from this path.
                    intent.putExtra("voteId", list_fabu_content.get(pos).getVoteId() + "");
                    intent.putExtra("userId", userId);
                    intent.putExtra("style", 1);
                    startActivity(intent);
                }
            }
        });

        FragmentActivity activity = getActivity();
        spf = activity.getSharedPreferences("accountInfo", Context.MODE_PRIVATE);
        // Defaults to -1 when no id was stored, and that value then goes into every request URL.
        userId = spf.getInt("userId", -1);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * 初始化列表控件
     */
    @SuppressLint({"InlinedApi", "ResourceAsColor"})
    private void initListView() {
        listView_fragment_tongs_content_fabu.setOnRefreshListener(new OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // The mode is recorded before reloading. The footer is hidden so a pending
                // load-more indicator does not stay visible during a pull-down refresh.
                CurrentMode = refreshView.getCurrentMode();
                ptrFooterView.isShowLoadMore(false, false);
                refresh();
            }
        });
        listView_fragment_tongs_content_fabu.setOnLastItemVisibleListener(new OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                Log.e("判断是否正在刷新--------------9999999999999999999999999", listView_fragment_tongs_content_fabu.isRefreshing() + "当前是否加载完毕" + isPullEndRefreshing);
                // isAlwaysLoading is set only after a failed load while mTotalPage is 0. In that
                // mode the page-count checks are skipped and every last-item event tries the next
                // page.
                if (isAlwaysLoading) {
                    Log.e("isAlwayLoading---------------------------------------------------------", "进来了");
                    if (!listView_fragment_tongs_content_fabu.isRefreshing()) {
                        if (isPullEndRefreshing) {
                            // Clearing isPullEndRefreshing acts as a lock, so repeated last-item
                            // events during a load start no second request. Mode DISABLED blocks a
                            // pull-down refresh meanwhile, and the listeners in loadMore restore
                            // both.
                            isPullEndRefreshing = false;
                            listView_fragment_tongs_content_fabu.setMode(Mode.DISABLED);
                            ptrFooterView.isShowLoadMore(true, false);
                            if (NetworkHelper.isNetworkConnected(getActivity())) {
                                loadMore();
                            } else {
                                // When offline the lock, footer and pull mode are restored at
                                // once, because loadMore will not run to restore them.
                                Toast.makeText(getActivity(), "网络异常", 500).show();
                                ptrFooterView.isShowLoadMoreForGone(false);
                                listView_fragment_tongs_content_fabu.setMode(Mode.PULL_FROM_START);
                                isPullEndRefreshing = true;
                            }
                        }
                    } else {
                        ptrFooterView.isShowLoadMoreForGone(false);
                    }
                } else {
                    Log.e("NO------isAlwayLoading---------------------------------------------------------", "进来了");
                    // A last page shorter than 10 items, the same as pageSize, ends paging. For
                    // example, page 3 returning 4 items sets mPageSize to 4, and the next event
                    // only shows the bottom toast.
                    if (mPageSize < 10) {
                        Toast.makeText(getActivity(), "已到列表底部!", 500).show();
                        ptrFooterView.isShowLoadMoreForGone(false);
                    } else {
                        // Otherwise paging stops once the requested page reaches the server total.
                        // With mTotalPage 3 and mPageNum 2 it loads page 3; after that mPageNum is
                        // 3 and the bottom toast appears.
                        if (mPageNum < mTotalPage) {
                            if (!listView_fragment_tongs_content_fabu.isRefreshing()) {
                                if (isPullEndRefreshing) {
                                    isPullEndRefreshing = false;
                                    listView_fragment_tongs_content_fabu.setMode(Mode.DISABLED);
                                    ptrFooterView.isShowLoadMore(true, false);
                                    if (NetworkHelper.isNetworkConnected(getActivity())) {
                                        loadMore();
                                    } else {
                                        Toast.makeText(getActivity(), "网络异常", 500).show();
                                        ptrFooterView.isShowLoadMoreForGone(false);
                                        listView_fragment_tongs_content_fabu.setMode(Mode.PULL_FROM_START);
                                        isPullEndRefreshing = true;
                                    }
                                }
                            } else {
                                ptrFooterView.isShowLoadMoreForGone(false);
                            }
                        } else {
                            Toast.makeText(getActivity(), "已到列表底部!", 500).show();
                            ptrFooterView.isShowLoadMoreForGone(false);
                        }
                    }
                }
            }
        });
        adapter = new Activity_Adapter(getActivity());
        if (list_fabu_content != null) {
            // list_fabu_content is initialized at declaration, so it is never null here. It may
            // already hold items stored by setFragmentData.
            adapter.setData(getList(list_fabu_content, TYPE_DOWN));
        }
        // The footer is added before setAdapter, which ListView requires on older platform
        // versions.
        mCusListView.addFooterView(ptrFooterView);
        mCusListView.setAdapter(adapter);
        // Pull-down stays disabled until the first refresh outcome switches it to PULL_FROM_START.
        listView_fragment_tongs_content_fabu.setMode(Mode.DISABLED);
        listView_fragment_tongs_content_fabu.setRefreshing(false);
    }

    /**
     * 刷新
     */
    private void refresh() {
        if (NetworkHelper.isNetworkConnected(getActivity())) {
            currPage = 1;
            // Always asks for page 1 with the fixed page length, whatever page was reached before.
            String urlString = url + "pageNo=" + 1 + "&pageSize=" + pageSize
                    + "&userId=" + userId;
            mStringRequest = new StringRequest(Method.GET, urlString, mUserName, new Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // Only the first completion enables pull-down and hides the loading container.
                    // Success, failure and offline each do this, so the spinner never stays up.
                    if (isFirst) {
                        listView_fragment_tongs_content_fabu.setMode(Mode.PULL_FROM_START);
                        mLoading_containers.setVisibility(View.GONE);
                        isFirst = false;
                    }
                    jsonString = response;
                    list_fabu_content = JsonHelper.JSON_Parse_Activity(jsonString);
                    mBallotPageSize = JsonHelper.getBallotPageSize(jsonString);
                    // Records page 1 against the server total and the parsed item count. The
                    // last-item listener reads these values to decide whether to load more.
                    judgeData(mBallotPageSize, currPage, list_fabu_content.size());// 判断

                    // TYPE_DOWN restarts month tracking, so the first item of the fresh page
                    // always gets a month header.
                    adapter.updateDataForRefresh(getList(list_fabu_content, TYPE_DOWN));
                    listView_fragment_tongs_content_fabu.onRefreshComplete();
                }
            }, new ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (isFirst) {
                        listView_fragment_tongs_content_fabu.setMode(Mode.PULL_FROM_START);
                        mLoading_containers.setVisibility(View.GONE);
                        isFirst = false;
                    } else {
                        // No toast on the first failure; the loading container is simply hidden.
                        Toast.makeText(getActivity(), "网络异常", 500).show();
                    }
                    listView_fragment_tongs_content_fabu.onRefreshComplete();
                }
            });
            // 12000 ms timeout, one retry and a backoff multiplier of 1.0; each tag is the request
            // URL.
            mStringRequest.setRetryPolicy(new DefaultRetryPolicy(12000, 1, 1.0F));
            mStringRequest.setTag(urlString);
            mRequestQueue.add(mStringRequest);
            // Volley.newRequestQueue already starts the queue, so start() stops its dispatchers
            // and starts them again.
            mRequestQueue.start();
        } else {
            if (isFirst) {
                listView_fragment_tongs_content_fabu.setMode(Mode.PULL_FROM_START);
                mLoading_containers.setVisibility(View.GONE);
                isFirst = false;
            }
            listView_fragment_tongs_content_fabu.onRefreshComplete();
            Toast.makeText(getActivity(), "网络链接不可用", 1).show();
            NetworkHelper.alertSetNetwork(getActivity());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels every request in the queue, so no response listener runs against views that are
        // being destroyed.
        mRequestQueue.cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                return true;
            }
        });
    }

    /**
     * 记录总页码、当前页码和当前页长度，供加载更多时判断
     *
     * @param pageNum  当前页
     * @param pageSize 当前页长度
     */
    public void judgeData(BallotPageSize ballotPageSize, int pageNum, int pageSize) {
        // mPageNum is the page this fragment requested, not one read from the server. mPageSize is
        // the number of items parsed, not the requested page length.
        mTotalPage = ballotPageSize.getmTotalPage();
        mPageNum = pageNum;
        mPageSize = pageSize;
        Log.e("打印当前得页得长度，当前页页码，当前总页码", "页长度：" + mPageSize + "当前页页码：" + mPageNum + "总页码：" + mTotalPage);
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        if (NetworkHelper.isNetworkConnected(getActivity())) {
            // currPage advances before the request. If it was 2, page 3 is requested, and a
            // failure sets it back to 2.
            currPage++;
            String loadUrl = null;
            if (type == 0) {
                loadUrl = url + "pageNo=" + currPage + "&pageSize=" + pageSize
                        + "&userId=" + userId;
            } else if (type == 1) {
                loadUrl = Urlhelp.HOST_NAME_APP_NAME + "service/rest/vote/like/publish?pageNo=" + currPage + "&pageSize=" + pageSize
                        + "&userId=" + userId + "&voteLikeValue=" + content;
            }
            mStringRequest = new StringRequest(Method.GET, loadUrl, mUserName, new Listener<String>() {
                @Override
                public void onResponse(String response) {
                    cusString = response;
                    cuslists = JsonHelper.JSON_Parse_Activity(cusString);
                    mBallotPageSize = JsonHelper.getBallotPageSize(cusString);
                    judgeData(mBallotPageSize, currPage, cuslists.size());// 判断

                    // Success undoes the lock from the last-item listener: pull-down is
                    // re-enabled, the footer is reset and isPullEndRefreshing is cleared for the
                    // next load.
                    listView_fragment_tongs_content_fabu.setMode(Mode.PULL_FROM_START);
                    ptrFooterView.isShowLoadMore(false, false);
                    isPullEndRefreshing = true;
                    // Items are appended only while the requested page does not exceed the server
                    // total. TYPE_UP keeps earlier month keys, so a page continuing the same month
                    // adds no header.
                    if (mPageNum <= mTotalPage) {
                        adapter.updateDataForLoad(getList(cuslists, TYPE_UP));
                    }
                    listView_fragment_tongs_content_fabu.onRefreshComplete();
                }
            }, new ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    listView_fragment_tongs_content_fabu.setMode(Mode.PULL_FROM_START);//刷新模式改为下拉
                    ptrFooterView.isShowLoadMoreForGone(false);//设置Footer状态为隐藏
                    isPullEndRefreshing = true;//修改当前刷新分页加载是否完毕状态
                    currPage--;
                    Toast.makeText(getActivity(), "加载失败", 500).show();
                    // A failure while no total is known switches to always-loading mode, where
                    // later last-item events skip the page-count checks.
                    if (mTotalPage == 0) {
                        isAlwaysLoading = true;
                    }
                }
            });
            // Load-more requests use an 8000 ms timeout with one retry. Unlike refresh, they do
            // not restart the queue.
            mStringRequest.setRetryPolicy(new DefaultRetryPolicy(8000, 1, 1.0F));
            mStringRequest.setTag(loadUrl);
            mRequestQueue.add(mStringRequest);
        } else {
            listView_fragment_tongs_content_fabu.onRefreshComplete();
            Toast.makeText(getActivity(), "网络链接不可用", 1).show();
            NetworkHelper.alertSetNetwork(getActivity());
        }
    }

    /**
     * May run before or after the view exists: view and adapter work is skipped while they are
     * null. nameList is always stored, so onCreateView picks it up later.
     */
    public void setFragmentData(List<Activity_info> voteStore, BallotPageSize pageSize, int type, String content, List<ReceiverFriend> nameList, Fragment_tongs.ItongReceiveRed itongReceiveRed) {
        this.itongReceiveRed = itongReceiveRed;
        Log.d("listSize", nameList.size() + "+++++++++++++++++++++++++++++++++++++++++++++++");

        this.nameList = nameList;
        if (layout_POP != null) {
            // An empty reminder list hides the popup trigger and reports (2, true) to the host,
            // the same call the handler and onReceNumber make.
            if (nameList.size() == 0) {
                layout_POP.setVisibility(View.GONE);
                itongReceiveRed.ItongReceiveReds(2, true);
            } else {
                layout_POP.setVisibility(View.VISIBLE);
                mTongsFabu.setText(this.nameList.size() + "");
            }
        }
        Log.d("listSize", nameList.size() + "");
        if (mAdapter_spiner != null) {
            mAdapter_spiner.refreshData(nameList, 0);
        }
        if (adapter != null) {
            // Only a non-empty voteStore replaces the list; it also resets currPage to 1 so the
            // next loadMore asks for page 2.
            if (voteStore != null && voteStore.size() > 0) {
                list_fabu_content = voteStore;
                currPage = 1;
                adapter.updateDataForRefresh(getList(voteStore, TYPE_DOWN));
            }
        }

        // type and content are read by loadMore to choose the endpoint for later pages.
        this.type = type;
        this.content = content;


    }

    /**
     * Marks the first item of each month not seen before by calling setMonth_title("1"), using the
     * key from Util.getDateToString_ on the start time. Items are changed in place and the same
     * list is returned. For example, with keys A, A, B on a TYPE_DOWN pass, items 0 and 2 are
     * marked and monList becomes "1000", A, B. A following TYPE_UP page whose first item has key B
     * gets no mark. An empty list comes back unchanged, but TYPE_DOWN still resets monList.
     */
    public List<Activity_info> getList(List<Activity_info> list, int type) {
        if (type == TYPE_DOWN) {
            monList.clear();
            monList.add("1000");
        }
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                System.out.println(Util.getDateToString_(list.get(i).getActivityStartTime().toString()));
                for (int j = 0; j < monList.size(); j++) {
                    if (monList.get(j).equals(Util.getDateToString_(list.get(i).getActivityStartTime().toString()))) {
                        isHave = true;
                    }
                    System.out.println(monList.size() + "+++++++++" + isHave);
                }
                if (isHave) {
                    isHave = false;
                } else {
                    String Month = Util.getDateToString_(list.get(i).getActivityStartTime().toString());
                    monList.add(Month);
                    list.get(i).setMonth_title("1");
                }
            }
            return list;
        } else {
            return list;
        }
    }

    /**
     * Scratch flag for getList's inner loop; it is cleared after each item that matched, so the
     * next item starts false.
     */
    private boolean isHave;

    /**
     * Delete-all button state: 0 before the first tap, then 1.
     */
    private int temp = 0;
    /**
     * Created with no looper argument, so the handler is bound to the thread that constructs the
     * fragment. What 0 means success of delete-all, and any other value except 1 shows the failure
     * toast.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    Toast.makeText(getActivity(), "清除成功", Toast.LENGTH_SHORT).show();
                    layout_POP.setVisibility(View.GONE);
                    itongReceiveRed.ItongReceiveReds(2, true);
                    mSpinerPopWindow.dismiss();
                    break;
                case 1:
                    // what 1 replaces the list with msg.obj and sets the adapter again; the
                    // adapter's own data is not updated here.
                    list_fabu_content = (List<Activity_info>) msg.obj;
                    listView_fragment_tongs_content_fabu.setAdapter(adapter);
                    break;
                default:
                    Toast.makeText(getActivity(), "清除失败", Toast.LENGTH_SHORT).show();
                    break;
            }

        }

        ;
    };

    public void delect_NetWork_all(String url) {
        // PUT to the delete-all URL. Only a status code of 2000 from Json_Parse counts as success;
        // any other code posts what 2.
        mStringRequest = new StringRequest(Method.PUT, url, mUserName, new Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (Json_Parse(response) == 2000) {
                    handler.sendEmptyMessage(0);
                } else {
                    handler.sendEmptyMessage(2);
                }
            }
        }, new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error both posts what 2 and shows its own toast, so two toasts appear.
                handler.sendEmptyMessage(2);
                Toast.makeText(getActivity(), "网络异常", 500).show();
            }
        });
        mStringRequest.setRetryPolicy(new DefaultRetryPolicy(8000, 1, 1.0F));
        mStringRequest.setTag(url);
        mRequestQueue.add(mStringRequest);
    }

    /**
     * Returns status.code from the JSON body, or 0 when the body is not JSON, status or code is
     * missing (getJSONObject and getInt throw JSONException), or the code is not positive.
     * {"status":{"code":2000}} gives 2000, and {"status":{"code":-1}} gives 0.
     */
    public int Json_Parse(String result) {
        Log.d("url____+++", result);
        int code = 0;
        try {
            JSONObject root = new JSONObject(result);
            if (root != null) {
                JSONObject status = root.getJSONObject("status");
                if (status != null) {
                    if (status.getInt("code") > 0) {
                        code = status.getInt("code");
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return code;

    }

    @Override
    public void onCallZrcListViewRefreshForActivity() {
        // Called through ActivityCallBridge; it sets the list's refreshing state without
        // scrolling.
        listView_fragment_tongs_content_fabu.setRefreshing(false);
    }

    //控制第一次加载标志
    private boolean isFirst = true;
    /**
     * Starts at 0, so the first tap is always accepted because its gap is far above 2000 ms.
     */
    private long lastClickTime;
    /**
     * The list held is the caller's own reference, stored by setFragmentData; onIntent indexes
     * into it by the spinner position.
     */
    private List<ReceiverFriend> nameList = new ArrayList<ReceiverFriend>();

    /**
     * Callbacks from the spinner adapter created in onCreateView.
     */
    private IReceiverNumber mReceiverNumber = new IReceiverNumber() {

        @Override
        public void onReceNumber(int mNumber) {
            mTongsFabu.setText(mNumber + "");
            // A count of 0 hides the trigger, tells the host and closes the popup. Together with
            // the next check, small counts return the popup to natural height.
            if (mNumber == 0) {
                layout_POP.setVisibility(View.GONE);
                itongReceiveRed.ItongReceiveReds(2, true);
                mSpinerPopWindow.dismiss();
            }
            if (mNumber <= 3) {
                mSpinerPopWindow.setHeight(LayoutParams.WRAP_CONTENT);
            }
        }

        @Override
        public void onIntent(int mPos) {
            // Closes the popup, sends an update PUT for the chosen reminder on a new thread, then
            // opens its detail page. The PUT runs without waiting for a result, off the main
            // thread where the platform forbids network calls.
            mSpinerPopWindow.dismiss();
            Log.d("mPos", nameList.size() + "");
            final String mOKSquareCommUrl;
            final String mOKSquareUrl;
            final String mIsReader;
            for (int i = 0; i < nameList.size(); i++) {
                Log.d("skipType", nameList.get(i).getParentCommentId() + "");
            }
            // A negative position skips both the update and the navigation.
            if (mPos >= 0) {
                Log.v("== 投票ID", nameList.get((mPos)).getmTopicId().toString() + "  ！");
                Log.v("== 投票ID!", nameList.get(mPos).getParentCommentId() + "  ！");
                // type 1 updates by parentCommentId. type 0 picks an endpoint by getmSkipType: 2
                // for the activity-over endpoint, 3 for the publish response endpoint, 4 for the
                // publish comment endpoint, and other values send nothing.
                if (nameList.get(mPos).getType() == 1) {
                    mOKSquareCommUrl = Urlhelp.HOST_NAME_APP_NAME + "service/rest/remind/orgormine/comment/update?parentCommentId=" + nameList.get(mPos).getParentCommentId();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            HttpClientHelper.HttpPut(mOKSquareCommUrl, getActivity());
                        }
                    }).start();
                } else if (nameList.get(mPos).getType() == 0) {
                    switch (nameList.get(mPos).getmSkipType()) {
                        case 2:
                            mOKSquareUrl = Urlhelp.HOST_NAME_APP_NAME + "service/rest/remind/overActivity/update?topicId=" + nameList.get(mPos).getmTopicId().toString();
                            Log.d("mOKSquareUrl", mOKSquareUrl);
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    HttpClientHelper.HttpPut(mOKSquareUrl, getActivity());
                                }
                            }).start();
                            break;
                        case 3:
                            mIsReader = Urlhelp.HOST_NAME_APP_NAME + "service/rest/remind/publish/response/update?topicId=" + nameList.get(mPos).getmTopicId().toString();
                            Log.d("mOKSquareCommUrl", mIsReader);
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    HttpClientHelper.HttpPut(mIsReader, getActivity());
                                }
                            }).start();
                            break;
                        case 4:
                            mOKSquareCommUrl = Urlhelp.HOST_NAME_APP_NAME + "service/rest/remind/publish/comment/update?topicId=" + nameList.get(mPos).getmTopicId().toString();
                            Log.d("mOKSquareCommUrl", mOKSquareCommUrl);
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    HttpClientHelper.HttpPut(mOKSquareCommUrl, getActivity());
                                }
                            }).start();
                            break;
                        default:
                            break;
                    }
                }


                Log.v("== 投票ID!", nameList.get(mPos).getmVoteStyle() + "  ！");
                Intent intent;
                // Here sponsorType 0 or 1 opens DetailActivity and every other value opens
                // OrgDetailActivity. This differs from the list tap, where 0 opens nothing.
                if (nameList.get(mPos).getSponsorType() == 1) {
                    intent = new Intent(getActivity(), DetailActivity.class);
                } else if (nameList.get(mPos).getSponsorType() == 0) {
                    intent = new Intent(getActivity(), DetailActivity.class);
                } else {
                    intent = new Intent(getActivity(), OrgDetailActivity.class);
                }
                intent.putExtra("voteId", nameList.get(mPos).getmTopicId());
                intent.putExtra("partake", 0);
                intent.putExtra("userId", userId);
                intent.putExtra("anonymous", nameList.get(mPos).getmAnonymous());
                // Integer.parseInt throws NumberFormatException if the partake count string is not
                // a plain integer.
                intent.putExtra("partakeCount", Integer.parseInt(nameList.get(mPos).getmPartakeCount()));
                intent.putExtra("fabu", false);
                startActivity(intent);
            }
        }

    };

    /**
     * Returns true for an accepted tap and records its time. A tap at 1500 ms after the last
     * accepted one returns false and keeps the old time; one at 2100 ms returns true. A gap of 0
     * or less is also accepted.
     */
    public boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 2000) {
            return false;
        }
        lastClickTime = time;
        return true;
    }


}
