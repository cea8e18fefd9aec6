/*
 * Builds the File where a new image or video capture should be written, creating its directory
 * first. Callers go through getOutputMediaFileUri, which returns null unless external storage is
 * mounted and otherwise delegates to getOutputMediaFile. The result is only a path; no file is
 * created on disk here.
 */
package cn.talsato.tp.tools;

import android.annotation.SuppressLint;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class SaveMediaFile {
	
	public static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 100;
	public static final int CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE = 200;
	public static final int CAPTURE_AUDIO_ACTIVITY_REQUEST_CODE = 300;
	public static final int MEDIA_TYPE_IMAGE = 1;
	public static final int MEDIA_TYPE_VIDEO = 2;
	
	/**
	 * Create a File for saving an image or video, or null if external storage is not mounted
	 */
	public static File getOutputMediaFileUri(int type){
		System.out.println("getExternalStorageState ------" + Environment.getExternalStorageState().toString());
		// MEDIA_MOUNTED is the only state accepted, so read-only, removed or shared storage all
		// yield null.
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
		return getOutputMediaFile(type);
		}
		return null;
	}

	/**
	 * Create a File for saving an image or video
	 */
	private static File getOutputMediaFile(int type){
	    // To be safe, you should check that the SDCard is mounted
	    // using Environment.getExternalStorageState() before doing this.

	    File mediaStorageDir = null;
	    if(type == MEDIA_TYPE_IMAGE){
	    	// Images go under a fixed folder in the external storage root; videos go under the
	    	// public Movies directory.
	    	mediaStorageDir = new File(Environment.getExternalStorageDirectory(),"/doudou/cache/");
	    }
	    else if(type == MEDIA_TYPE_VIDEO){
	    	mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES),"lenovo_store_check");	
	    }

	    // Create the storage directory if it does not exist
	    if (! mediaStorageDir.exists()){
	        // A failed mkdirs also returns null, so callers must handle null for this case as well
	        // as for unmounted storage.
	        if (! mediaStorageDir.mkdirs()){
	            Log.d("lostore", "failed to create directory");
	            return null;
	        }
	    }

	    // Create a media file name
	    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
	    File mediaFile = null;
	    if (type == MEDIA_TYPE_IMAGE){
	        // Image names use the millisecond clock, so two captures in one second still differ;
	        // video names use the second-resolution timeStamp, so two videos in the same second
	        // get the same name.
	        mediaFile = new File(mediaStorageDir.getPath() + File.separator + System.currentTimeMillis() + ".jpg");
	    } else if(type == MEDIA_TYPE_VIDEO) {
	        mediaFile = new File(mediaStorageDir.getPath() + File.separator + "VID_"+ timeStamp + ".mp4");
	    } else {
	        return null;
	    }
	    System.out.println("mediaFile----"+mediaFile.getPath());
	    return mediaFile;
	}

}
