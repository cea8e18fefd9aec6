package cn.talsato.tp.widget;

import android.content.Context;
import android.os.Handler;

import cn.talsato.tp.model.BallotActivity;

import java.util.Map;

/**
 * 企业/官方活动详情的列表头：同个人活动，时间、地点和名额取组织活动的字段（类型、说明、剩余名额）。
 */
public class OrgDetailActivityHeadView extends DetailActivityHeadView {

	public OrgDetailActivityHeadView(Context context, Map<String, Object> userInfo, int userId, Handler handler) {
		super(context, userInfo, userId, handler);
	}

	@Override
	protected String details(BallotActivity activity) {
		return "活动类型：" + activity.getmOrgActType() + "\n活动说明：" + activity.getmOrgActDescription() + "\n活动时间：" + date(activity.getmOrgStartTime()) + " 至 "
				+ date(activity.getmOrgEndTime()) + "\n活动地点：" + activity.getmOrgActAddress() + "\n剩余名额：" + activity.getmOrgRemainNum() + "   已报名："
				+ activity.getmPartakeCount() + "人";
	}
}
