/*
 * Binds a list of published-vote records to list rows; each record is a map from string keys to
 * values. Each row shows a circular avatar, a title, an end time, a participant count and an
 * optional month timeline header. getView reuses rows through a ViewHolder stored as the view tag
 * and loads avatars through the shared Universal Image Loader instance, using the options built in
 * the constructor. Tapping the avatar opens an organisation or friend detail screen. The list is
 * supplied by setData or updateDataForRefresh and extended by updateDataForLoad, and it must be
 * set before the adapter is queried. One debounce timestamp covers avatar taps on all rows.
 */
package cn.talsato.tp.adapter;

import cn.talsato.tp.url.Urlhelp;

import android.annotation.SuppressLint;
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
import cn.talsato.tp.tools.SystemUtils;
import cn.talsato.tp.tools.Util;
import cn.talsato.tp.view.CircularImage;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;
import java.util.Map;

/**
 * 发布的投票适配器
 *
 */
public class Wallet_Publish_Adapter extends BaseAdapter {
    private Context context_fabu;

    /**
     * Holds the caller's list by reference, so updateDataForLoad and deleteData change the same
     * list object the caller passed in.
     */
    private List<Map<String, Object>> list_fabu;

    private ImageLoadingListener iamgeImageLoadingListener = new ImageLoaderDisplayListener();// image载入監聽

    private ImageLoader imageLoader;
    private DisplayImageOptions Headoptions;

    /**
     * The value of a row's Month_title entry, compared as a string, that marks the row as the
     * first of its month and shows the timeline header.
     */
    private String TYPE_TITLE = "1";

    /**
     * Time in milliseconds of the last avatar tap that was let through; this one value covers
     * every row.
     */
    private long lastClickTime;
    


