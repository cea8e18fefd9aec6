package cn.talsato.tp.fragment_launch;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.talsato.tp.R;
import cn.talsato.tp.commonality.EmojiFilter;
import cn.talsato.tp.fragment_square.ZoomActivity;
import cn.talsato.tp.model.ShowPic;
import cn.talsato.tp.req.Coder;
import cn.talsato.tp.tools.PopeDialg;
import cn.talsato.tp.tools.SharedPreference;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LaunchTextActivity extends Activity{
    private ScrollView scrollView_fragment_launch_piao;
    private EditText piao_lauch_editText_titlecontent;
    private ImageView fragment_launch_piao_xuanpiaocontent_add,piao_lauch_imageview_addition_dou,piao_lauch_imageview_subtraction_dou;
    private TextView   piao_lauch_itext_titlecontent_LimitNum,
                       piao_launch_doudounumber,
                       fragment_luanch_moban;
    private ImageView  fragment_launch_doudou_rule;

    private LinearLayout LinearLayout_fragment_launch_piao_xuanpiao,
            LinearLayout_fragment_launch_piao_xuanpiaocontent,
            LinearLayout_fragment_launch_piao_fanwei;
    private TextView piao_lauch_textview_fabuchooes;
    private EditText piao_lauch_edittet_wodexuanz_shuzi,piao_lauch_editText_dou;
    private LinearLayout piao_lauch_editText_stop_time;
    private ImageView  piao_lauch_huan_imageview_this_zhuti;
    private LinearLayout piao_lauch_huan_textview_this_zhuti;
    private GridView   piao_lauch_huan_gridview_this_zhuti;
//截至时间
    private ImageView piao_lauch_huan_imageview_demo,piao_lauch_textView_type_mitou;
//范围
    private LinearLayout piao_lauch_textview_type_four,piao_lauch_textview_type_four_text;

    private EditText piao_choose_fanwei_big,piao_choose_fanwei_little;

//    悬赏
    private TextView fragment_launch_piao_textview_hore,fragment_launch_piao_textview_mine;
    private TextView fragment_launch_piao_text_choose_text;
    private ImageView fragment_launch_piao_text_choose_image;
//    匿名发布
    private ImageView launchtex_fabu_anonymity;
//向 我的选项 和 可回答人数 欧点击事件；
    private LinearLayout linearlayout_launch_fabu_wodexuanze;

//悬赏的参赛人数和奖励
    private EditText launch_participation_numberpeo,launch_participation_award;
    private ImageView launch_participation_award_subtraction_doudou,launch_participation_award_addition_doudou,
            launch_participation_numberpeo_subtraction_doudou,launch_participation_numberpeo_addition_doudou;
    private RequestQueue mRequestQueue;
    private String mUserName;
    private SharedPreference mSpf;
//    标题输入时是否正在还原文本
    private boolean resetText;
//    标题输入前的文本
    private String tmp;
    private Bitmap mAddbitmap  = null;
    private int screenWidth;
    private  AlertDialog dialog = null;
    /**
     * mLimitNum is the maximum title length. mFigureMin and mFigureMax are the maximum character
     * counts for the two range fields.
     */
    private int mLimitNum = 140, mFigureMin = 9, mFigureMax = 9;
    private int mFileImageNumber = 0;
    /**
     * Holds at most 10 picked image files, kept packed from index 0 and indexed in step with
     * mTitleImage.
     */
    private File[] mFileImages = new File[10];
    private List<ShowPic> mTitleImage = new ArrayList<ShowPic>();
    private int mChooseOptionImageNumber = 0;
    private Intent intent = null;
    private Boolean mGuessSweet = false;
    private int i=0;

    /**
     * 实例化按钮和输入框并设置监听
     */
    @SuppressLint("NewApi")
    public void initView(View view){

//        开启加载框

        showDialog();
        mRequestQueue = Volley.newRequestQueue(this);
        mSpf = new SharedPreference(this);
        mUserName = mSpf.getAccountInfo();
        // Builds an HTTP Basic authorization value from the stored account string. getAccountInfo
        // must not return null here, or getBytes throws before any view is bound.
        mUserName = "Basic " + Coder.encode(mUserName.getBytes());


        scrollView_fragment_launch_piao = (ScrollView) findViewById(R.id.scrollView_fragment_launch_piao);
        piao_lauch_editText_titlecontent = (EditText) findViewById(R.id.piao_lauch_editText_titlecontent);
        fragment_launch_piao_xuanpiaocontent_add = (ImageView) findViewById(R.id.fragment_launch_piao_xuanpiaocontent_add);//选票内容的加号
        piao_lauch_itext_titlecontent_LimitNum = (TextView) findViewById(R.id.piao_lauch_itext_titlecontent_LimitNum);
        launchtex_fabu_anonymity = (ImageView) findViewById(R.id.launchtex_fabu_anonymity);//匿名发布
        piao_launch_doudounumber = (TextView) findViewById(R.id.piao_launch_doudounumber);//  --》  花费 ** 豆豆
        fragment_luanch_moban = (TextView) findViewById(R.id.fragment_luanch_moban);
        fragment_launch_doudou_rule = (ImageView) findViewById(R.id.fragment_launch_doudou_rule);//  --》  豆豆规则


        LinearLayout_fragment_launch_piao_xuanpiao = (LinearLayout) findViewById(R.id.LinearLayout_fragment_launch_piao_xuanpiao);//选票
        LinearLayout_fragment_launch_piao_xuanpiaocontent = (LinearLayout) findViewById(R.id.LinearLayout_fragment_launch_piao_xuanpiaocontent);//  --》  选票内容添加
        LinearLayout_fragment_launch_piao_fanwei = (LinearLayout) findViewById(R.id.LinearLayout_fragment_launch_piao_fanwei);//  --》  范围

//最上面的选择--》『四选一』  -》

        piao_lauch_textview_fabuchooes = (TextView) findViewById(R.id.piao_lauch_textview_fabuchooes);
        // Raised in z-order so it draws above any sibling views that overlap it in the layout.
        piao_lauch_textview_fabuchooes.bringToFront();
//    为 我的选项 设置最大居右的选项----数字
        piao_lauch_edittet_wodexuanz_shuzi = (EditText) findViewById(R.id.piao_lauch_edittet_wodexuanz_shuzi);


//选择本图换题
        piao_lauch_huan_imageview_this_zhuti = (ImageView) findViewById(R.id.piao_lauch_huan_imageview_this_zhuti);
//添加豆豆
        piao_lauch_imageview_addition_dou = (ImageView) findViewById(R.id.piao_lauch_imageview_addition_dou);
//减少豆豆
        piao_lauch_imageview_subtraction_dou = (ImageView) findViewById(R.id.piao_lauch_imageview_subtraction_dou);
//    点击任务奖励的数字
        piao_lauch_editText_dou = (EditText) findViewById(R.id.piao_lauch_editText_dou);
        piao_lauch_imageview_addition_dou.setOnClickListener(new OnClickListenters());
        piao_lauch_imageview_subtraction_dou.setOnClickListener(new OnClickListenters());

//    四选一的显示mitou
        piao_lauch_huan_imageview_demo = (ImageView) findViewById(R.id.piao_lauch_huan_imageview_demo);

//        点击返回时间
        piao_lauch_editText_stop_time = (LinearLayout) findViewById(R.id.piao_lauch_edittext_stop_time);
//        发布秘投
        piao_lauch_textView_type_mitou = (ImageView) findViewById(R.id.piao_lauch_textView_type_mitou);
        piao_choose_fanwei_big = (EditText) findViewById(R.id.piao_choose_fanwei_big);
        piao_choose_fanwei_little = (EditText) findViewById(R.id.piao_choose_fanwei_little);
//    上下的切换获取到
        fragment_launch_piao_textview_hore = (TextView) findViewById(R.id.fragment_launch_piao_textview_hore);
//        悬赏
        fragment_launch_piao_textview_mine = (TextView) findViewById(R.id.fragment_launch_piao_textview_mine);
//          添加文字  ----》  添加图片的获取;
        fragment_launch_piao_text_choose_text = (TextView) findViewById(R.id.fragment_launch_piao_text_choose_text);
        fragment_launch_piao_text_choose_image = (ImageView) findViewById(R.id.fragment_launch_piao_text_choose_image);

//        点击图片 更换图片
        piao_lauch_huan_textview_this_zhuti = (LinearLayout) findViewById(R.id.piao_lauch_huan_textview_this_zhuti);
        piao_lauch_huan_gridview_this_zhuti = (GridView) findViewById(R.id.piao_lauch_huan_gridview_this_zhuti);

        //  长按图片弹出删除框
        piao_lauch_huan_gridview_this_zhuti.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                if(!mGuessSweet){
                    // Only real pictures can be deleted. The last grid cell holding mAddbitmap is
                    // the add button, so it never opens the delete dialog.
                    if(position != (mTitleImage.size() - 1) && mTitleImage.get(position).getmBitmap() != mAddbitmap){
                        dialog = PopeDialg.DelImage(LaunchTextActivity.this,"",screenWidth,new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Removing by index assumes mTitleImage and mFileImages hold the
                                // same picture at the same position. If they ever fall out of
                                // step, the wrong file gets dropped.
                                mTitleImage.remove(position);
                                // Both counters go down together with the list. A later add that
                                // reads them would otherwise write past the last real picture.
                                mChooseOptionImageNumber--;
                                mFileImageNumber--;
                                mFileImages[position] = null;
                                // Closes the hole left at position by shifting every later file
                                // down one slot, so the array stays packed from index 0 in step
                                // with mTitleImage. The last slot keeps its old value, because
                                // nothing after it copies a null in.
                                for(int i = position;i < mFileImages.length - 1;i++){
                                    mFileImages[i] = mFileImages[i + 1];
                                }
                                // The adapter is rebuilt rather than notified, so the grid picks
                                // up the shortened list and the add cell shifts to the new last
                                // position.
                                piao_lauch_huan_gridview_this_zhuti.setAdapter(new TitleImageAdapter(LaunchTextActivity.this, mTitleImage, true, mGuessSweet));
                                dialog.dismiss();
                            }
                        });
                    }
                }
                // Returning false leaves the long press unconsumed, so the item click listener may
                // also run after the long press.
                return false;
            }
        });

        piao_lauch_huan_gridview_this_zhuti.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!mGuessSweet) {
                    // A tap opens the picker only when it lands on the trailing add cell. Any
                    // other cell opens the zoom view instead.
                    if(position == (mTitleImage.size() - 1) && mTitleImage.get(position).getmBitmap() == mAddbitmap){
                        Log.v("--", "点了+号" + "---第" + position + "张");
                        dialogtwo(LaunchTextActivity.this,1);
                    }else{
                        Intent intent = new Intent(LaunchTextActivity.this, ZoomActivity.class);
                        ArrayList<String> paths = new ArrayList<String>();
                        // Nulls are skipped, so the paths list is dense. The position passed along
                        // is the grid index, which lines up with it only while mFileImages stays
                        // packed.
                        for(int i = 0;i < mFileImages.length;i++){
                            if(mFileImages[i] != null){
                                paths.add(mFileImages[i].toString());
                            }
                        }
                        intent.putStringArrayListExtra("paths",paths);
                        intent.putExtra("launchImage",true);
                        intent.putExtra("position",position);
                        startActivity(intent);
                    }
                }
            }
        });
