package cn.talsato.tp.fragment_launch;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.talsato.tp.R;
import cn.talsato.tp.adapter.SpinerPopWindow;
import cn.talsato.tp.tools.PopeDialg;

/**
 * Screen for composing a vote: title, options, images, vote type, bean ("doudou") stake,
 * participation award, voter limit and anonymity. The award floor depends on the vote type
 * (mMyChooesType "0".."3"). Without anonymity it is 2, 1, 10, 3; with anonymity it is 4, 2, 20, 6,
 * which is double.
 */
public class LaunchTextActivity extends Activity {
	private TextView fragment_luanch_moban;// 标题模板
	private ImageView piao_lauch_huan_imageview_demo;// 标题模板
	private ImageView fragment_launch_piao_xuanpiaocontent_add;// 添加选项
	private ImageView piao_lauch_huan_imageview_this_zhuti;// 添加单图片
	private LinearLayout piao_lauch_huan_textview_this_zhuti;// 显示图片个数
	/** 单击内容菜单 */
	private TextView mTView;// 点击有下拉菜单的内容
	/** 显示的菜单 -*/
	private TextView piao_lauch_textview_fabuchooes;// 显示投票类型
	private ImageView piao_lauch_imageview_subtraction_dou, piao_lauch_imageview_addition_dou;// 加减豆豆+——
	/**
	 * 最高豆豆和计算豆豆 ！ 减号不能小于 50
	 */
	private EditText piao_lauch_editText_dou;// 中间计算的豆豆
	private LinearLayout linearlayout_launch_fabu_wodexuanze;// 投票类型我的选则点击选择整体
	/**
	 * 点击后显示下拉列表
	 */
	private SpinerPopWindow mSpinerPopWindow; //投票类型下拉列表
	/**中间可以输入的内容*/
	private EditText launch_participation_award, launch_participation_numberpeo;// 参与奖，投票人限制
	/** 加减 参与奖- 加，投票人数- 加 ***/
	private ImageView launch_participation_award_subtraction_doudou, launch_participation_award_addition_doudou, launch_participation_numberpeo_subtraction_doudou,
			launch_participation_numberpeo_addition_doudou;
	private AlertDialog doudlg;// 弹出选择框
	private ImageView fragment_launch_doudou_rule, launchtex_fabu_anonymity;// 填豆豆规则，//匿名投票

	private int screenWidth;// 屏幕宽度
	private int edittextS  =0;// 选项个数

	private Boolean mAnonymity = false;// 是否选择匿名投票
	private int mDouDouNumber = 50;// 加减豆豆--文本控件中的内容（默认50豆豆）

	// 图片点击了
	private Boolean file_jia = false;

	/**
	 * 参与奖数量（默认2）和投票人数限制
	 */
	private int mLaunchParticAward = 2, mLaunchParticNumbPeo = 0;
	/**
	 * 投票类型 默认0
	 */
	private String mMyChooesType = "0";
	/** 已添加的图片数量 */
	private int mFileImageNumber = 0;

