package cn.talsato.tp.commonality;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.talsato.tp.tools.TitleBar;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import java.util.ArrayList;
import java.util.List;

/**
 * 地点搜索：按关键字（和城市）搜索地点，选中的地点名称以 "mapName" 交回
 */
public class PoiKeywordSearchActivity extends Activity implements View.OnClickListener, PoiSearch.OnPoiSearchListener {

	private EditText mKeyword;
	private EditText mCity;
	private TextView mBack;
	private ListView mListView;
	private List<PoiItem> mPois = new ArrayList<PoiItem>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		mBack = TitleBar.add(root, this, "返回", "活动地点", "搜索")[0];
		mKeyword = new EditText(this);
		mKeyword.setHint("地点关键字");
		mKeyword.setSingleLine();
		mKeyword.setText(getIntent().getStringExtra("actAddress"));
		root.addView(mKeyword, -1, -2);
		mCity = new EditText(this);
		mCity.setHint("城市（可不填）");
		mCity.setSingleLine();
		root.addView(mCity, -1, -2);
		mListView = new ListView(this);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent data = new Intent();
				data.putExtra("mapName", mPois.get(position).getTitle());
				setResult(RESULT_OK, data);
				finish();
			}
		});
		root.addView(mListView, new LinearLayout.LayoutParams(-1, 0, 1));
		setContentView(root);
	}

	@Override
	public void onClick(View v) {
		if (v == mBack) {
			finish();
			return;
		}
		String keyword = mKeyword.getText().toString().trim();
		if (TextUtils.isEmpty(keyword)) {
			Toast.makeText(this, "请输入地点关键字", Toast.LENGTH_SHORT).show();
			return;
		}
		PoiSearch.Query query = new PoiSearch.Query(keyword, "", mCity.getText().toString().trim());
		query.setPageSize(20);
		query.setPageNum(0);
		PoiSearch poiSearch = new PoiSearch(this, query);
		poiSearch.setOnPoiSearchListener(this);
		poiSearch.searchPOIAsyn();
	}

	@Override
	public void onPoiSearched(PoiResult result, int rCode) {
		if (rCode != 0 || result == null) {
			Toast.makeText(this, "搜索失败", Toast.LENGTH_SHORT).show();
			return;
		}
		mPois = result.getPois();
		List<String> names = new ArrayList<String>();
		for (PoiItem poi : mPois) {
			names.add(poi.getTitle());
		}
		mListView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		if (mPois.isEmpty()) {
			StringBuilder cities = new StringBuilder();
			for (SuggestionCity city : result.getSearchSuggestionCitys()) {
				cities.append(" ").append(city.getCityName());
			}
			Toast.makeText(this, cities.length() == 0 ? "没有找到相关地点" : "该城市没有，可在这些城市找到：" + cities,
					Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onPoiItemDetailSearched(PoiItemDetail detail, int rCode) {
	}
}
