/*
 * Shows a single-choice list of trades, with the one whose id came in the intent pre-checked. Rows
 * come from TradeHelper's local store; when that is empty, LoadTradeTask reads the asset trade.txt
 * in the background, parses it, saves it through TradeHelper and then shows it. Tapping a row sets
 * the activity result to that row's map, wrapped in a SerializableMap under "tradeInfo", and
 * redraws the list so that only this row is checked. The activity stays open after a choice.
 */
package cn.talsato.tp.fragment_person;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.talsato.tp.R;
import cn.talsato.tp.commonality.JsonHelper;
import cn.talsato.tp.data.TradeHelper;
import cn.talsato.tp.req.RequstResult;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TradeListActivity extends Activity {

	private TextView title;
	private ListView tradeList;
	private String tradeId;
	private ImageButton back;
	private TradeHelper tradeHelper;
	private RequstResult result;
	private RequstResult dataResult;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_locality_city);
		title = (TextView) findViewById(R.id.top_title);
		back = (ImageButton) findViewById(R.id.top_left);
		title.setText("职业");
		tradeList = (ListView) findViewById(R.id.city_list);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TradeListActivity.this.finish();
			}
		});
		// May be null; the adapter then marks the null key as checked, which matches no row.
		tradeId = getIntent().getStringExtra("tradeId");
		tradeHelper = new TradeHelper(getApplicationContext());
		List<Map<String, Object>> list = tradeHelper
				.queryIdData(getApplicationContext());
		// A non-empty cache skips the asset read entirely.
		if (list != null && list.size() > 0) {
			MyAdapter adapter = new MyAdapter(list, tradeId);
			tradeList.setAdapter(adapter);
		} else {
			new LoadTradeTask(this).execute();
		}
	}

	/**
	 * Joins the lines with no separator between them, so any line breaks in the asset are dropped;
	 * returns null on any exception.
	 */
	private String getFromAssets(Context mContext, String fileName) {
		try {
			InputStreamReader inputReader = new InputStreamReader(mContext
					.getResources().getAssets().open(fileName));
			BufferedReader bufReader = new BufferedReader(inputReader);
			String line = "";
			String Result = "";
			while ((line = bufReader.readLine()) != null)
				Result += line;
			return Result;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@SuppressLint("NewApi")
	class LoadTradeTask extends AsyncTask<String, Void, RequstResult> {

		private Context context = null;

		public LoadTradeTask(Context context) {
			this.context = context;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected RequstResult doInBackground(String... params) {
			String jsonString = getFromAssets(TradeListActivity.this,
					"trade.txt");
			if (jsonString != null) {
				// Also kept in the activity's result field.
				result = JsonHelper.jsonGetTrade(jsonString);
				return result;
			}

			return null;
		}

		@Override
		protected void onPostExecute(RequstResult result) {
			super.onPostExecute(result);
			// A null result means the asset could not be read or parsed into a result; a code
			// other than 2000 falls through without any message.
			if (result == null) {
				Toast.makeText(context, "读取城市信息失败", Toast.LENGTH_LONG).show();
				return;
			} else if (result.getCode() == 2000) {
				// Saving the parsed rows means the next launch reads them from TradeHelper instead
				// of the asset.
				tradeHelper.insertData(result.getData(),
						getApplicationContext());
				MyAdapter adapter = new MyAdapter(result.getData(), tradeId);
				tradeList.setAdapter(adapter);
			}
		}
	}

	class MyAdapter extends BaseAdapter {
		/**
		 * Keyed by tradeId; getView adds a false entry for every row it draws, so the map grows as
		 * rows are shown.
		 */
		HashMap<String, Boolean> states = new HashMap<String, Boolean>();// 设置已选中的
		private List<Map<String, Object>> list;
		private LayoutInflater mInflater;

		public MyAdapter(List<Map<String, Object>> list, String tradeId) {
			this.list = list;
			states.put(tradeId, true);
			mInflater = LayoutInflater.from(TradeListActivity.this);
		}

		@Override
		public int getCount() {
			if (list != null && list.size() > 0) {
				return list.size();
			}
			return 0;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.trade_list_item, null);
				holder.tradeName = (RadioButton) convertView
						.findViewById(R.id.trade_name);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();

			}
			final RadioButton radio = holder.tradeName;
			holder.tradeName.setFocusable(false);
			holder.tradeName.setText((CharSequence) list.get(position).get(
					"tradeName"));
			holder.tradeName.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Clearing every entry first keeps the selection single: a tapped radio button
					// is already checked here, so only the tapped row ends up true.
					for (String key : states.keySet()) {
						states.put(key, false);
					}
					states.put((String) list.get(position).get("tradeId"),
							radio.isChecked());
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					Map<String, Object> data = list.get(position);
					Log.i("map", data.toString());
					SerializableMap tmpmap=new SerializableMap();
		            tmpmap.setMap(data);
					bundle.putSerializable("tradeInfo", tmpmap);
					intent.putExtras(bundle);
					// The result is replaced on every tap, so the last tapped row is what the
					// caller receives.
					setResult(Activity.RESULT_OK, intent);
					// Redraws so the previously checked row loses its check.
					notifyDataSetChanged();
				}
			});
			boolean res;
			// A missing or false entry renders unchecked; for example, if tradeId "5" came in,
			// only the row whose tradeId is "5" shows checked until another row is tapped.
			if (states.get((String) list.get(position).get("tradeId")) == null
					|| states.get((String) list.get(position).get("tradeId")) == false) {
				res = false;
				states.put((String) list.get(position).get("tradeId"), false);
			} else
				res = true;
			holder.tradeName.setChecked(res);
			return convertView;
		}

		class ViewHolder {
			RadioButton tradeName;
		}
	}
}
