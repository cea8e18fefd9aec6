/*
 * Shows a pull-to-refresh list whose rows are built locally after a 2-second delay instead of from
 * a response. onCreate binds a DiffSameListAdapter to the ZrcListView, and initRefresh installs
 * the header, the footer and the start listeners. A refresh replaces the adapter content with one
 * Differentitem followed by ten SameItems, and each load-more appends ten more SameItems.
 * judgeData decides after every refresh whether load-more stays enabled, and the two item lists
 * are fields shared by the delayed runnables.
 */
package cn.talsato.tp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import cn.talsato.tp.commonality.NetworkHelper;
import cn.talsato.tp.cuslistview.DiffSameListAdapter;
import cn.talsato.tp.cuslistview.Differentitem;
import cn.talsato.tp.cuslistview.ListItem;
import cn.talsato.tp.cuslistview.SameItem;

import java.util.ArrayList;
import java.util.List;

import zrc.widget.SimpleFooter;
import zrc.widget.SimpleHeader;
import zrc.widget.ZrcListView;

/**
 * 投票活动好友中心界面
 */
@SuppressLint("WrongViewCast")
public class BallotFriendListActivity extends Activity {
	private ZrcListView listView;//定长listView
	private DiffSameListAdapter listViewAdapter;//不同相同的适配器
	/**
	 * Created on the main thread in onCreate, so the runnables that refresh and loadMore post to
	 * it also run there and may touch the list view.
	 */
	private Handler handler;
	private List<ListItem> onRefreshs;//刷新数据的集合
	private List<ListItem> onLoadMores;//加载跟多的集合
	@SuppressLint("WrongViewCast")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ballot_make_friendlist);
		handler=new Handler();
		listView=(ZrcListView) findViewById(R.id.ballot_friendlist_listView);
		listViewAdapter = new DiffSameListAdapter(this);
		listView.setAdapter(listViewAdapter);
		listView.refresh();  // 主动下拉刷新 
		initRefresh();//加载刷新
		
		//listView的点击监听
		listView.setOnItemClickListener(new ZrcListView.OnItemClickListener() {
			@Override
			public void onItemClick(ZrcListView parent, View view, int position,
					long id) {
				Log.d("打印点击的位置", position+"");
			}
		});
	}
	
	/**
	 * 加载刷新
	 */
	private void initRefresh() {
		// 设置刷新头
	    final SimpleHeader header = new SimpleHeader(this);
	    header.setTextColor(0xff0066aa);
	    header.setCircleColor(0xff33bbee);
	    listView.setHeadable(header);
	    
	 // 设置加载更多的样式（可选）
	    final SimpleFooter footer = new SimpleFooter(this);
	    footer.setCircleColor(0xff33bbee);
	    listView.setFootable(footer);
	    // 判断网络是否正常
	    if (NetworkHelper.isNetworkConnected(this)){

	      // 设置下拉刷新的监听
	      listView.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
	        @Override
	        public void onStart() {
	          refresh();
	        }
	      });
	      
	      //设置加载跟多的监听
	      listView.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
			@Override
			public void onStart() {
				loadMore();
			}
	      });
	    } else {// 网络不可用
	      // Without a connection no refresh listener is installed and load-more is stopped;
	      // initRefresh runs only from onCreate, so this choice holds for the life of the
	      // activity.
	      listView.setOnRefreshStartListener(null);
	      listView.stopLoadMore();
	    }
	  }
	
	/**
	 * 刷新
	 */
	private void refresh() {
	    handler.postDelayed(new Runnable() {
	      @Override
	      public void run() {
	    	  // Empties the previous load-more batch before rebuilding; the null check covers the
	    	  // first refresh, when no load-more has run yet.
	    	  if (onLoadMores != null) {
	    		  onLoadMores.clear();
	    	  }
	    	  int resultCode=0;//假设这个resultCode是网络请求返回的数据是否为空
	    	  if(resultCode==0){
	    		  addDSFirstItem();//添加首位不同的
	    		  // Here the list holds 11 items (one Differentitem plus ten SameItems), so size
	    		  // 11 is not below 10 and the load-more listener is kept.
	    		  judgeData(onRefreshs,listView);//判断数据源是否小于10条,以便决定是否停止加载更多
	    		  listViewAdapter.addListForRefresh(onRefreshs);
	    		  listView.setRefreshSuccess("加载成功"); // 通知加载成功
	    		  // Re-enables the footer after the refresh so the next scroll to the end can
	    		  // trigger loadMore again.
	    		  listView.startLoadMore(); // 开启LoadingMore功能
	    	  }else{
	    		  listView.setRefreshFail("加载失败");
	    	  }
	      }
	    }, 2000);
	  }
	
	/**
	 * 加载跟多
	 */
	private void loadMore() {
	    handler.postDelayed(new Runnable() {
	      @Override
	      public void run() {
	        // Builds a new onLoadMores list on each call, so each load-more appends exactly ten
	        // rows to whatever the adapter already holds.
	        addSameItem();//添加相同的item
	        listViewAdapter.addListForLoadMore(onLoadMores);
	        listView.startLoadMore(); // 开启LoadingMore功能
	      }
	    }, 2000);
	  }
	
	/**
	 * 添加首位不同的
	 */
		private void addDSFirstItem(){
			int j=10;//假设这个10等于请求回来的数据长度
			onRefreshs=new ArrayList<ListItem>();
			Differentitem element=new Differentitem(this);
			onRefreshs.add(element);
			for (int i = 0; i < j; i++) {
				SameItem mainOtherDetailsElemenet=new SameItem(this, R.layout.item_ballot_friendlist_same);
				onRefreshs.add(mainOtherDetailsElemenet);
			}
		}
		
		/**
		 * 添加相同的Item
		 */
			private void addSameItem(){
				int j=10;//假设这个10等于请求回来的数据长度
				onLoadMores=new ArrayList<ListItem>();
				for (int i = 0; i < j; i++) {
					SameItem mainOtherDetailsElemenet=new SameItem(this, R.layout.item_ballot_friendlist_same);
					onLoadMores.add(mainOtherDetailsElemenet);
				}
			}
		//判断数据源是否小于10条,以便决定是否停止加载更多
			public void judgeData(List<ListItem> maindetailsList,ZrcListView listView){
				//判断数据源是否小于10条,以便决定是否停止加载更多
				if (maindetailsList.size()<10) {
					// A batch under 10 items is treated as the last page: clearing the listener
					// stops further load-more, while the else branch installs a listener that
					// calls loadMore.
					listView.setOnLoadMoreStartListener(null);
				} else {
					listView.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
						@Override
						public void onStart() {
							loadMore();
						}
					});
				}
			}
}
