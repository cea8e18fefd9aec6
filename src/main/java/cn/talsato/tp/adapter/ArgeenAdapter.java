/*
 * Lists friend-ballot requests and lets the user agree to one. The constructor copies every entry
 * whose state is not 2 into lists, and only that filtered list is counted and bound. Each row
 * shows a nickname, an avatar and an action label, which reads as waiting for states 0 and 1 and
 * as a clickable agree button otherwise. A tap on the button runs the agree request on a
 * background thread while mDialog is shown. The result goes back through mHandler, which dismisses
 * the dialog, parses the reply and, on success, drops the row from lists and refreshes.
 */
package cn.talsato.tp.adapter;

import cn.talsato.tp.url.Urlhelp;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.talsato.tp.R;
import cn.talsato.tp.commonality.HttpClientHelper;
import cn.talsato.tp.commonality.Image_Utils;
import cn.talsato.tp.commonality.JsonHelper;
import cn.talsato.tp.commonality.MySQLiteOpenHelper;
import cn.talsato.tp.commonality.NetworkHelper;
import cn.talsato.tp.cusinterface.ImageLoaderDisplayListener;
import cn.talsato.tp.model.BalloteFriend;
import cn.talsato.tp.model.PostResult;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Title:同意好友投票Adapter<br>
 * Description:同意好友投票适配器 <br>
 */
public class ArgeenAdapter extends BaseAdapter{
    private Context mContext;
    /**
     * The unfiltered input as passed in; after the constructor only the filtered list is used.
     */
    private List<BalloteFriend> balloteFriends = new ArrayList<>();
    /**
     * 筛选后的好友列表
     */
    private List<BalloteFriend> lists = new ArrayList<>();
    /**
     * The current user's id, placed in the path of the agree URL.
     */
    private int userId;
    private int friendShip;
    /**
     * Shown while a request runs and dismissed inside the block posted to mHandler.
     */
    private Dialog mDialog;
    /**
     * The block posted here changes lists and calls notifyDataSetChanged, so this handler should
     * belong to the main thread.
     */
    private Handler mHandler;
    private MySQLiteOpenHelper mySQLiteOpenHelper;
    /**
     * 头像设置
     */
    private DisplayImageOptions Headoptions;
    private ImageLoader imageLoader;

    private ImageLoadingListener iamgeImageLoadingListener = new ImageLoaderDisplayListener();

    /**
     * 过滤state参数，没有state==2的
     * @param context
     * @param topicAchores
     * @param handler
     * @param userId
     * @param friendShip
     * @param dialog
     */
    public ArgeenAdapter(Context context, List<BalloteFriend> topicAchores,
                         Handler handler, int userId, int friendShip, Dialog dialog) {
        this.balloteFriends = topicAchores;
        mContext = context;
        mHandler=handler;
        this.userId = userId;
        this.friendShip = friendShip;
        this.mDialog=dialog;
        // Example: states [0, 2, 3, 1] leave lists holding the 0, 3 and 1 entries in that order,
        // so getCount returns 3.
        for(int i=0;i<balloteFriends.size();i++){
            if (balloteFriends.get(i).getState()!=2){
                Log.d("asdasdasd",new StringBuilder(String.valueOf(balloteFriends.get(i).getState())).toString());
                lists.add(balloteFriends.get(i));
            }
        }

        /**
         * 初始化数据库
         */
        mySQLiteOpenHelper=new MySQLiteOpenHelper(mContext);
        /**
         * 初始化头像图片设置
         */
        Headoptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.square_head_bg) //设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.drawable.square_head_bg)//设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.square_head_bg)  //设置图片加载/解码过程中错误时候显示的图片
                .imageScaleType(ImageScaleType.NONE) // /设置缩放方式
                .cacheInMemory(true).cacheOnDisk(true).build(); //加载
        imageLoader = ImageLoader.getInstance();

    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final BalloteFriend mContent = lists.get(position);
        // Only inflation is skipped for recycled rows; child views are fetched through
        // ViewHolder.get on every bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_ballot_argeenfriend, parent, false);
        }
        TextView tvTitle = ViewHolder.get(convertView,
                R.id.item_ballot_nakefriend_text);
        final TextView tvLetter = ViewHolder.get(convertView,
                R.id.item_ballot_nakefriend_argeen);
        // Every label property is set in both branches below because a recycled row may carry the
        // other state's look.
        tvLetter.setVisibility(View.VISIBLE);
        /**
         * 状态为1或0时等待对方同意，否则可点击同意
         */
        if (mContent.getState()==1||mContent.getState()==0){
            tvLetter.setText("等待对方同意");
            Log.d("哈哈", "hhahsdhasdhahsdasd");
            tvLetter.setEnabled(false);
            tvLetter.setTextColor(mContext.getResources().getColor(R.color.login_text_color));
            tvLetter.setBackgroundResource(R.color.white);
            tvLetter.setGravity(Gravity.RIGHT);
        }else {
            tvLetter.setText("同意");
            Log.d("哈哈","hhahsdhasdhahsdasd");
            tvLetter.setEnabled(true);
            tvLetter.setTextColor(mContext.getResources().getColor(R.color.white));
            tvLetter.setBackgroundResource(R.drawable.ic_sure);
            tvLetter.setGravity(Gravity.CENTER);
        }
        ImageView img = ViewHolder.get(convertView,
                R.id.item_ballot_nakefriend_img);
        tvTitle.setText(mContent.getmNickName());
        // Rebuilt on each bind so it captures this row's mContent.
        tvLetter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When offline, no request is made and only a toast is shown.
                if(NetworkHelper.isNetworkConnected(mContext)){
                    mDialog.show();
                    // The blocking HTTP call runs off the UI thread; everything that touches views
                    // is handed back through mHandler.
                    new Thread() {
                        @Override
                        public void run() {


                            // Example: userId 7 and friend id 42 produce
                            // ".../service/rest/friend/list/7/agree?friendUserId=42" after the
                            // host prefix.
                            final String result = HttpClientHelper
                                    .getFriend(
                                            Urlhelp.HOST_NAME_APP_NAME + "service/rest/friend/list/"
                                                    +userId+"/agree?friendUserId="
                                                    +mContent.getMfriendId(), mContext);

                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    mDialog.dismiss();
                                    PostResult psoPostResult = JsonHelper
                                            .badFriend(result);
                                    // An mData of -1 means failure; any other value counts as
                                    // success.
                                    if (psoPostResult.getmData() == -1) {
                                        Toast.makeText(mContext, "添加失败", Toast.LENGTH_SHORT).show();

                                    } else {

                                        Toast.makeText(mContext, "添加成功", Toast.LENGTH_SHORT).show();


                                        // Removal is by equals on the captured record;
                                        // balloteFriends keeps it, and getCount shrinks by one
                                        // after the notify.
                                        lists.remove(mContent);
                                        notifyDataSetChanged();
                                    }
                                }
                            });
                        }
                    }.start();
                    }
                    else{
                        Toast.makeText(mContext, "服务器异常", Toast.LENGTH_SHORT).show();
                    }
                }
        });
        // A null portrait sets head_frame directly; otherwise the loader shows square_head_bg
        // while loading or on failure.
        if(mContent.getmHeadPortrait() != null){
                imageLoader.displayImage(Urlhelp.HOST_NAME_APP_NAME + "service/rest/media/file?fileName=" +Image_Utils.getImagePath(mContent.getmHeadPortrait(), 0), img, Headoptions, iamgeImageLoadingListener);
            }
            else{
                img.setImageResource(R.drawable.head_frame);
            }


        return convertView;
    }
}
