/*
 * Header for a grid screen that shows a ballot's title, author, start and end times, then builds a
 * horizontal row of option cells from a list of strings. For each option, setAttribute creates a
 * tagged LinearLayout holding a mark ImageView and a TextView, and records the three in parallel
 * lists so index i refers to the same option in each. Callers read those lists through the getters
 * to restyle or mark options after the row is built.
 */
package cn.talsato.tp.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.talsato.tp.R;
import cn.talsato.tp.model.BallotTitle;
import cn.talsato.tp.tools.DensityUtil;
import cn.talsato.tp.tools.Util;

import java.util.ArrayList;
import java.util.List;

public class HeadViewForGrid  extends LinearLayout{
    private Context context;

    private TextView activity_ballot_checkmore_title;
    private TextView activity_ballot_checkmore_who;

    private TextView activity_ballot_checkmore_starttime;
    private TextView activity_ballot_checkmore_stoptime;

    private LinearLayout activity_ballot_checkmore_options;
    private HorizontalScrollView item_gridView_headView_hs;

    private List<TextView> textViews=new ArrayList<>();
    private List<LinearLayout> linearLayouts=new ArrayList<>();
    private List<ImageView> imageViews=new ArrayList<>();
    /**
     * Inflates the grid header layout and keeps references to its title, author, time and options
     * views for setAttribute to fill.
     */
    public HeadViewForGrid(Context context) {
        super(context);
        this.context = context;
        View v = LayoutInflater.from(this.context).inflate(R.layout.item_gridview_headview, null);
        addView(v);
        item_gridView_headView_hs=(HorizontalScrollView)findViewById(R.id.item_gridView_headView_hs);
        activity_ballot_checkmore_options=(LinearLayout)v.findViewById(R.id.item_gridView_headView_options);
        activity_ballot_checkmore_title=(TextView)v.findViewById(R.id.item_gridView_headView_title);
        activity_ballot_checkmore_starttime=(TextView)v.findViewById(R.id.item_gridView_headView_starttime);
        activity_ballot_checkmore_who=(TextView)v.findViewById(R.id.item_gridView_headView_who);
        activity_ballot_checkmore_stoptime=(TextView)v.findViewById(R.id.item_gridView_headView_stoptime);
    }

    /**
     * Each call appends new cells to the options container and to the three lists, and nothing
     * here clears earlier entries, so list indexes match option positions only after a single
     * call.
     */
    public void setAttribute(BallotTitle titleInfo, List<String> mOptionList, int selectItem){

        activity_ballot_checkmore_title.setText(titleInfo.getmVoteTitle());
        activity_ballot_checkmore_starttime.setText(Util.getStandardDate(titleInfo.getmStartTime()));
        String who = titleInfo.getmUserName();
        // Names longer than five characters are cut to five and suffixed, so "abcdefgh" becomes
        // "abcde..."; a name of exactly five characters is left whole.
        if(who.length()>5){
            who = who.substring(0, 5);
            who=who+"...";
        }
        activity_ballot_checkmore_who.setText(who);
        activity_ballot_checkmore_stoptime.setText(Util.getAppointmentTime( titleInfo.getmEndTime()));
        for (int i = 0; i <mOptionList.size() ; i++) {
            Log.d("打印动态生成的选项值",mOptionList.get(i));
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setGravity(Gravity.CENTER);
            // The option text is stored as the cell's tag, so code holding only the LinearLayout
            // can read which option it is.
            linearLayout.setTag(mOptionList.get(i));

            // The first option is styled differently: its text has no " ." suffix, its mark image
            // is hidden, the cell is left-aligned, and its text width is 30 passed through dip2px
            // twice rather than once.
            if (i == 0) {
                TextView activity_result_text = new TextView(context);
                activity_result_text.setTextColor(Color.rgb(194, 194, 194));
                activity_result_text.setGravity(Gravity.CENTER);
                activity_result_text.setText(mOptionList.get(i));
                ImageView activity_result_mark = new ImageView(context);
                activity_result_mark.setBackgroundResource(R.drawable.point_normal);
                activity_result_mark.setVisibility(View.GONE);
                linearLayout.addView(activity_result_mark);
                linearLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                linearLayout.addView(activity_result_text, new LinearLayout.LayoutParams(DensityUtil.dip2px(context, DensityUtil.dip2px(context, 30)), DensityUtil.dip2px(context, 30)));
                imageViews.add(activity_result_mark);
                linearLayouts.add(linearLayout);
                // 把TextView设置成引用型变量的，方便以后setBackgroudResource方法的调用；
                textViews.add(activity_result_text);

            } else {
                // Other options get a trailing " ." and 5 px of horizontal padding, with a visible
                // mark placed before the text.
                TextView activity_result_text = new TextView(context);
                activity_result_text.setText(mOptionList.get(i) + " .");
                activity_result_text.setTextColor(Color.rgb(194, 194, 194));
                activity_result_text.setGravity(Gravity.CENTER);
                activity_result_text.setPadding(5, 0, 5, 0);
                ImageView activity_result_mark = new ImageView(context);
                activity_result_mark.setBackgroundResource(R.drawable.point_normal);
                linearLayout.addView(activity_result_mark);
                linearLayout.addView(activity_result_text, new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 30), DensityUtil.dip2px(context, 30)));
                imageViews.add(activity_result_mark);
                linearLayouts.add(linearLayout);
                textViews.add(activity_result_text);
            }
            // Every cell gets the same container params: width from 30 run through dip2px twice,
            // height from 30 run through dip2px once.
            activity_ballot_checkmore_options.addView(linearLayout,new LayoutParams(
                    DensityUtil.dip2px(context, DensityUtil.dip2px(context, 30)), DensityUtil.dip2px(context, 30)));
        }
        // An empty TextView closes the row; it has the same cell width and a taller height derived
        // from 40.
        TextView textViewAuto = new TextView(context);
        activity_ballot_checkmore_options.addView(textViewAuto,new LayoutParams(
                DensityUtil.dip2px(context, DensityUtil.dip2px(context, 30)), DensityUtil.dip2px(context, 40)));
    }
    /**
     * Returns the field itself rather than a copy, so the caller sees later appends and can change
     * entries in place.
     */
    public List<TextView> getTextView(){
        return textViews;
    }
    public List<LinearLayout> getLinearLayout(){
        return linearLayouts;
    }
    public List<ImageView> getImageView(){
        return imageViews;
    }
    public void getScreenWidth(){
        WindowManager wm = (WindowManager)this.context.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
    }

    /**
     * Divides by density and adds 0.5 before truncating, so 60 px at density 2.0 gives 30.5, which
     * becomes 30.
     */
    public static int px2dip(Context context, float pxValue){
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
}
