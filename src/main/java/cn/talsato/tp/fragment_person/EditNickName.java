/*
 * A single-field editor that prefills its text from the intent extra named by mKey. On save it
 * returns the trimmed text under the same key with RESULT_OK. Subclasses set mKey and mName in
 * their constructor, which runs before onCreate reads them.
 */
package cn.talsato.tp.fragment_person;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.talsato.tp.tools.TitleBar;

/**
 * 修改昵称：显示传来的文字，保存后交回个人信息界面（extra 的名字为 mKey）
 */
public class EditNickName extends Activity implements View.OnClickListener {

	/**
	 * Both fields have to be set before onCreate, because they feed the title, the hint and the
	 * extra lookup only once.
	 */
	protected String mKey = "nick";
	protected String mName = "昵称";
	private EditText mEdit;
	private TextView mSave;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		float dp = getResources().getDisplayMetrics().density;
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.parseColor("#eeeeee"));
		// Index 2 of the title bar views is used as the save control that onClick checks for.
		mSave = TitleBar.add(root, this, "返回", "修改" + mName, "保存")[2];
		mEdit = new EditText(this);
		mEdit.setHint("请输入" + mName);
		mEdit.setBackgroundColor(Color.WHITE);
		mEdit.setPadding((int) (14 * dp), (int) (12 * dp), (int) (14 * dp), (int) (12 * dp));
		String text = getIntent().getStringExtra(mKey);
		mEdit.setText(text);
		// Places the cursor after the prefilled text; with a missing extra the field is empty and
		// the cursor sits at 0.
		mEdit.setSelection(mEdit.length());
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
		lp.topMargin = (int) (12 * dp);
		root.addView(mEdit, lp);
		setContentView(root);
	}

	@Override
	public void onClick(View v) {
		if (v == mSave) {
			// Input made only of whitespace trims to empty and is rejected with a toast, and the
			// screen stays open.
			String text = mEdit.getText().toString().trim();
			if (TextUtils.isEmpty(text)) {
				Toast.makeText(this, "请输入" + mName, Toast.LENGTH_SHORT).show();
				return;
			}
			Intent data = new Intent();
			data.putExtra(mKey, text);
			setResult(RESULT_OK, data);
		}
		// Any other click, such as back, closes without setting a result, so the caller receives
		// RESULT_CANCELED.
		finish();
	}
}
