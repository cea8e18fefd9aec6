/*
 * Empty activity that only runs the base onCreate and sets no layout.
 */
package cn.talsato.tp.fragment_person;

import android.app.Activity;
import android.os.Bundle;

public class SetPasswordActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}
}
