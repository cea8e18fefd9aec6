/*
 * Binds a list of Activity_info records to list rows that show the sponsor avatar, title, end
 * time, participant count and an optional timeline header. The caller hands over its list with
 * setData or updateDataForRefresh and appends later pages with updateDataForLoad. getView reads
 * list_fabu by position on every bind, so the adapter always shows the list's current contents.
 * Tapping an avatar opens an organisation or friend detail screen chosen by the record's sponsor
 * type. Those taps are throttled through isFastDoubleClick, whose lastClickTime is shared by all
 * rows.
 */
package cn.talsato.tp.adapter;

import cn.talsato.tp.url.Urlhelp;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.talsato.tp.R;
import cn.talsato.tp.commonality.Image_Utils;
import cn.talsato.tp.cusinterface.ImageLoaderDisplayListener;
import cn.talsato.tp.fragment_friend.OrgDetailsActivity;
import cn.talsato.tp.fragment_friend.PassBallotFirActivity;
import cn.talsato.tp.model.Activity_info;
import cn.talsato.tp.tools.Util;
import cn.talsato.tp.view.CircularImage;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

/**
 * Title:动态Adapter<br>
 */
public class Activity_Adapter extends BaseAdapter {

    /**
     * Used to inflate rows and to start detail screens; those intents carry
     * FLAG_ACTIVITY_NEW_TASK, so a non-Activity context can launch them.
     */
    private Context context_fabu;
    /**
     * The caller's own list object, not a copy, so deleteData and updateDataForLoad change the
     * caller's list too. getCount dereferences it directly, so setData or updateDataForRefresh
     * must run before the adapter is attached to a view.
     */
    private List<Activity_info> list_fabu;
    /**
     * 图片加载监听
     */
    private ImageLoadingListener iamgeImageLoadingListener = new ImageLoaderDisplayListener();

    /**
     * Compared with each record's month title; only a title equal to "1" turns the timeline header
     * on for that row.
     */
    private String TYPE_TITLE = "1";
    private ImageLoader mImageLoader = ImageLoader.getInstance();
    /**
     * Shared by every avatar load: one placeholder covers loading, empty URI and failure, RGB_565
     * uses two bytes per pixel instead of four, and memory plus disk caching avoids refetching
     * when rows scroll back into view.
     */
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(R.drawable.square_head_bg) //设置图片在下载期间显示的图片
            .showImageForEmptyUri(R.drawable.square_head_bg)//设置图片Uri为空或是错误的时候显示的图片
            .showImageOnFail(R.drawable.square_head_bg)  //设置图片加载/解码过程中错误时候显示的图片
            .imageScaleType(ImageScaleType.NONE) // /设置缩放方式
            .cacheInMemory(true).cacheOnDisk(true).build(); //加载
    // 防重复点击的时间
    private long lastClickTime;

    public Activity_Adapter(Context context_fabu) {
        this.context_fabu = context_fabu;


    }

    /**
     * Only swaps the reference and does not notify; the caller must trigger a redraw itself.
     */
    public void setData(List<Activity_info> list_fabu) {
        this.list_fabu = list_fabu;
    }


    @Override
    public int getCount() {
        return list_fabu.size();
    }

