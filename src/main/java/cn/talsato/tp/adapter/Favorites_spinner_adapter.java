/*
 * Binds Favorites_SpinerAdapter's type parameter to SquareCustemObject and hands the context,
 * count receiver and handler straight to it. Its rows are still Parket_No_Reader entries.
 */
package cn.talsato.tp.adapter;

import android.content.Context;
import android.os.Handler;

import cn.talsato.tp.commonality.IReceiverNumber;
import cn.talsato.tp.model.SquareCustemObject;

public class Favorites_spinner_adapter extends Favorites_SpinerAdapter<SquareCustemObject> {
	
	public Favorites_spinner_adapter(Context context, IReceiverNumber mIreiverNumber,Handler handler) {
		super(context,mIreiverNumber,handler);
	}

}