//豆豆选项
        linearlayout_launch_fabu_wodexuanze = (LinearLayout) findViewById(R.id.linearlayout_launch_fabu_wodexuanze);
//    点击时间
        piao_lauch_textview_fabuchooes.setOnClickListener(new OnClickListenters());
//       发布秘投
        piao_lauch_textView_type_mitou.setOnClickListener(new OnClickListenters());
//        倍投时间-----的theads--》 图片
        piao_lauch_huan_imageview_demo.setOnClickListener(new OnClickListenters());
//        计算时间---vv
        piao_lauch_editText_stop_time.setOnClickListener(new OnClickListenters());
//        添加主替：
        piao_lauch_huan_imageview_this_zhuti.setOnClickListener(new OnClickListenters());

//            豆豆说明
        fragment_launch_doudou_rule.setOnClickListener(new OnClickListenters());


//    添加选项的加号
        fragment_launch_piao_xuanpiaocontent_add.setOnClickListener(new OnClickListenters());
//        add  添加文字图片的获取；
        fragment_launch_piao_text_choose_image.setOnClickListener(new OnClickListenters());

//    我的选择(获取到了的点击事件)  以上不能获取焦点。linearlayout_launch_fabu_wodexuanze

        linearlayout_launch_fabu_wodexuanze.setOnClickListener(new OnClickListenters());