    @Override
    public Object getItem(int position) {
        return list_fabu.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable across a refresh or a load.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Log.d("size", new StringBuilder(String.valueOf(list_fabu.size())).toString());
        final ViewHolder mHolder;
        // Child lookups are cached only for new rows; recycled rows reuse the holder from the tag,
        // so every view state set below must be set on each bind or it keeps the previous row's
        // value.
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = LayoutInflater.from(context_fabu).inflate(
                    R.layout.item_fragment_tongs_content_activity, null, true);
            mHolder.item_fragment_square_imageView_picture = (CircularImage) convertView
                    .findViewById(R.id.item_fragment_tongs_imageView_picture);//个人信息
            mHolder.item_fragment_tongs_content_fabu_textView_content = (TextView) convertView
                    .findViewById(R.id.item_fragment_tongs_content_fabu_textView_content);
            mHolder.item_fragment_tongs_content_fabu_textView_stoptime = (TextView) convertView
                    .findViewById(R.id.item_fragment_tongs_content_fabu_textView_stoptime);
            mHolder.item_fragment_tongs_content_fabu_textView_participation = (TextView) convertView
                    .findViewById(R.id.item_fragment_tongs_content_fabu_textView_participation);

            /**
             * 获得时间轴控件
             */
            mHolder.timeLine_Linear = (LinearLayout) convertView.findViewById(R.id.timeLine_Linear);
            mHolder.month_textView = (TextView) convertView.findViewById(R.id.parket_month);
            mHolder.time_TextView = (TextView) convertView.findViewById(R.id.parket_time);
            mHolder.time_top_line = (LinearLayout) convertView.findViewById(R.id.timel_top_line1);
            mHolder.time_add_line = (TextView) convertView.findViewById(R.id.time_add_line);
            mHolder.top_line = (TextView) convertView.findViewById(R.id.group_tiao);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        /**
         * 头像点击事件
         */
        mHolder.item_fragment_square_imageView_picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // True means the tap is accepted, so the intent is built only for taps at least
                // 2000 ms after the last accepted one.
                if (isFastDoubleClick()) {
                    Intent it = new Intent();
                    //机构
                    if (Integer.valueOf(list_fabu.get(position).getSponsorType()) == 2) {
                        it.setClass(context_fabu, OrgDetailsActivity.class);
                        it.putExtra("orgId", list_fabu.get(position).getVoteUserId());
                        it.putExtra("sponsorType", 1);
                        //好友
                    } else if (Integer.valueOf(list_fabu.get(position).getSponsorType()) == 1) {
                        it.setClass(context_fabu, PassBallotFirActivity.class);
                        it.putExtra("friendId", list_fabu.get(position).getVoteUserId());
                        it.putExtra("sponsorType", 2);
                        //官方
                    } else if (Integer.valueOf(list_fabu.get(position).getSponsorType()) == 3) {
                        it.setClass(context_fabu, OrgDetailsActivity.class);
                        Log.e("打印传递得orgId", list_fabu.get(position).getVoteUserId() + "");
                        it.putExtra("orgId", list_fabu.get(position).getVoteUserId());
                        it.putExtra("sponsorType", 3);
                    }
                    it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//在新任务中启动
                    context_fabu.startActivity(it);
                }
            }
        });
        /**
         * 匿名时显示匿名头像
         */
        if (Boolean.valueOf(list_fabu.get(position).isAnonymous())) {
            mHolder.item_fragment_square_imageView_picture.setEnabled(false);
            mHolder.item_fragment_square_imageView_picture
                    .setImageResource(R.drawable.head_anonymous);
        } else {
            mHolder.item_fragment_square_imageView_picture.setEnabled(true);
            // A null portrait sets head_frame directly instead of going through the loader and its
            // placeholder.
            if (list_fabu.get(position).getHeadPortrait() != null) {
                mImageLoader.displayImage(Urlhelp.HOST_NAME_APP_NAME + "service/rest/media/file?fileName="
                        + Image_Utils.getImagePath(list_fabu.get(position)
                        .getHeadPortrait().toString(), 0), mHolder.item_fragment_square_imageView_picture,
                        mOptions, iamgeImageLoadingListener);
            } else {
                mHolder.item_fragment_square_imageView_picture.setImageResource(R.drawable.head_frame);
            }
        }

        /**
         * 顶部时间判断
         */
        if (list_fabu.get(position).getMonth_title() != null) {
            if (list_fabu.get(position).getMonth_title().toString().equals(TYPE_TITLE)) {
                mHolder.timeLine_Linear.setVisibility(View.VISIBLE);
                //获取集合中第一个数据，时间线在第一个时不显示
                if (position == 0) {
                    mHolder.time_top_line.setVisibility(View.VISIBLE);
                    mHolder.top_line.setVisibility(View.INVISIBLE);
                    mHolder.time_add_line.setVisibility(View.INVISIBLE);
                } else {
                    //时间线显示
                    mHolder.time_top_line.setVisibility(View.VISIBLE);
                    mHolder.top_line.setVisibility(View.VISIBLE);
                    mHolder.time_add_line.setVisibility(View.VISIBLE);
                }
                /**
                 * 时间Line中日期
                 */
                mHolder.month_textView.setText(Util.getStrTime(list_fabu.get(position).getActivityStartTime().toString()));
                /**
                 * 时间Line中时间
                 */
                mHolder.time_TextView.setText(Util.getTimeToString(list_fabu.get(position).getActivityStartTime().toString()));
            }
        } else {
            // A null month title hides the header views with GONE, but the time text is still
            // filled in.
            mHolder.timeLine_Linear.setVisibility(View.GONE);
            mHolder.time_top_line.setVisibility(View.GONE);
            mHolder.top_line.setVisibility(View.GONE);
            mHolder.time_TextView.setText(Util.getTimeToString(list_fabu.get(position).getActivityStartTime().toString()));
        }

        /**
         *  动态内容填充
         */
        mHolder.item_fragment_tongs_content_fabu_textView_content.setText(
                list_fabu.get(position).getVoteTitle().toString());
        // The end time is formatted with Util.getAppointmentTime before display.
        mHolder.item_fragment_tongs_content_fabu_textView_stoptime.setText(Util.getAppointmentTime
                (list_fabu.get(position).getEndTime().toString()));

        // A count of 12 becomes "12人参与".
        mHolder.item_fragment_tongs_content_fabu_textView_participation.
                setText(new StringBuilder(String.valueOf(list_fabu.get(position).
                        getPartakeCount())).append("人参与").toString());
        return convertView;
    }

    /**
     * Holds the child views found once per inflated row; stored as the row's tag.
     */
    class ViewHolder {
        /**
         * 头像
         */
        CircularImage item_fragment_square_imageView_picture;
        TextView item_fragment_tongs_content_fabu_textView_content;
        TextView item_fragment_tongs_content_fabu_textView_participation;
        TextView item_fragment_tongs_content_fabu_textView_stoptime;

        // 时间轴
        LinearLayout timeLine_Linear;
        TextView month_textView;
        TextView time_TextView;
        LinearLayout time_top_line;
        TextView time_add_line;
        TextView top_line;
    }

    /**
     * 清除数据
     */
    public void deleteData() {
        // Clears in place, which also empties the caller's list, and does not notify; call
        // notifyDataSetChanged or an update method afterwards so the view does not keep a stale
        // count.
        list_fabu.clear();
    }

    /**
     * 刷新
     *
     * @param list
     */
    public void updateDataForRefresh(List<Activity_info> list) {
        // Swaps in the new list and then notifies; the previous list object is left untouched.
        this.list_fabu = list;
        Log.d("tag", "进来了" + list_fabu.size());
        notifyDataSetChanged();
        Log.d("tag", "进来了" + list_fabu.size());
    }

    /**
     * 加载
     *
     * @param comments
     */
    public void updateDataForLoad(List<Activity_info> comments) {
        // Appends to the current list in place and notifies. list_fabu must already be set and
        // mutable, for example an ArrayList passed to setData.
        this.list_fabu.addAll(comments);
        Log.d("tag", "进来了" + list_fabu.size());
        notifyDataSetChanged();
        Log.d("tag", "进来了" + list_fabu.size());
    }

    /**
     * Example: lastClickTime starts at 0, so the first tap passes. With the last accepted tap at
     * 10000 ms, a tap at 11500 gives a difference of 1500 and returns false. A tap at 12500 gives
     * 2500, returns true and becomes the new lastClickTime. A difference of zero or less also
     * passes.
     */
    public boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 2000) {
            return false;
        }
        lastClickTime = time;
        return true;
    }
}
