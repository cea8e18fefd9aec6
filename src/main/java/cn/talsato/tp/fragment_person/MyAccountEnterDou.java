/*
 * Shows a user's 企业豆 balance and their list of entries. onCreateView reads the userId from the
 * arguments, builds a REST URL for the first page of five records and, when the network is up,
 * starts MyEnterDouTask. The task fetches the response text on a background thread, parses it with
 * JsonHelper and, back on the UI thread, fills the count TextView and attaches a BaseAdapters over
 * the parsed list. initView must run before the task completes, because onPostExecute writes to
 * the views it finds; onCreateView calls it first.
 */
package cn.talsato.tp.fragment_person;

import cn.talsato.tp.url.Urlhelp;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.talsato.tp.R;
import cn.talsato.tp.bitmaputil.BitmapAsnycLoader;
import cn.talsato.tp.commonality.HttpClientHelper;
import cn.talsato.tp.commonality.JsonHelper;
import cn.talsato.tp.commonality.NetworkHelper;
import cn.talsato.tp.model.EnterDouDou;
import cn.talsato.tp.model.EnterDouDouList;
import cn.talsato.tp.tools.Util;

import java.util.ArrayList;

/**
 * 描述：企业豆
 */
public class MyAccountEnterDou extends Fragment implements View.OnClickListener {
	private TextView fragment_myaccount_enterdou_textview_number;//数量
	private ListView fragment_myaccount_enterdou_listvew_list;//列表
	private int userId;
	
	/**
	 * Stores userId in both the field and the arguments Bundle, because only the arguments survive
	 * when the framework recreates the fragment through the empty constructor.
	 */
	public MyAccountEnterDou(int userId){
		this.userId=userId;
		Bundle args = new Bundle();
		args.putInt("userId", userId);
		setArguments(args);
	}

