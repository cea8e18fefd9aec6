/*
 * Replaces the activity details text with the organisation's type, description, time span, address
 * and places left.
 */
package cn.talsato.tp.widget;

import android.content.Context;
import android.os.Handler;

import cn.talsato.tp.model.BallotActivity;

import java.util.Map;

/**
 * 企业/官方活动详情的列表头：同个人活动，时间、地点和名额取组织活动的字段（类型、说明、剩余名额）。
 */
public class OrgDetailActivityHeadView extends DetailActivityHeadView {
	/** 发起活动页“活动对象”的名字，按 actType 的值 */
	private static final String[] TYPES = { "全部", "选择好友", "不认识的人", "附近的人" };

	public OrgDetailActivityHeadView(Context context, Map<String, Object> userInfo, int userId, Handler handler) {
		super(context, userInfo, userId, handler);
	}

	@Override
	protected String details(BallotActivity activity) {
		// The type index is num of actType modulo 4, so non-numeric text maps to the first entry
		// and 5 maps to the second. A participant limit of 0 prints unlimited instead of the
		// remaining count.
		return "活动类型：" + TYPES[SquareContentHeadView.num(activity.getmOrgActType()) % TYPES.length] + "\n活动说明：" + activity.getmOrgActDescription() + "\n活动时间：" + date(activity.getmOrgStartTime()) + " 至 "
				+ date(activity.getmOrgEndTime()) + "\n活动地点：" + activity.getmOrgActAddress() + "\n剩余名额："
				+ (SquareContentHeadView.num(activity.getmParticipantNum()) == 0 ? "不限" : activity.getmOrgRemainNum() + "人") + "   已报名："
				+ activity.getmPartakeCount() + "人";
	}
}
