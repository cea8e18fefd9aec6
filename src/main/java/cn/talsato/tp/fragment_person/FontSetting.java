/*
 * Lets the user pick one of four font sizes and stores the choice in the default shared
 * preferences under "affairinfo_fontsize" as "1" to "4". On opening, the stored value checks the
 * matching radio button. A change of selection writes the new value, sets RESULT_OK for the caller
 * and closes the screen, so each visit saves at most one choice.
 */
package cn.talsato.tp.fragment_person;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.talsato.tp.R;
import cn.talsato.tp.view.MyRadioGroup;

/**
 * 字体设置界面
 */
public class FontSetting extends Activity{
	
	SharedPreferences sp;
	private TextView title;
	private ImageButton back;
	private MyRadioGroup fontGroup;
	private RadioButton fontSmall;
	private RadioButton fontMiddle;
	private RadioButton fontBig;
	private RadioButton fontSuper;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.font_set);
		title=(TextView)findViewById(R.id.top_title);
		title.setText("字体设置");
		back=(ImageButton)findViewById(R.id.top_left);
		fontGroup=(MyRadioGroup)findViewById(R.id.font_group);
		fontSmall=(RadioButton)findViewById(R.id.font_small);
		fontMiddle=(RadioButton)findViewById(R.id.font_middle);
		fontBig=(RadioButton)findViewById(R.id.font_big);
		fontSuper=(RadioButton)findViewById(R.id.font_super);
		sp = PreferenceManager.getDefaultSharedPreferences(FontSetting.this);
		// A missing key reads as "2", so the middle size is checked the first time the screen
		// opens.
		String sizeType = sp.getString("affairinfo_fontsize", "2");
		this.getResources().getDrawable(R.drawable.item_dialog_imageview_uo);
		// Any stored value other than "1", "2" or "3" checks the largest size; for example, "4" or
		// an unexpected "9" both select fontSuper.
		if(sizeType.equals("1")){
			fontSmall.setChecked(true);
		}else if(sizeType.equals("2")){
			fontMiddle.setChecked(true);
		}else if(sizeType.equals("3")){
			fontBig.setChecked(true);
		}else{
			fontSuper.setChecked(true);
		}
		
		back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				FontSetting.this.finish();
			}
		});
		// The listener is attached only after the initial check, so restoring the stored size does
		// not trigger a save and close.
		fontGroup.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(MyRadioGroup group, int checkedId) {
				// commit() writes synchronously, so the preference is stored before setResult and
				// finish run; the four branches differ only in the value they write.
				Editor editor=sp.edit();
				switch (checkedId) {
					case R.id.font_small:
						editor.putString("affairinfo_fontsize", "1");
						editor.commit();
						FontSetting.this.setResult(RESULT_OK);
						FontSetting.this.finish();
						break;
					case R.id.font_middle:
						editor.putString("affairinfo_fontsize", "2");
						editor.commit();
						FontSetting.this.setResult(RESULT_OK);
						FontSetting.this.finish();
						break;
					case R.id.font_big:
						editor.putString("affairinfo_fontsize", "3");
						editor.commit();
						FontSetting.this.setResult(RESULT_OK);
						FontSetting.this.finish();
						break;
					case R.id.font_super:
						editor.putString("affairinfo_fontsize", "4");
						editor.commit();
						FontSetting.this.setResult(RESULT_OK);
						FontSetting.this.finish();
						break;

					default:
						break;
				}
			}
		});
	}
}