	/**
	 * 点击事件
	 */
	class OnClickListenters implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// One listener serves every clickable view, dispatched by view id. Every branch that
			// parses an EditText with Integer.parseInt throws NumberFormatException on empty or
			// non-numeric text unless that branch fills the text first.
			switch (v.getId()) {
			case R.id.launch_participation_award:// 参与奖弹出框
				// 填写参与奖
				doudlg = PopeDialg.LaunchDouDou(LaunchTextActivity.this, launch_participation_award.getText().toString(), screenWidth, new View.OnClickListener() {
							@Override
							public void onClick(View v) {// 点击确定
								String	mStopTime =	PopeDialg.getAllCode4();//获取参与奖
								// The dialog's value is parsed with no empty check, so an empty or
								// non-numeric result throws here before the dialog is dismissed.
								int myParticipation = Integer.parseInt(mStopTime);// 参与奖数量
								// Values below the floor for the current type and anonymity are
								// raised to the floor. For example, type 2 with anonymity turns an
								// entry of 12 into 20.
								if(mAnonymity){//是否选中了匿名投票
									switch (Integer.parseInt(mMyChooesType)) {// 投票类型
									case 0:
										if(myParticipation>=4){
											launch_participation_award.setText(new StringBuilder(String.valueOf(myParticipation)).toString());
										}else{
											launch_participation_award.setText("4");
										}
										break;
									case 1:
										if(myParticipation>=2){
											launch_participation_award.setText(new StringBuilder(String.valueOf(myParticipation)).toString());
										}else{
											launch_participation_award.setText("2");
										}
										break;
										
									case 2:
										if(myParticipation>=20){
											launch_participation_award.setText(new StringBuilder(String.valueOf(myParticipation)).toString());
										}else{
											launch_participation_award.setText("20");
										}
										break;
										
									case 3:
										if(myParticipation>=6){
											launch_participation_award.setText(new StringBuilder(String.valueOf(myParticipation)).toString());
										}else{
											launch_participation_award.setText("6");
										}
										break;
									// An unknown type leaves the field text unchanged.
									default:
										break;
									}
								}else{
								switch (Integer.parseInt(mMyChooesType)) {// 投票类型
								case 0:
									if(myParticipation>=2){
										launch_participation_award.setText(new StringBuilder(String.valueOf(myParticipation)).toString());
									}else{
										launch_participation_award.setText("2");
									}
									break;
								case 1:
									if(myParticipation>=1){
										launch_participation_award.setText(new StringBuilder(String.valueOf(myParticipation)).toString());
									}else{
										launch_participation_award.setText("1");
									}
									break;
									
								case 2:
									if(myParticipation>=10){
										launch_participation_award.setText(new StringBuilder(String.valueOf(myParticipation)).toString());
									}else{
										launch_participation_award.setText("10");
									}
									break;
									
								case 3:
									if(myParticipation>=3){
										launch_participation_award.setText(new StringBuilder(String.valueOf(myParticipation)).toString());
									}else{
										launch_participation_award.setText("3");
									}
									break;
								default:
									break;
								}
								}
								// The field stores the raw dialog value, not the clamped text
								// shown. Entering 1 for type 0 shows "2" but keeps
								// mLaunchParticAward at 1 until the next parse of the field.
								mLaunchParticAward = Integer.parseInt(mStopTime);
								doudlg.dismiss();
							}
						});
				break;
			case R.id.fragment_launch_doudou_rule:
				DouDouRule();
				break;
			case R.id.launch_participation_award_subtraction_doudou:// 参与奖减号

				// Empty or "0" text is routed to ParticAward() first, so the parseInt below has a
				// number to read.
				if ("".equals(launch_participation_award.getText().toString().replaceAll(" ", ""))
						|| "0".equals(launch_participation_award.getText().toString().replaceAll(" ", ""))) {// 如果是0或者不存在
					ParticAward();
				}

				 mLaunchParticAward = Integer.parseInt(launch_participation_award.getText().toString());// 参与将的数量
				 // Each minus step is 5. When the result falls below the floor, the field is set
				 // to the floor instead. For example, type 0 without anonymity and 6 gives 1,
				 // which is shown as 2.
				 mLaunchParticAward -= 5;
				 Boolean mAwardDouDou =false;
				 Boolean mAwardAnonymityDouDou =false;
				switch (Integer.parseInt(mMyChooesType)) {// 投票类型
				case 0:
					if(mAnonymity){
						if (mLaunchParticAward<4) {
							 mAwardAnonymityDouDou =true;
							launch_participation_award.setText("4");//默认4个
						}else {//如果大于4个
							launch_participation_award.setText(new StringBuilder(String.valueOf(mLaunchParticAward)).toString());
							if (mLaunchParticAward==4) {
								 mAwardAnonymityDouDou =true;
							}
						}
					}else{
						if (mLaunchParticAward<2) {
							 mAwardDouDou =true;
							launch_participation_award.setText("2");//默认2个
						}else {//如果大于2个
							launch_participation_award.setText(new StringBuilder(String.valueOf(mLaunchParticAward)).toString());
							if (mLaunchParticAward==2) {
								 mAwardDouDou =true;
							}
						}
					}
					break;
				// For types 1 to 3 the non-anonymous floor is applied first. When anonymity is on,
				// the anonymous check then overwrites the text on the same click. For type 1 the
				// floor raise writes "4" rather than 2, and the equality test is against 4.
				case 1:
					if (mLaunchParticAward<1) {
						 mAwardDouDou =true;
						launch_participation_award.setText("1");//默认1个
					}else {
						launch_participation_award.setText(new StringBuilder(String.valueOf(mLaunchParticAward)).toString());
						if (mLaunchParticAward==4) {
							 mAwardDouDou =true;
						}
					}
					if(mAnonymity){//是否选中匿名
						if (mLaunchParticAward<2) {
							 mAwardAnonymityDouDou =true;
							launch_participation_award.setText("4");//默认4个
						}else {
							launch_participation_award.setText(new StringBuilder(String.valueOf(mLaunchParticAward)).toString());
							if (mLaunchParticAward==4) {
								 mAwardAnonymityDouDou =true;
							}
						}
					}
					break;
				case 2:
					if (mLaunchParticAward<10) {
						 mAwardDouDou =true;
						launch_participation_award.setText("10");//默认10个
					}else {//如果大于10个
						launch_participation_award.setText(new StringBuilder(String.valueOf(mLaunchParticAward)).toString());
						if (mLaunchParticAward==10) {
							 mAwardDouDou =true;
						}
					}
					if(mAnonymity){//是否选中匿名
						if (mLaunchParticAward<20) {
							 mAwardAnonymityDouDou =true;
							launch_participation_award.setText("20");//默认20个
						}else {//如果大于20个
							launch_participation_award.setText(new StringBuilder(String.valueOf(mLaunchParticAward)).toString());
							if (mLaunchParticAward==20) {
								 mAwardAnonymityDouDou =true;
							}
						}
					}
					break;
				case 3:
					if (mLaunchParticAward<3) {
						 mAwardDouDou =true;
						launch_participation_award.setText("3");//默认3个
					}else {//如果大于3个
						launch_participation_award.setText(new StringBuilder(String.valueOf(mLaunchParticAward)).toString());
						if (mLaunchParticAward==3) {
							 mAwardDouDou =true;
						}
					}
					if(mAnonymity){//是否选中匿名
						if (mLaunchParticAward<6) {
							 mAwardAnonymityDouDou =true;
							launch_participation_award.setText("6");//默认6个
						}else {//如果大于6个
							launch_participation_award.setText(new StringBuilder(String.valueOf(mLaunchParticAward)).toString());
							if (mLaunchParticAward==6) {
								 mAwardAnonymityDouDou =true;
							}
						}
					}
					break;
				default:
					break;
				}
				
				// Minus is disabled once the floor is reached or clamped to. Only the plus branch
				// turns it back on.
				if (mAwardAnonymityDouDou||mAwardDouDou) {
					launch_participation_award_subtraction_doudou.setEnabled(false);
					launch_participation_award_subtraction_doudou.setImageDrawable(getResources().getDrawable(R.drawable.piao_lauch_imageview_subtraction_dou_no));
				}
				break;
			case R.id.launch_participation_award_addition_doudou:// 参与奖加号
				// Empty or "0" text is first set to the non-anonymous floor, so the plus step
				// starts from there. For example, type 2 gives 10 + 5 = 15.
				if ("".equals(launch_participation_award.getText().toString().replaceAll(" ", ""))
						|| "0".equals(launch_participation_award.getText().toString().replaceAll(" ", ""))) {// 如果是0或者不存在
					switch (Integer.parseInt(mMyChooesType)) {// 投票类型
						case 0:
							launch_participation_award.setText("2");
							break;
						
							case 1:
								launch_participation_award.setText("1");
								break;
						
						case 2:
							launch_participation_award.setText("10");
							break;
						
						case 3:
							launch_participation_award.setText("3");
							break;
						default:
							break;
					}
				}
				launch_participation_award_subtraction_doudou.setEnabled(true);
				launch_participation_award_subtraction_doudou.setImageDrawable(getResources().getDrawable(R.drawable.piao_lauch_imageview_subtraction_dou));
				 mLaunchParticAward = Integer.parseInt(launch_participation_award.getText().toString());// 参与将的数量
				 mLaunchParticAward += 5;
				// Capped at 999. When the cap applies, mLaunchParticAward keeps the uncapped sum,
				// such as 1003, until the field is parsed again.
				if (mLaunchParticAward>999) {//最大不超过999
					launch_participation_award.setText("999");
				}else{
					launch_participation_award.setText(new StringBuilder(String.valueOf(mLaunchParticAward)).toString());
				}
				break;
			case R.id.launch_participation_numberpeo:// 投票人数弹出框
				// 填写投票人数
				doudlg = PopeDialg.LaunchParticipation(LaunchTextActivity.this, launch_participation_numberpeo.getText().toString(), screenWidth, new View.OnClickListener() {
					@Override
					public void onClick(View v) {//点击确定
						String	mStopTime =	PopeDialg.getAllCode5();
						// An entry of "0" is stored as empty text, and empty means no voter limit,
						// with mLaunchParticNumbPeo at 0.
						if("0".equals(mStopTime)){
							mStopTime="";
						}
						launch_participation_numberpeo.setText(mStopTime);
						if("".equals(mStopTime)){
							mLaunchParticNumbPeo = 0;
						}else{
						mLaunchParticNumbPeo = Integer.parseInt(mStopTime);
						}
						doudlg.dismiss();
					}
				});
				break;
			case R.id.launch_participation_numberpeo_subtraction_doudou:// 投票人数减号
				// Both sides of this check test the same thing, so only empty text matches. The
				// hint "∞" marks an unlimited voter count.
				if ("".equals(launch_participation_numberpeo.getText().toString().replaceAll(" ", ""))
						|| "".equals(launch_participation_numberpeo.getText().toString().replaceAll(" ", ""))) {// 如果为空
					 launch_participation_numberpeo.setText("");
					 launch_participation_numberpeo.setHint("∞");
				}
				if (!"".equals(launch_participation_numberpeo.getText().toString())) {
					mLaunchParticNumbPeo = Integer.parseInt(launch_participation_numberpeo.getText().toString());// 参与人数量
				}else{
					mLaunchParticNumbPeo =0;
				}
				mLaunchParticNumbPeo -= 5;
				// Going to 0 or below clears the field, which means unlimited. For example, 3 - 5
				// = -2 shows the ∞ hint. Minus stays enabled here; only its image changes.
				if (mLaunchParticNumbPeo <=0 ) {//如果小于等于0则不限人数
					 launch_participation_numberpeo.setText("");
					 launch_participation_numberpeo.setHint("∞");
					 launch_participation_numberpeo_subtraction_doudou.setImageDrawable(getResources().getDrawable(R.drawable.piao_lauch_imageview_subtraction_dou_no));
				}else{
					launch_participation_numberpeo.setText(new StringBuilder(String.valueOf(mLaunchParticNumbPeo)).toString());
				}
				break;
			case R.id.launch_participation_numberpeo_addition_doudou:// 投票人数加号

				if ("".equals(launch_participation_numberpeo.getText().toString().replaceAll(" ", ""))
						|| "".equals(launch_participation_numberpeo.getText().toString().replaceAll(" ", ""))) {// 如果为空
					launch_participation_numberpeo.setText("");//为空
					launch_participation_numberpeo.setHint("∞");
				}
				launch_participation_numberpeo_subtraction_doudou.setImageDrawable(getResources().getDrawable(R.drawable.piao_lauch_imageview_subtraction_dou));
				// 存在
			
				if (!"".equals(launch_participation_numberpeo.getText().toString())) {
					mLaunchParticNumbPeo = Integer.parseInt(launch_participation_numberpeo.getText().toString());// 参与人数量
					}else{
						mLaunchParticNumbPeo =0;
					}
				// Plus from empty starts at 0, so the first click gives 5. The result is capped at
				// 9999.
				mLaunchParticNumbPeo += 5;
				if (mLaunchParticNumbPeo > 9999) {// 不能大于9999
					 launch_participation_numberpeo.setText("9999");
				}else{
					 launch_participation_numberpeo.setText(new StringBuilder(String.valueOf(mLaunchParticNumbPeo)).toString());
				}
				launch_participation_numberpeo_subtraction_doudou.setEnabled(true);//减号可以点击
				break;
			case R.id.launchtex_fabu_anonymity:// 匿名投票
				 String mDoudou = piao_lauch_editText_dou.getText().toString();//豆豆数量文本框中的值
				// The bean field must hold a number here, or this throws. The value read is not
				// changed by this branch.
				mDouDouNumber = Integer.parseInt(mDoudou);
			    mDoudou = launch_participation_award.getText().toString();// 参与奖
				// Empty award text falls back to the last stored award.
				if ("".equals(mDoudou)) {
					mDoudou = new StringBuilder(String.valueOf(mLaunchParticAward)).toString();
				}
				 mLaunchParticAward = Integer.parseInt(mDoudou);
				if (mAnonymity) {// 取消匿名
					launchtex_fabu_anonymity.setImageResource(R.drawable.launch_piao_no);
					Boolean mDouDouAdd = false;
					switch (Integer.parseInt(mMyChooesType)) {
					case 0:
						// When anonymity is turned off, an award exactly at the anonymous floor is
						// halved back to the plain floor, for example 20 to 10 for type 2. Any
						// other value is kept as it is.
						if (mLaunchParticAward ==4) {
							mDouDouAdd = true;
						}
						break;
					
					case 1:
						if (mLaunchParticAward == 2) {
							mDouDouAdd = true;
						}
						break;
					case 2:
						if (mLaunchParticAward == 20) {
							mDouDouAdd = true;
						}
						break;
					case 3:
						if (mLaunchParticAward == 6) {
							mDouDouAdd = true;
						}
						break;
					default:
						break;
					}
					if (mDouDouAdd) {
						launch_participation_award.setText(mLaunchParticAward / 2 + "");
					} else {
						launch_participation_award.setText( mLaunchParticAward + "" );
					}
					mAnonymity = false;
				} else {// 选中匿名
					Boolean mDouDouAdd = false;
					switch (Integer.parseInt(mMyChooesType)) {
					case 0:
						// When anonymity is turned on, an award above the plain floor is kept. An
						// award at or below the plain floor is doubled and a notice is shown. For
						// example, type 0 turns 2 into 4, but 3 stays 3 even though the anonymous
						// floor is 4.
						if (mLaunchParticAward > 2) {
							mDouDouAdd = true;
						}
						break;
					
					case 1:
						if (mLaunchParticAward > 1) {
							mDouDouAdd = true;
						}
						break;
					case 2:
						if (mLaunchParticAward > 10) {
							mDouDouAdd = true;
						}
						break;
					case 3:
						if (mLaunchParticAward > 3) {
							mDouDouAdd = true;
						}
						break;
					default:
						break;
					}
					launchtex_fabu_anonymity.setImageResource(R.drawable.launch_piao_ok);
					if (mDouDouAdd) {
						launch_participation_award.setText(mLaunchParticAward+"");
					} else {
						launch_participation_award.setText((mLaunchParticAward*2)+"");
						Toast.makeText(LaunchTextActivity.this, getResources().getString(R.string.launch_vote_niming).toString(), Toast.LENGTH_SHORT).show();
					}
					 // The stored award is resynced from the text just written, so it matches what
					 // is displayed.
					 mLaunchParticAward = Integer.parseInt(launch_participation_award.getText().toString());// 参与将的数量
					mAnonymity = true;
				}
				break;
			case R.id.piao_lauch_imageview_subtraction_dou:// 豆豆减号
				String mDouNumber = piao_lauch_editText_dou.getText().toString();// 文本框中的数
				mDouDouNumber = Integer.parseInt(mDouNumber);
				switch (Integer.parseInt(mMyChooesType)) {
				// Minus refuses only when the value exactly equals the plain or anonymous minimum,
				// 100 or 150 here. Other values step down by 5, so a start such as 103 can pass
				// below 100.
				case 0:// 限制最低100
					if (mDouDouNumber == 100) {
						Toast.makeText(LaunchTextActivity.this, "亲，全部投票最少100个豆豆哦。。~", Toast.LENGTH_SHORT).show();
					} else if (mDouDouNumber==150){//匿名
						Toast.makeText(LaunchTextActivity.this, "亲，全部投票+匿名最少150个豆豆哦。。~", Toast.LENGTH_SHORT).show();
					}else{
						mDouDouNumber -=5;
						piao_lauch_editText_dou.setText(new StringBuilder(String.valueOf(mDouDouNumber)).toString());
					}
					break;


				// Type 2 stops at exactly 10 or 60.
				case 2:// 限制最低10
					if (mDouDouNumber == 10) {
						Toast.makeText(LaunchTextActivity.this, "亲，问上帝最少10个豆豆哦。。~", Toast.LENGTH_SHORT).show();
					} else if (mDouDouNumber==60){//匿名
						Toast.makeText(LaunchTextActivity.this, "亲，问上帝+匿名最少60个豆豆哦。。~", Toast.LENGTH_SHORT).show();
					}else{
						mDouDouNumber -=5;
						piao_lauch_editText_dou.setText(new StringBuilder(String.valueOf(mDouDouNumber)).toString());
					}
					break;
				// Types 1 and 3 and any other type stop at 50 or below, or at exactly 100.
				default://50
					if (mDouDouNumber <=50) {//最少50
						Toast.makeText(LaunchTextActivity.this, "亲，陌生人和蜜投最少50个豆豆哦。。~", Toast.LENGTH_SHORT).show();
					} else if (mDouDouNumber==100){//匿名
						Toast.makeText(LaunchTextActivity.this, "亲，陌生人或蜜投+匿名最少100个豆豆哦。。~", Toast.LENGTH_SHORT).show();
					}else{
						mDouDouNumber -=5;
						piao_lauch_editText_dou.setText(new StringBuilder(String.valueOf(mDouDouNumber)).toString());
					}
					break;
				}
				break;
			case R.id.piao_lauch_imageview_addition_dou:// 加号
				mDouDouNumber = Integer.parseInt(piao_lauch_editText_dou.getText().toString());
				// Plus has no upper bound for beans.
				mDouDouNumber +=5;
				piao_lauch_editText_dou.setText(new StringBuilder(String.valueOf(mDouDouNumber)).toString());
				break;
			case R.id.piao_lauch_textview_fabuchooes:// 选择类型
				FabuChooes();
				break;
			case R.id.linearlayout_launch_fabu_wodexuanze:
				mSpinerPopWindow.setWidth(mTView.getWidth());
				mSpinerPopWindow.showAsDropDown(mTView);
				break;
			case R.id.piao_lauch_huan_textview_this_zhuti:
				file_jia = true;
				// The two image-add views use different thresholds, 1 or more here and more than 1
				// below, before switching the single-image view to the count view.
				if (mFileImageNumber >=1) {
					piao_lauch_huan_textview_this_zhuti.setVisibility(View.VISIBLE);
					piao_lauch_huan_imageview_this_zhuti.setVisibility(View.GONE);
		}
		// At most 9 images. When mFileImageNumber is 9 or more, the picker is not opened.
		if(mFileImageNumber > 8){
			Toast.makeText(LaunchTextActivity.this, "亲，最多9张图片哦~a", Toast.LENGTH_SHORT).show();
		}else{
			dialogtwo(LaunchTextActivity.this, 1);
		}
				break;
			case R.id.piao_lauch_huan_imageview_this_zhuti:
				file_jia = true;
				if (mFileImageNumber >1) {
					piao_lauch_huan_textview_this_zhuti.setVisibility(View.VISIBLE);
					piao_lauch_huan_imageview_this_zhuti.setVisibility(View.GONE);
		}
		if(mFileImageNumber > 8){
			Toast.makeText(LaunchTextActivity.this, "亲，最多9张图片哦~d", Toast.LENGTH_SHORT).show();
		}else{
			dialogtwo(LaunchTextActivity.this, 1);
		}
				break;
			case R.id.piao_lauch_huan_imageview_demo:// 标题模板图标点击事件
				//标题模板
				TitleBo();
				break;
			case R.id.fragment_luanch_moban:// 标题模板点击事件
				//标题模板
				TitleBo();
				break;
			case R.id.fragment_launch_piao_xuanpiaocontent_add:// 增加选项
				// Options are limited to 10. edittextS is compared here but not changed in this
				// listener.
				if (edittextS >= 10) {//大于等于
					Toast.makeText(LaunchTextActivity.this, "亲、选项太多可不好哦！10个就差不多了吧。~~", Toast.LENGTH_SHORT).show();
				} else {
					addLinearLayout(LaunchTextActivity.this);
				}
				break;
			case R.id.piao_lauch_edittext_stop_time:
				EndTime();
				break;
			default:
				break;
			}
		}
	}
}