    public Wallet_Publish_Adapter(Context context_fabu) {

        this.context_fabu = context_fabu;
        // RGB_565 uses two bytes per pixel. The same square placeholder stands in while loading,
        // for an empty URI and on failure. Images are kept at their own size and cached both in
        // memory and on disk.
        Headoptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.square_head_bg).showImageForEmptyUri(R.drawable.square_head_bg)
                .showImageOnFail(R.drawable.square_head_bg).imageScaleType(ImageScaleType.NONE).cacheInMemory(true)
                .cacheOnDisk(true).build();
        imageLoader = ImageLoader.getInstance();
    }

    public void setData(List<Map<String, Object>> list_fabu) {

        this.list_fabu = list_fabu;
    }

    @Override
    public int getCount() {
        // Throws if no list has been set yet, since list_fabu starts out null.
        return list_fabu.size();
    }

    @Override
    public Object getItem(int position) {
        return list_fabu.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change when rows are inserted or removed.
        return position;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder = null;
        Log.d("size", list_fabu.size()+"");
        // A new row is inflated and its child views are looked up once; recycled rows get them
        // back from the tag. Every setting below must therefore be made on each call, or values
        // from the row's previous position remain.
        if (convertView == null) {
            mHolder = new ViewHolder();
            // With a null parent, the layout root's own layout parameters are not applied and the
            // attach flag has no effect.
            convertView = LayoutInflater.from(context_fabu).inflate(R.layout.item_fragment_tongs_content_fabu_new,
                    null, true);
            mHolder.item_fragment_square_imageView_picture = (CircularImage) convertView
                    .findViewById(R.id.item_fragment_tongs_imageView_picture);
            mHolder.item_fragment_tongs_content_fabu_textView_content = (TextView) convertView
                    .findViewById(R.id.item_fragment_tongs_content_fabu_textView_content);
            mHolder.item_fragment_tongs_content_fabu_textView_stoptime = (TextView) convertView
                    .findViewById(R.id.item_fragment_tongs_content_fabu_textView_stoptime);
            mHolder.item_fragment_tongs_content_fabu_textView_participation = (TextView) convertView
                    .findViewById(R.id.item_fragment_tongs_content_fabu_textView_participation);
            mHolder.timeLine_Linear = (LinearLayout) convertView
                    .findViewById(R.id.timeLine_Linear);
            mHolder.month_textView = (TextView) convertView
                    .findViewById(R.id.parket_month);
            mHolder.time_TextView=(TextView) convertView
                    .findViewById(R.id.parket_time);
            mHolder.time_top_line=(LinearLayout)convertView
                    .findViewById(R.id.timel_top_line);
            mHolder.time_add_line=(TextView)convertView
                    .findViewById(R.id.time_add_line);
            mHolder.top_line = (TextView) convertView
                    .findViewById(R.id.group_tiao);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        // On API level 14 and above, the avatar view is switched to a software layer.
        if (SystemUtils.getSystemVersion() >= 14) {
            mHolder.item_fragment_square_imageView_picture.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // A new listener is set on every bind and replaces the one left from the row's previous
        // position, so the tap always uses the current position.
        mHolder.item_fragment_square_imageView_picture.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // isFastDoubleClick returns true when the tap should go ahead, so a second tap
                // within two seconds of the last accepted one does nothing.
                if(isFastDoubleClick()){
                
                Intent it = new Intent();
                // sponsorType 2 and 3 open the organisation screen with voteUserId as orgId plus
                // the type; 1 opens the friend screen with voteUserId as friendId. voteUserId is
                // read through toString and parsed, so both the number 42 and the string "42" give
                // 42.
                if ((Integer) list_fabu.get(position).get("sponsorType")==2) {
                    it.setClass(context_fabu, OrgDetailsActivity.class);
                    it.putExtra("orgId", Integer.parseInt(list_fabu.get(position).get("voteUserId").toString()));
                    it.putExtra("sponsorType", 2);
                }
                else if ((Integer) list_fabu.get(position).get("sponsorType")==1) {

                    it.setClass(context_fabu, PassBallotFirActivity.class);
                    it.putExtra("friendId", Integer.parseInt(list_fabu.get(position).get("voteUserId").toString()));
                } else if((Integer) list_fabu.get(position).get("sponsorType")==3)
                {     it.setClass(context_fabu, OrgDetailsActivity.class);
                    it.putExtra("orgId", Integer.parseInt(list_fabu.get(position).get("voteUserId").toString()));
                    it.putExtra("sponsorType", 3);
                }
                // The context may not be an Activity, so the new-task flag is set before starting
                // the screen.
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context_fabu.startActivity(it);
                }

            }
        });
        // Anonymous votes show a fixed avatar, and the view is disabled so it does not react to
        // taps. Non-anonymous rows re-enable it, since the view may be recycled from an anonymous
        // row.
        if((Boolean) list_fabu.get(position).get("anonymous"))
        {
            mHolder.item_fragment_square_imageView_picture.setEnabled(false);
            mHolder.item_fragment_square_imageView_picture.setImageResource( R.drawable.head_anonymous );
        }else{
            mHolder.item_fragment_square_imageView_picture.setEnabled(true);
            // A non-empty headPortrait is turned into a path by Image_Utils and appended as
            // fileName to the media service URL; an empty one shows the frame drawable instead.
            if (!Util.isEmpty(list_fabu.get(position).get("headPortrait").toString())) {
                imageLoader.displayImage(Urlhelp.HOST_NAME_APP_NAME + "service/rest/media/file?fileName="
                        + Image_Utils.getImagePath(list_fabu.get(position).get("headPortrait").toString(), 0),
                        mHolder.item_fragment_square_imageView_picture, this.Headoptions, iamgeImageLoadingListener);
            } else {
                mHolder.item_fragment_square_imageView_picture.setImageResource(R.drawable.head_frame);
            }
        }

        // There are three cases. Month_title equal to "1" shows the header, and null hides it. Any
        // other non-null value leaves the header views as the recycled row had them.
        if (list_fabu.get(position).get("Month_title")!=null) {
            if (list_fabu.get(position).get("Month_title").toString().equals(TYPE_TITLE)) {
                //先显示
                mHolder.timeLine_Linear.setVisibility(View.VISIBLE);
                // The first row has nothing above it, so its connecting lines are made invisible
                // but keep their space; later headers show them.
                if (position==0) {
                    mHolder.time_top_line.setVisibility(View.VISIBLE);
                    mHolder.top_line.setVisibility(View.INVISIBLE);
                    mHolder.time_add_line.setVisibility(View.INVISIBLE);
                }else{
                    mHolder.time_top_line.setVisibility(View.VISIBLE);
                    mHolder.top_line.setVisibility(View.VISIBLE);
                    mHolder.time_add_line.setVisibility(View.VISIBLE);
                }

                //设置时间线
                mHolder.month_textView.setText(Util.getStrTime(list_fabu.get(position).get("startTime").toString()));
                mHolder.time_TextView.setText(Util.getTimeToString(list_fabu.get(position).get("startTime").toString()));

            }
        }else{
            // Rows that are not the first of their month still show their start time, but not the
            // month header or the top lines.
            mHolder.timeLine_Linear.setVisibility(View.GONE);

            mHolder.time_top_line.setVisibility(View.GONE);
            mHolder.top_line.setVisibility(View.GONE);
            mHolder.time_TextView.setText(Util.getTimeToString(list_fabu.get(position).get("startTime").toString()));

        }


        mHolder.item_fragment_tongs_content_fabu_textView_content.setText(list_fabu.get(position).get("voteTitle").toString());
        mHolder.item_fragment_tongs_content_fabu_textView_stoptime.setText(
                Util.getAppointmentTime(list_fabu.get(position).get("endTime").toString()));
        // partakeCount is concatenated as it is, so 12 becomes "12人参与".
        mHolder.item_fragment_tongs_content_fabu_textView_participation
                .setText(list_fabu.get(position).get("partakeCount") + "人参与");

        return convertView;
    }

    public void deleteData() {
        // Empties the list in place without notifying, so the caller must call
        // notifyDataSetChanged for the view to update.
        list_fabu.clear();
    }

    public void updateDataForRefresh(List<Map<String, Object>> list) {

        // Replaces the reference rather than copying the list, then redraws.
        this.list_fabu = list;
        Log.d("tag","进来了"+list_fabu.size());
        notifyDataSetChanged();
        Log.d("tag","进来了"+list_fabu.size());
    }

    public void updateDataForLoad(List<Map<String, Object>> comments) {

        // Appends the next page to the current list object; this fails if no list has been set.
        list_fabu.addAll(comments);
        Log.d("tag","进来了"+list_fabu.size());
        notifyDataSetChanged();
        Log.d("tag","进来了"+list_fabu.size());
    }
    /**
     * Caches the child views of one row, so findViewById runs only when the row is first inflated.
     */
    class ViewHolder {
        private CircularImage item_fragment_square_imageView_picture;
        private TextView item_fragment_tongs_content_fabu_textView_content;
        private TextView item_fragment_tongs_content_fabu_textView_stoptime;
        private TextView item_fragment_tongs_content_fabu_textView_participation;
        private LinearLayout timeLine_Linear;
        private TextView month_textView;
        private TextView time_TextView;
        private LinearLayout time_top_line;
        private TextView time_add_line;
        private TextView top_line;
    }
    /**
     * Returns false, without updating lastClickTime, when the previous accepted tap was under 2000
     * ms ago; otherwise it records the current time and returns true. A zero or negative gap, as
     * after a clock change, counts as allowed. Example: after an accepted tap at 10000, a tap at
     * 11500 gives a gap of 1500 and returns false. A tap at 12100 gives 2100, returns true and
     * sets the new mark to 12100.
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