//        匿名发布

        launchtex_fabu_anonymity.setOnClickListener(new OnClickListenters());

//    参数
        fragment_luanch_moban.setOnClickListener(new OnClickListenters());

        piao_lauch_textview_type_four = (LinearLayout) findViewById(R.id.piao_lauch_textview_type_four);

        piao_lauch_textview_type_four_text = (LinearLayout) findViewById(R.id.piao_lauch_textview_type_four_text);





//    实例化addtextchangedlisten  参数1：最大数；
        piao_choose_fanwei_big.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Caps the field at mFigureMax characters. With mFigureMax = 9, typing a tenth
                // digit deletes the character at index 9, so only a single overflowing character
                // at the end is trimmed.
                if (s.length() > mFigureMax) {
                    s.delete(mFigureMax, mFigureMax + 1);
                    // setText on an edit that is still in progress fires this watcher again. By
                    // then the text is back at the limit, so the check fails and the recursion
                    // stops.
                    piao_choose_fanwei_big.setText(s);
                    piao_choose_fanwei_big.setSelection(mFigureMax);
                    Toast.makeText(LaunchTextActivity.this, "亲、最大值已经超出范围了哦。~~", Toast.LENGTH_SHORT).show();
                }
            }
        });
//        实例化addtextchangedlisten  参数2：最小数；
        piao_choose_fanwei_little.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Applies the same one-character trim as the max field, using mFigureMin as the
                // length cap for the minimum value.
                if (s.length() > mFigureMin) {
                    s.delete(mFigureMin, mFigureMin + 1);
                    piao_choose_fanwei_little.setText(s);
                    piao_choose_fanwei_little.setSelection(mFigureMin);
                    Toast.makeText(LaunchTextActivity.this, "亲、最小值已经超出范围了哦。~~", Toast.LENGTH_SHORT).show();
                }
            }
        });
