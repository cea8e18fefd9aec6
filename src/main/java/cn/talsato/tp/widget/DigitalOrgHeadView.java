/*
 * Shows a numeric ballot for an organisation: it names the organisation as the sponsor and adds
 * the organisation block into the extra area below the pictures.
 */
package cn.talsato.tp.widget;

import android.content.Context;
import android.os.Handler;

import cn.talsato.tp.model.AgeCount;
import cn.talsato.tp.model.BallotContent;
import cn.talsato.tp.model.BallotTitle;
import cn.talsato.tp.model.BallotUser;
import cn.talsato.tp.model.LineChart;
import cn.talsato.tp.model.LineChartAvg;
import cn.talsato.tp.model.OrgBalloteAction;
import cn.talsato.tp.model.SexCount;

import java.util.List;
import java.util.Map;

/**
 * 企业/官方数字票的列表头：同个人数字票，发起人显示为组织名，另有活动规则、活动图片和答案
 * （同 SquareContentOrgHeadView）。
 */
public class DigitalOrgHeadView extends DigitalContentHeadView {

	public DigitalOrgHeadView(Context context, Map<String, Object> userInfo) {
		super(context, userInfo);
	}

	public void setBallotTitle(BallotTitle title, List<BallotContent> contents, List<LineChart> charts, List<SexCount> sexCounts, List<AgeCount> ageCounts,
			List<BallotUser> users, int isRefresh, int voteId, Handler handler, int userId, LineChartAvg avg, int style, OrgBalloteAction org) {
		// Set before the base call, because showTitle reads mSponsor during that call.
		mSponsor = org.getmOrgName();
		super.setBallotTitle(title, contents, charts, sexCounts, ageCounts, users, isRefresh, voteId, handler, userId, avg, style);
		// The answer is passed only when the organisation flag equals 1 and the viewer is in
		// result mode; otherwise showOrg gets null.
		SquareContentOrgHeadView.showOrg(mExtra, org, org.getmIsShowOrgPortrait() == 1 && SquareContentHeadView.isResult(title, userId, style) ? title.getmAnswer() : null);
	}
}