	/**
	 * Used by the framework on re-creation; userId then comes only from the arguments.
	 */
	public MyAccountEnterDou() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		// Reads userId from the arguments rather than the field, so a recreated instance gets the
		// same value.
		userId = getArguments().getInt("userId");
		View view=inflater.inflate(R.layout.fragment_myaccount_enterdou, container,false);
		initView(view);
		// For userId 42 this gives HOST_NAME_APP_NAME +
		// "service/rest/user/42/detail/peas/org?pageNo=1&pageSize=5", so only the first five
		// records are requested.
		String url=Urlhelp.HOST_NAME_APP_NAME + "service/rest/user/"+userId+"/detail/peas/org?pageNo=1&pageSize=5";
		if (NetworkHelper.isNetworkConnected(getActivity())) {
			// The URL goes both to the constructor and to execute; doInBackground reads it from
			// params[0].
			new MyEnterDouTask(getActivity(), url).execute(new String[] { url });
		} else {
			// Duration 1 is Toast.LENGTH_LONG; the 0 used elsewhere is LENGTH_SHORT.
			Toast.makeText(getActivity(), "网络链接不可用", 1).show();
			NetworkHelper.alertSetNetwork(getActivity());
		}
		return view;
	}
	
	public void initView(View view){
		fragment_myaccount_enterdou_listvew_list=(ListView) view.findViewById(R.id.fragment_myaccount_enterdou_listvew_list);
		fragment_myaccount_enterdou_textview_number=(TextView) view.findViewById(R.id.fragment_myaccount_enterdou_textview_number);
	
		// Tapping the count shows a toast of its current text followed by 企业豆.
		fragment_myaccount_enterdou_textview_number.setOnClickListener(this);
	
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fragment_myaccount_enterdou_textview_number:
			Toast.makeText(getActivity(), fragment_myaccount_enterdou_textview_number.getText().toString()+"企业豆", 0).show();
			break;
		
		}
	}
    public void notNumber(){
    	Toast.makeText(getActivity(), "标记企业 ", 0).show();
    }
    
    
    
    //填充数据
    class BaseAdapters extends BaseAdapter{
    	private Context context;
    	private ArrayList<EnterDouDouList> list;
    	private BitmapAsnycLoader bitmapAsnycLoader;
    	/**
    	 * Keeps the given list as is and creates one image loader per adapter.
    	 */
    	public BaseAdapters(Context context, ArrayList<EnterDouDouList> list){
    		this.context=context;
    		this.list=list;
    		bitmapAsnycLoader=new BitmapAsnycLoader(context);
    	}
		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Uses the row position as the item id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder mHolder=null;
			// Inflates and looks up child views only for a new row; recycled rows reuse the
			// ViewHolder stored as the tag.
			if(convertView==null){
				mHolder=new ViewHolder();
				convertView=LayoutInflater.from(context).inflate(R.layout.item_fragment_myaccount_enterdou, null, true);
				mHolder.item_framgment_myaccount_enter_time=(TextView) convertView.findViewById(R.id.item_framgment_myaccount_enter_time);
				mHolder.item_framgment_myaccount_enter_duixiang=(TextView) convertView.findViewById(R.id.item_framgment_myaccount_enter_duixiang);
				mHolder.item_framgment_myaccount_enter_number=(TextView) convertView.findViewById(R.id.item_framgment_myaccount_enter_number);
				mHolder.item_framgment_myaccount_enter_portrart=(ImageView) convertView.findViewById(R.id.item_framgment_myaccount_enter_portrart);
				mHolder.item_framgment_myaccount_enter_tradetype=(TextView) convertView.findViewById(R.id.item_framgment_myaccount_enter_tradetype);
				convertView.setTag(mHolder);
			}else{
				mHolder=(ViewHolder) convertView.getTag();
			}
			
			list.get(position).getUserId().toString();
			list.get(position).getNickName().toString();
			// Each field is turned into a String before binding.
			String gotDate=list.get(position).getGotDate().toString();
			String headPhoto=list.get(position).getHeadPhoto().toString();
			list.get(position).getOrgId().toString();
			String orgName=list.get(position).getOrgName().toString();
			String peasCount=list.get(position).getPeasCount().toString();
			String tradeType=list.get(position).getTradeType().toString();
			mHolder.item_framgment_myaccount_enter_time.setText(Util.getStandardDate(gotDate));
			mHolder.item_framgment_myaccount_enter_duixiang.setText(orgName);
			String type="收入";
			// Only a tradeType of exactly "1" shows 收入; "2", an empty string or any other value
			// shows 支出.
			if("1".equals(tradeType)){
				type="收入";
			}else{
				type="支出";
			}
			mHolder.item_framgment_myaccount_enter_tradetype.setText(type);
			mHolder.item_framgment_myaccount_enter_number.setText(peasCount);
			// Requests the head photo by file name at 100 by 100; the callback sets the bitmap
			// only when one arrived, so a null result leaves the ImageView unchanged.
			bitmapAsnycLoader.getBitmap1(context, mHolder.item_framgment_myaccount_enter_portrart, Urlhelp.HOST_NAME_APP_NAME + "service/rest/media/file?fileName="+headPhoto+"", 100, 100, new BitmapAsnycLoader.ImageCallBack() {
				
				@Override
				public void imageLoad(ImageView imageView, Bitmap bitmap) {
					if(bitmap!=null){
						imageView.setImageBitmap(bitmap);
					}
				}
			});
			return convertView;
		}
		/**
		 * Caches the five child views of one row.
		 */
		class ViewHolder{
			private TextView item_framgment_myaccount_enter_time;
			private TextView item_framgment_myaccount_enter_duixiang;//对象
			private TextView item_framgment_myaccount_enter_number;//数量
			private ImageView item_framgment_myaccount_enter_portrart;//头像
			private TextView item_framgment_myaccount_enter_tradetype;//类型
		}
    
    }

	class MyEnterDouTask extends
			AsyncTask<String, Void, String> {
		private Context context;
		private String urlimage;

		public MyEnterDouTask(Context context, String mUrlMedia) {
			this.context = context;
			urlimage = mUrlMedia;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			// Runs off the UI thread; the returned text is handed to onPostExecute.
			String result = HttpClientHelper.loadTextFromURL(params[0], getActivity());
			
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			// When parsing yields null, neither the count nor the list is updated.
			EnterDouDou enterDouDou=JsonHelper.json_enterdou(result);
			if(enterDouDou!=null){
				//企业豆 数量
				fragment_myaccount_enterdou_textview_number.setText(enterDouDou.getPeasAmount());
				//列表
				ArrayList<EnterDouDouList> list_enter=enterDouDou.getList();
				// A new adapter replaces any previous one, so the list shows only this response.
				fragment_myaccount_enterdou_listvew_list.setAdapter(new BaseAdapters(getActivity(), list_enter));
			}
           super.onPostExecute(result);
		}

	}
}