//    标题限制和输出限制
        piao_lauch_editText_titlecontent.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                /**
                 * 判断是否有输入法表情
                 * */
                 if(!resetText){
                     // Checks only inserts of exactly two chars, which is the shortest length of a
                     // surrogate-pair emoji. Longer pastes and single chars pass without this
                     // check.
                     if(count  == 2){//表情符号的字符长度最小为2
                         CharSequence input = s.subSequence(start, start + count);
                         // The text is reset when containsEmoji returns false for the inserted
                         // pair, and the toast then reports emoji input.
                         if(!EmojiFilter.containsEmoji(input.toString())) {
                             // Setting this flag before setText makes the nested callbacks skip
                             // the emoji check and keeps tmp from being overwritten. The else
                             // branch below clears it on the next change.
                             resetText = true;
                             //将文本还原为输入之前的内容
                             piao_lauch_editText_titlecontent.setText(tmp);
                             piao_lauch_editText_titlecontent.invalidate();
                             //将光标定位到文本的结尾处
                             if(piao_lauch_editText_titlecontent.getText().length() > 1)
                                Selection.setSelection(piao_lauch_editText_titlecontent.getText(), piao_lauch_editText_titlecontent.getText().length());
                             Toast.makeText(LaunchTextActivity.this, "不支持表情输入", Toast.LENGTH_SHORT).show();
                         }

                     }
                 }else{
                    resetText = false;
                 }


            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if(!resetText){
                    // Snapshots the text before each user edit so the emoji branch can restore it.
                    // The snapshot is skipped during a reset, so the restored text is not taken as
                    // the new baseline.
                    tmp = s.toString();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trims the character at index mLimitNum. With mLimitNum = 140, a 141st char is
                // removed, and setSelection(140) puts the cursor at the end.
                if (s.length() > mLimitNum) {
                    s.delete(mLimitNum, mLimitNum + 1);
                    piao_lauch_editText_titlecontent.setText(s);
                    piao_lauch_editText_titlecontent.setSelection(mLimitNum);
                } else {
                    // The remaining count is shown only while within the limit. After a trim, the
                    // re-entrant call from setText updates it, for example 140 - 140 = 0.
                    piao_lauch_itext_titlecontent_LimitNum.setText("您还可以输入" + (mLimitNum - s.length()) + "个字！");
                }
            }
        });
        // Together with requestFocus below, this makes the title field take focus as soon as the
        // views are set up.
        piao_lauch_editText_titlecontent.setFocusable(true); //能够获取焦点
        piao_lauch_editText_titlecontent.setFocusableInTouchMode(true); // 去掉无法获得焦点
        piao_lauch_editText_titlecontent.requestFocus(); //获取焦点
//        悬赏（点击的减 --  + ）
        launch_participation_award_subtraction_doudou = (ImageView) findViewById(R.id.launch_participation_award_subtraction_doudou);
        launch_participation_award_addition_doudou = (ImageView) findViewById(R.id.launch_participation_award_addition_doudou);
        launch_participation_numberpeo_subtraction_doudou = (ImageView) findViewById(R.id.launch_participation_numberpeo_subtraction_doudou);
        launch_participation_numberpeo_addition_doudou = (ImageView) findViewById(R.id.launch_participation_numberpeo_addition_doudou);
//      人数输入:豆豆奖励：
        launch_participation_numberpeo = (EditText) findViewById(R.id.launch_participation_numberpeo);
        launch_participation_numberpeo.setHintTextColor(getResources().getColor(R.color.time));//设置hint的颜色
        launch_participation_numberpeo.setOnClickListener(new OnClickListenters());

        launch_participation_award = (EditText) findViewById(R.id.launch_participation_award);
        launch_participation_award.setOnClickListener(new OnClickListenters());

        launch_participation_award_subtraction_doudou.setOnClickListener(new OnClickListenters());
        launch_participation_award_addition_doudou.setOnClickListener(new OnClickListenters());
        launch_participation_numberpeo_subtraction_doudou.setOnClickListener(new OnClickListenters());
        launch_participation_numberpeo_addition_doudou.setOnClickListener(new OnClickListenters());
    }
}
