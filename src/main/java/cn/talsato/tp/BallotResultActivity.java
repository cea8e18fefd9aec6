/*
 * Activity shell whose creation step only runs the framework default and sets no layout.
 */
package cn.talsato.tp;

import android.app.Activity;
import android.os.Bundle;

public class BallotResultActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

}
