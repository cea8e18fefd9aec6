/*
 * Spinner adapter over String items, adding nothing to its base class.
 */
package cn.talsato.tp.adapter;

import android.content.Context;

public class NormalSpinerAdapter extends AbstractSpinerAdapter<String> {
	public NormalSpinerAdapter(Context context) {
		super(context);
	}

}
