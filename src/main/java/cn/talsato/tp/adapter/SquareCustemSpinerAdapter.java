/*
 * Concrete spinner adapter for SquareCustemObject that passes the context and callback to the base
 * class, which holds all row behaviour.
 */
package cn.talsato.tp.adapter;

import android.content.Context;

import cn.talsato.tp.commonality.IReceiverNumber;
import cn.talsato.tp.model.SquareCustemObject;

public class SquareCustemSpinerAdapter extends
		SquareAbstractSpinerAdapter<SquareCustemObject> {
	private IReceiverNumber mIreiverNumber;
	public SquareCustemSpinerAdapter(Context context, IReceiverNumber mIreiverNumber) {
		super(context,mIreiverNumber);
	}
}
