/*
 * Stores draft launch forms in private SharedPreferences so they can be restored later. Text votes
 * and figure votes share the "launch" file, kept apart by "_w" and "_s" key suffixes, while party
 * events go to "launchptrty". Each list is saved as a count key plus one key per index (prefix
 * followed by the index). Every method writes with commit, which blocks until the file is written.
 * Keys from an earlier, longer save are not cleared, so readers must stop at the stored count.
 */
package cn.talsato.tp.commonality;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.File;
import java.util.List;

/**
 * 类说明：保存投票文本
 * 
 */
public class SaveLaunchData {
	/**
	 * 保存文本投票
	 * 
	 * @param mContext
	 * @param mLaunchTitle
	 * @param mEndTime_hore
	 * @param mEndTime_minute
	 * @param mMyChooesType
	 * @param mAnonymity
	 * @param mEdittext
	 * @param mSpfOptionText
	 * @param mMySelect
	 * @param selectLast2
	 * @param mTitleImageSize
	 * @param mFileImageRecovery
	 * @param mChooesOptionImage
	 * @param mDouDouNumber 
	 * @param mNumberpeo 
	 */
	public void SaveLaunchTextData(Context mContext, String mLaunchTitle,
			String mEndTime_hore, String mEndTime_minute, String mMyChooesType,
			Boolean mAnonymity, int mEdittext, String[] mSpfOptionText,
			String mMySelect, int selectLast2, int mTitleImageSize,
			File[] mFileImageRecovery, File[] mChooesOptionImage, String mDouDouNumber, String mNumberpeo) {
		// 文本图片
		SharedPreferences settings = mContext.getSharedPreferences("launch",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("title_w", mLaunchTitle);
		editor.putString("mEndTime_hore_w", mEndTime_hore);
		editor.putString("mEndTime_minute_w", mEndTime_minute);
		editor.putString("mMyChooesType_w", mMyChooesType);
		editor.putBoolean("mAnonymity_w", mAnonymity);
		editor.putInt("edittextS", mEdittext);
		// mSpfOptionText must hold at least mEdittext entries; option i is stored under
		// "mSpfOptionText" plus i.
		for (int i = 0; i < mEdittext; i++) {
			editor.putString("mSpfOptionText" + i,
					mSpfOptionText[i].toString());
		}
		// 保存使用单选多选(选择正多几个选项)
		editor.putString("mMySelect", mMySelect);
		// 可以加选图片的数量(选择图片的数量)
		editor.putInt("mChooseOptionImageNumber_w", selectLast2);

		// 文字头图
		// 选择图片的长度
		editor.putInt("mFileImageRecoveryNumber", mTitleImageSize - 1);
		// The stored count is one less than mTitleImageSize, so a size of 4 covers indices 0 to 2.
		// Null slots get no key at all, so a reader may find gaps below the count.
		Log.v("==", mTitleImageSize + "保存图片的数量");
		for (int i = 0; i < mTitleImageSize - 1; i++) {
			if (mFileImageRecovery[i] != null) {
				Log.v("==保存的的图片" + i, mFileImageRecovery[i].toString() + "》");
				editor.putString("mFileImageRecovery" + i,
						mFileImageRecovery[i].toString());
			}
		}
		// 选项图片
		editor.putInt("mChooesOptionImageNumber", mChooesOptionImage.length);
		// Unlike the title images, every option-image index gets a key, with empty slots saved as
		// an empty string, so the count equals the array length.
		for (int i = 0; i < mChooesOptionImage.length; i++) {
			if (mChooesOptionImage[i] != null) {
				editor.putString("mChooesOptionImage" + i,
						mChooesOptionImage[i].toString());
			} else {
				editor.putString("mChooesOptionImage" + i, "");
			}
		}
		//斗粮
		editor.putString("mEdittextDou_w", mDouDouNumber );
		//关注即可数量
		editor.putString("mNumberpeo_w", mNumberpeo);
		editor.commit();
	}

	/**
	 * 保存图片
	 * 
	 * @param mContext
	 * @param mTitleContent
	 * @param mMyChooesType
	 * @param mAnonymity
	 * @param mEndTime_hore
	 * @param mEndTime_minute
	 * @param max
	 * @param min
	 * @param wode
	 * @param selectLast2
	 * @param mTitleImageSize
	 * @param mFileImageRecovery
	 * @param mDouDouNumber
	 * @param mNumberpeo 
	 * @param mGuessSweet 
	 */
	public void SaveLaunchFigureData(Context mContext, String mTitleContent,
			String mMyChooesType, Boolean mAnonymity, String mEndTime_hore,
			String mEndTime_minute, String max, String min, String wode,
			int selectLast2, int mTitleImageSize, File[] mFileImageRecovery, String mDouDouNumber, String mNumberpeo, boolean mGuessSweet) {
		SharedPreferences settings = mContext.getSharedPreferences("launch",  
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("title_s", mTitleContent);
		editor.putString("mMyChooesType_s", mMyChooesType);
		editor.putBoolean("mAnonymity_s", mAnonymity);
		editor.putString("mEndTime_hore_s", mEndTime_hore);
		editor.putString("mEndTime_minute_s", mEndTime_minute);
		// 保存猜答案的选项
		editor.putString("max", max);
		editor.putString("min", min);
		editor.putString("wode", wode);
		// mTit is how many title images are saved. A guess vote keeps all mTitleImageSize and
		// raises the option-image count by one; otherwise one fewer is kept, e.g. a size of 3 with
		// mGuessSweet false stores 2 and covers indices 0 and 1.
		int mTit = mTitleImageSize;
		// 图片数量
		if(mGuessSweet){//猜答案
			selectLast2++;
		}else{
			mTit = mTitleImageSize - 1;
		}
		editor.putInt("mChooseOptionImageNumber_s", selectLast2);
		editor.putInt("mFileImageRecoveryNumber_2", mTit);

		for (int i = 0; i < mTit; i++) {
			if (mFileImageRecovery[i] != null
					&& !"".equals(mFileImageRecovery[i])) {
				editor.putString("mFileImageRecovery_2" + i,
						mFileImageRecovery[i].toString());
			}
		}
		//斗粮
		editor.putString("mEdittextDou_s", mDouDouNumber );
		//关注即可数量
		editor.putString("mNumberpeo_s", mNumberpeo);		
		editor.putBoolean("mGuessSweet", mGuessSweet);
		editor.commit();
		
	}
	/**
	 * 保存党建
	 * @param mContext
	 * @param mPtrtyTitle
	 * @param mPtrtyMap
	 * @param mPtrtyContent
	 * @param mPtrtyStartTime
	 * @param mPtrtyStopTime
	 * @param mPtrtyApplyEndTime
	 * @param mFeeType
	 * @param mActType
	 * @param mDouDouNumber
	 * @param mNumberpeo
	 * @param mContFiles
	 */
	public void SaveLaunchPtrty(Context mContext, String mPtrtyTitle, String mPtrtyMap,
			String mPtrtyContent, String mPtrtyStartTime, String mPtrtyStopTime,
			String mPtrtyApplyEndTime, int mFeeType, int mActType,
			String mDouDouNumber, String mNumberpeo, List<File> mContFiles) {
		//本地存储
		SharedPreferences settings = mContext.getSharedPreferences("launchptrty",  
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("mPatrtyTitle", mPtrtyTitle);
		editor.putString("mPtrtyMap", mPtrtyMap);
		editor.putString("mPtrtyContent", mPtrtyContent);
		editor.putString("mPtrtyStartTime", mPtrtyStartTime);
		editor.putString("mPtrtyStopTime", mPtrtyStopTime);
		editor.putString("mPtrtyApplyEndTime", mPtrtyApplyEndTime);
		editor.putInt("mFeeType", mFeeType);
		editor.putInt("mActType", mActType);
		editor.putString("mEdittextDou_p", mDouDouNumber );
		// mNumberpeo must not be null, since equals is called on it; "∞" and the empty string are
		// both saved as "0".
		if(mNumberpeo.equals("∞") ||"".equals(mNumberpeo)){
			mNumberpeo = "0";
		}
		editor.putString("mNumberpeo_p", mNumberpeo);
		
		//存储文件的数量
		editor.putInt("mContFileSize", mContFiles.size());
		// Each file is saved as its toString path under "mContFile" plus its index, after the list
		// size.
		for (int i = 0; i < mContFiles.size(); i++) {
			editor.putString("mContFile"+i, mContFiles.get(i).toString());
		}
		
		editor.commit();
	}
}
