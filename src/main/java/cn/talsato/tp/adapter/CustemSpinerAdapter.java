/*
 * Uses AbstractSpinerAdapter with CustemObject items, adding only a constructor that passes the
 * context up.
 */
package cn.talsato.tp.adapter;

import android.content.Context;

public class CustemSpinerAdapter extends AbstractSpinerAdapter<CustemObject> {

	public CustemSpinerAdapter(Context context) {
		super(context);
	}
}
