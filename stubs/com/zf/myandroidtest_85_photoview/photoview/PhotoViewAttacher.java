// Stand-in for PhotoView's PhotoViewAttacher: holds the photo-tap callback that PhotoView reports to.
package com.zf.myandroidtest_85_photoview.photoview;

import android.view.View;

public class PhotoViewAttacher {
	public interface OnPhotoTapListener {
		/** x and y are the tap position within the photo, each from 0 to 1. */
		void onPhotoTap(View view, float x, float y);
	}
}
