/*
 * Reuses the friend picker to ask the checked friends for peas. It adds a count field and a
 * message field, and overrides submit so the chosen ids go into a POST body instead of a settings
 * URL. The count must be between 1 and 10; success closes the screen, while failure only shows a
 * toast.
 */
package cn.talsato.tp.fragment_person;

import cn.talsato.tp.url.Urlhelp;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;
import android.widget.Toast;

import cn.talsato.tp.commonality.HttpClientHelper;
import cn.talsato.tp.commonality.JsonHelper;
import cn.talsato.tp.req.RequstResult;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 求捐赠：选好友，填每人捐的豆数（最多 10）和留言，向他们求豆
 */
public class MyAccountSeekActivity extends ChooseFriendActivity {

	private EditText mCount;
	private EditText mMessage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mTitle.setText("求捐赠");
		mCount = new EditText(this);
		mCount.setHint("每位好友捐的豆数（1-10）");
		mCount.setInputType(InputType.TYPE_CLASS_NUMBER);
		mCount.setText("10");
		mMessage = new EditText(this);
		mMessage.setHint("说点什么吧");
		mMessage.setText("帮帮忙，捐我点豆豆吧");
		mCount.setBackgroundColor(Color.WHITE);
		mMessage.setBackgroundColor(Color.WHITE);
		// Positions 1 and 2 place the count and message fields right after mRoot's first child,
		// ahead of the list.
		mRoot.addView(mCount, 1);
		mRoot.addView(mMessage, 2);
	}

	@Override
	protected void submit(String ids) {
		// An empty field counts as 0 and fails the range check; "12" parses to 12 and is rejected
		// for being over 10.
		final int count = mCount.length() == 0 ? 0 : Integer.parseInt(mCount.getText().toString());
		if (count < 1 || count > 10) {
			Toast.makeText(this, "每位好友最多可捐10豆", Toast.LENGTH_SHORT).show();
			return;
		}
		final List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userId", userId + ""));
		// friendUserId carries the whole bracketed list, such as "[3,8]", as one value.
		params.add(new BasicNameValuePair("friendUserId", ids));
		params.add(new BasicNameValuePair("peaCount", count + ""));
		params.add(new BasicNameValuePair("message", mMessage.getText().toString()));
		new AsyncTask<Void, Void, RequstResult>() {
			@Override
			protected RequstResult doInBackground(Void... p) {
				String result = HttpClientHelper.postUrl(Urlhelp.HOST_NAME_APP_NAME + "service/rest/user/" + userId
						+ "/detail/peas/present/custom", params, MyAccountSeekActivity.this);
				return result == null ? null : JsonHelper.jsonUpload(result);
			}

			@Override
			protected void onPostExecute(RequstResult result) {
				// Success means code 2000. The screen closes without calling setResult, unlike the
				// parent's submit.
				if (result != null && result.getCode() == 2000) {
					Toast.makeText(MyAccountSeekActivity.this, "已向好友求捐", Toast.LENGTH_SHORT).show();
					finish();
				} else {
					Toast.makeText(MyAccountSeekActivity.this, "求捐失败", Toast.LENGTH_SHORT).show();
				}
			}
		}.execute();
	}
}
