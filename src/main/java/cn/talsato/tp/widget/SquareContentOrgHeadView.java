/*
 * Builds the list header for an organisation's text ballot. It reuses the personal header, then
 * fills the parent's extra box with organisation details. setBallotTitle sets the sponsor name
 * before delegating to the parent. It then calls showOrg, passing an answer only when the
 * organisation flag is 1 and the header is in result mode.
 */
package cn.talsato.tp.widget;

import android.content.Context;
import android.os.Handler;
import android.widget.LinearLayout;

import cn.talsato.tp.model.BallotContent;
import cn.talsato.tp.model.BallotTitle;
import cn.talsato.tp.model.BallotUser;
import cn.talsato.tp.model.ContentAgeCount;
import cn.talsato.tp.model.ContentSexCount;
import cn.talsato.tp.model.ImgUrl;
import cn.talsato.tp.model.OrgBalloteAction;
import cn.talsato.tp.tools.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 企业/官方文字票的列表头：同个人文字票，发起人显示为组织名，另有活动规则和奖品、活动图片，
 * 要求显示答案（isShowAnswer 为 1）的票在显示结果时给出答案。
 */
public class SquareContentOrgHeadView extends SquareContentHeadView {

	public SquareContentOrgHeadView(Context context, Map<String, Object> userInfo, int userId, Handler handler) {
		super(context, userInfo, userId, handler);
	}

	public void setBallotTitle(BallotTitle title, List<BallotContent> contents, List<ContentSexCount> sexCounts, List<ContentAgeCount> ageCounts, List<BallotUser> users,
			int isRefresh, int voteId, List<String> optionsCode, int style, OrgBalloteAction org) {
		// Assigned before the parent builds the header, so anything it reads from mSponsor sees
		// the organisation name rather than a user's.
		mSponsor = org.getmOrgName();
		super.setBallotTitle(title, contents, sexCounts, ageCounts, users, isRefresh, voteId, optionsCode, style);
		// A null answer suppresses the answer row. The answer is passed only when
		// getmIsShowOrgPortrait() is 1 and isResult reports a result view.
		showOrg(mExtra, org, org.getmIsShowOrgPortrait() == 1 && isResult(title, mUserId, style) ? title.getmAnswer() : null);
	}

	/** 活动规则（isShowActivityRule 时）及活动图片，answer 不为空时显示答案 */
	static void showOrg(LinearLayout box, OrgBalloteAction org, String answer) {
		// Clearing first keeps repeated refreshes from stacking duplicate rule, picture and answer
		// rows.
		box.removeAllViews();
		if (org.ismIsShowActivityRule()) {
			text(box, 14, ORANGE).setText("活动详情：" + org.getmActivityDetail() + "\n活动奖品：" + org.getmAwardDetail() + "\n参与人数：" + org.getmParticipantNum()
					+ "   每人奖励：" + org.getmEcahNumber() + "豆豆");
			// Each ImgUrl becomes a one-key map under "fullPath", the shape handed to pictures.
			List<Map<String, String>> media = new ArrayList<Map<String, String>>();
			for (ImgUrl url : org.getmActivityMediaList()) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("fullPath", url.getmFullPath());
				media.add(map);
			}
			pictures(grid(box), media);
		}
		// The null passed from setBallotTitle lands here; only an answer that Util.isEmpty rejects
		// as empty is skipped.
		if (!Util.isEmpty(answer)) {
			text(box, 15, ORANGE).setText("答案：" + answer);
		}
	}
}
