/*
 * A tab fragment that inflates fragment_square_select and wires its return image so that tapping
 * it shows a short "返回" toast; it does nothing else.
 */
package cn.talsato.tp.fragment_square;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import cn.talsato.tp.R;

/**
 * 填票界面界面的一个tab fragment
 */

public class Fragment_square_select extends Fragment {

	private ImageView imageView_fragment_square_select_return;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_square_select,
				container, false);
		imageView_fragment_square_select_return = (ImageView) view.findViewById(R.id.imageView_fragment_square_select_return);
		imageView_fragment_square_select_return.setOnClickListener(new onCreateViews());
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Dispatches on view id; only the return image uses this listener, and any other id falls
	 * through to the default branch and does nothing.
	 */
	class onCreateViews implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.imageView_fragment_square_select_return:
				Toast.makeText(getActivity(), "返回", Toast.LENGTH_SHORT).show();
				break;

			default:
				break;
			}
		}
	}
}
