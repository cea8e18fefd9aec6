/*
 * Holds the vote server's REST endpoint addresses, the query-string fragments used to build them,
 * and a set of shared integer codes. Every absolute address is built once, when the class is
 * initialized, by putting the value of the "voteserver" system property in front of a path. That
 * property must therefore be set before anything first touches this class, and setting it later
 * has no effect. Multi-part addresses are split into BEGIN/MIDD/END/LAST pieces that callers join
 * in that order, inserting a value after each piece that ends in "=" or "/". A few paths carry no
 * base at all, and the caller must supply it.
 */
package cn.talsato.tp.url;

import java.io.File;

/**
 * Every member is static, so no instance is ever needed. INVISIABLE_NEW_DATA is the only field
 * that is not final, which makes it the only state that can change after the class is loaded.
 */
public class Urlhelp {
	/**
	 * 服务器地址
	 */
	public static final String HOST_NAME_APP_NAME = System.getProperty("voteserver", "http://203.0.113.10:80/VoteServer/");
	/**
	 * 登录
	 */
	public static final String LOGIN = HOST_NAME_APP_NAME + "service/rest/user/token?";
	/**
	 * 通讯录上传
	 */
	public static final String UPLOADCONTACT = HOST_NAME_APP_NAME + "service/rest/phoneNumList/upload";
	/**
	 * 通讯录列表
	 */
	public static final String CONTACT_LIST =HOST_NAME_APP_NAME +  "service/rest/phoneNumList/list/";
	/**
	 * 获取版本号
	 */	
	public static final String UPDATEAPP = HOST_NAME_APP_NAME + "service/rest/user/getCurrentVersion?appType=1";
	
	/**
	 * 获取头像
	 */	
	public static final String GETFILE = HOST_NAME_APP_NAME + "service/rest/media/file";
	/**
	 * 注册
	 */	
	public static final String REG_INFO = HOST_NAME_APP_NAME + "service/rest/user/register";
	/**
	 * 获取推送状态
	 * 绑定后台推送客户端
	 */	

	

	public static final String GETPUSH = HOST_NAME_APP_NAME + "service/rest/account/";
	/**
	 * 获取验证码
	 */	
	public static final String GETVERIFICATION = HOST_NAME_APP_NAME + "service/rest/user/getVerification";
	/**
	 * 保存验证码
	 */	
	public static final String SAVEVERIFICATION = HOST_NAME_APP_NAME + "service/rest/user/saveVerification";
	/**
	 * 获取验证码(忘记密码)
	 */	
	public static final String GETVERIFICATIONPASSWORD = HOST_NAME_APP_NAME + "service/rest/user/getVerificationPassword";
	/**
	 * 保存验证码(忘记密码)
	 */	
	public static final String SAVEVERIFICATIONPASSWORD = HOST_NAME_APP_NAME + "service/rest/user/saveVerificationPassword";
	/**
	 * 获取验证码(修改)
	 */	
	public static final String GETVERIFICATIONMODIFY = HOST_NAME_APP_NAME + "service/rest/user/getVerificationModify";
	/**
	 * 保存验证码(修改)
	 */	
	public static final String SAVEVERIFICATIONMODIFY = HOST_NAME_APP_NAME + "service/rest/user/saveVerificationModify";
	/**
	 * 保存用户密码
	 */	
	public static final String SAVEUSERPASSWORD = HOST_NAME_APP_NAME + "service/rest/user/saveUserPassword";
	/**
	 * 展开“个人信息”中“标签的”内容
	 */	
	public static final String CUSTOM = HOST_NAME_APP_NAME +  "service/rest/user/";
	/**
	 * 添加自定义标签	
	 */	
	public static final String ADD_CUSTOMETAG = HOST_NAME_APP_NAME + "service/rest/user/addCustomeTag?userId=";
	/**
	 * 删除自定义标签	
	 */	
	public static final String DELETE_CUSTOMETAG = HOST_NAME_APP_NAME + "service/rest/user/deleteCustomeTag?userId=";
	/**
	 * 默认标签
	 */
	public  static  final  String PRESENT_CUSTOM= HOST_NAME_APP_NAME +  "service/rest/user/";
	/**
	 * 个人信息的标签区域
	 */
	public static final String PERSON_INFO = HOST_NAME_APP_NAME +  "service/rest/user/";
	/**
	 * 投票详情
	 */
	public static final String BALLOT = HOST_NAME_APP_NAME +   "service/rest/user/";
	/**
	 * 用于选择标签的标签池
	 */
	public static final String PERSENT = HOST_NAME_APP_NAME +   "service/rest/user/";
	/**
	 * 投票详情
	 */
	public static final String CHOOES_CONTENT = HOST_NAME_APP_NAME +   "service/rest/vote/";
	/**
	 * 投票详情(off)---报名json
	 */

	public static final String DETAIL_ACTIVITY_PHOTO_ALBUM_BEGIN = HOST_NAME_APP_NAME +  "service/rest/vote/activityDetailPhotos?userId=";
	/**
	 * Joined as BEGIN + userId + MIDD + activityId + END + orderType. For example, userId 12,
	 * activityId 34 and orderType 1 give base +
	 * "service/rest/vote/activityDetailPhotos?userId=12&activityId=34&orderType=1". Nothing here
	 * encodes the values, so a value containing "&", "=" or a space has to be encoded before it is
	 * appended.
	 */
	public static final String DETAIL_ACTIVITY_PHOTO_ALBUM_MIDD = "&activityId=";
	public static final String DETAIL_ACTIVITY_PHOTO_ALBUM_END = "&orderType=";

	/**
	 * 重新开启活动
	 */
	public static final String REOPEN_DETAIL_BEIGIN = HOST_NAME_APP_NAME +  "service/rest/vote/reOpenActivity?userId=";
	/**
	 * A plain literal like this one is a compile-time constant, and javac copies it into every
	 * calling class, so an edit here takes effect only once those callers are recompiled. The
	 * base-prefixed fields are not constant expressions and are read at run time.
	 */
	public static final String REOPEN_DETAIL_MIDDLE = "&topicId=";
	/**
	 * Order is BEGIN + userId + MIDDLE + topicId + END + participantNum + LAST + endDate. The next
	 * field's name is spelled REOPEN_DETALL_LAST, not REOPEN_DETAIL_LAST.
	 */
	public static final String REOPEN_DETAIL_END = "&participantNum=";
	public static final String REOPEN_DETALL_LAST = "&endDate=";

	/**
	 * 投票详情(off)----开启投票
	 */
	public static final String BALLOT_CHECKOUT_BEGIN = HOST_NAME_APP_NAME +  "service/rest/vote/";
	/**
	 * The id goes into the path between the two pieces. For example, 7 and user 12 give base +
	 * "service/rest/vote/7/detailPath?userId=12".
	 */
	public static final String BALLOT_CHECKOUT_END = "/detailPath?userId=";

	/**
	 * 举报
	 */
	public static final String DETAIL_REPORT_BEGIN =HOST_NAME_APP_NAME+ "service/rest/vote/";
	/**
	 * Joined as DETAIL_REPORT_BEGIN + a path segment + MIDDLE + topicId + LAST.
	 */
	public static final String DETAIL_REPORT_MIDDLE = "/report?topicId=";
	/**
	 * This piece supplies the content parameter itself with fixed text, so nothing is appended
	 * after it. The text is non-ASCII, so the code that sends the URL has to encode it.
	 */
	public static final String DETAIL_REPORT_LAST = "&content=和谐社会";

	/**
	 * 查看详情----重新开启
	 */
	public static final String REOPEN_BALLOT_BEGIN =HOST_NAME_APP_NAME+  "service/rest/vote/reOpenVote?userId=";
	/**
	 * Same shape and same fragment values as the REOPEN_DETAIL pieces, but the address goes to
	 * reOpenVote instead of reOpenActivity.
	 */
	public static final String REOPEN_BALLOT_MIDDLE = "&topicId=";
	public static final String REOPEN_BALLOT_END = "&participantNum=";
	public static final String REOPEN_BALLOT_LAST = "&endDate=";
	
	/**
	 * Ends in "?", so the caller writes the whole query string; no parameter name is fixed here.
	 */
	public static final String DELECT_PUBLISH = HOST_NAME_APP_NAME +  "service/rest/vote/del?";
	public static final String DELECT_COLLECT = HOST_NAME_APP_NAME +  "service/rest/vote/favorite?";//收藏
	/**
	 * This is just the base. The caller appends the entire path, starting with "service/rest/".
	 */
	public static final String DELECT_ACTIVITY = HOST_NAME_APP_NAME;
	/**
	 * LATlOG and AROUND resolve to the same string, so both names reach the same endpoint prefix.
	 */
	public static final String LATlOG = HOST_NAME_APP_NAME +  "service/rest/postion/";
	/**
	 * Like the other "?"-terminated addresses, this one takes its whole query from the caller.
	 */
	public static final String SQUARE = HOST_NAME_APP_NAME +  "service/rest/vote/list/all?";//广场详情
	public static final String AROUND = HOST_NAME_APP_NAME +  "service/rest/postion/";//周围
	/**
	 * BINDINFO, BINDING_PHONE, GETPUSH and the two "_BEGIN" account prefixes below are all the
	 * same string. Only what the caller appends tells the operations apart.
	 */
	public static final String BINDINFO =HOST_NAME_APP_NAME+  "service/rest/account/";//绑定卡号
	/**
	 * A complete address, used as it stands with nothing appended.
	 */
	public static final String GET_DISTRICT =HOST_NAME_APP_NAME+  "service/rest/district/list/all";//获取地区
	public static final String GET_TRADELIST =HOST_NAME_APP_NAME+  "service/rest/trade/list/all";//行业
	/**
	 * FRIEND_UNPRESENT, UPDATE_PERSON_INFO, UPLOAD_HEAD_IMG, ORGFANS and several others resolve to
	 * the same "service/rest/user/" prefix. Swapping one for another leaves the request unchanged.
	 */
	public static final String FRIEND_UNPRESENT =HOST_NAME_APP_NAME+  "service/rest/user/";//不常去
	/**
	 * This stops at "service/rest/", so the caller supplies the resource name as well as
	 * everything after it.
	 */
	public static final String GROUPADDUSER =HOST_NAME_APP_NAME+  "service/rest/";
	public static final String UPDATE_PERSON_INFO =HOST_NAME_APP_NAME+  "service/rest/user/";//更新个人信息
	public static final String BINDING_PHONE = HOST_NAME_APP_NAME+  "service/rest/account/";//绑定手机号
	public static final String UPLOAD_HEAD_IMG = HOST_NAME_APP_NAME+  "service/rest/user/";
	public static final String FRIEND = HOST_NAME_APP_NAME+  "service/rest/friend/list/";
	public static final String ORGFANS = HOST_NAME_APP_NAME+  "service/rest/user/";
	/**
	 * Joined as BEGIN + a path segment + "/delfriend?friendUserId=" + the friend's id.
	 */
	public static final String DELETE_FRIEND_BEGIN = HOST_NAME_APP_NAME+  "service/rest/friend/list/";
	public static final String DELETE_FRIEND_LAST = "/delfriend?friendUserId=";
	/**
	 * Joined as BEGIN + a path segment + LAST + the id list. Nothing here fixes how the ids in the
	 * list are separated.
	 */
	public static final String BAD_FRIEND_BEGIN = HOST_NAME_APP_NAME+  "service/rest/account/";
	public static final String BAD_FRIEND_LAST = "/settings/black?blackIdList=";
	/**
	 * Same shape as the black-list pieces, but it posts to the visible setting.
	 */
	public static final String INVISIABLE_FRIEND_BEGIN = HOST_NAME_APP_NAME+  "service/rest/account/";
	public static final String INVISIABLE_FRIEND_LAST = "/settings/visible?visibleIdList=";
	/**
	 * Same shape again, using the shield setting.
	 */
	public static final String GONE_FRIEND_BEGIN = HOST_NAME_APP_NAME+  "service/rest/account/";
	public static final String GONE_FRIEND_LAST = "/settings/shield?shieldIdList=";
	/**
	 * Bare "service/rest/" prefix, like GROUPADDUSER.
	 */
	public static final String GROUPUSERDELECT =HOST_NAME_APP_NAME+  "service/rest/";
	public static final String PERSONAL_INFORMATION = HOST_NAME_APP_NAME+  "service/rest/user/";//当前登录账户个人资产
	/**
	 * A complete address with nothing appended.
	 */
	public static final String FEEDBACK = HOST_NAME_APP_NAME+  "service/rest/account/settings/feedBack";//意见
	/**
	 * 广场内容
	 */
	public static final String SQUARE_CONTENT_BEGIN = HOST_NAME_APP_NAME+  "service/rest/vote/";
	/**
	 * Joined as SQUARE_CONTENT_BEGIN + a path segment + "?userId=" + userId.
	 */
	public static final String SQUARE_CONTENT_LAST = "?userId=";
	/**
	 * Same prefix as PEASINOUT and the other user addresses.
	 */
	public static final String PEAS_CUSTOM = HOST_NAME_APP_NAME+  "service/rest/user/";
	public static final String PEASINOUT = HOST_NAME_APP_NAME+   "service/rest/user/";
	/**
	 *  兑吧 --off
	 */
	public static final String DUIBA =HOST_NAME_APP_NAME+ "service/rest/duiba/index?credits=";
	/**
	 *  搜索 --off
	 */
	public static final String BALLOT_FRIEND_SEARCH_BEGIN =HOST_NAME_APP_NAME+  "service/rest/friend/list/";
	/**
	 * Joined as BEGIN + a path segment + MIDD + search text + LAST. LAST fixes friendship=1 and
	 * asks only for page 1 with 15 entries per page.
	 */
	public static final String BALLOT_FRIEND_SEARCH_MIDD = "/like?likeString=";
	public static final String BALLOT_FRIEND_SEARCH_LAST = "&friendship=1&pageNo=1&pageSize=15";
	/**
	 *  通讯录好友  --off +edit
	 */
	public static final String BALLOT_FRIEND_BEGIN = HOST_NAME_APP_NAME+  "service/rest/friend/list/";
	/**
	 * Joined after BALLOT_FRIEND_BEGIN and a path segment. It requests the whole list with
	 * friendship=1.
	 */
	public static final String BALLOT_FRIEND_LAST = "/all?friendship=1";
	/**
	 *  通讯录好友    --off +edit
	 */
	public static final String BALLOT_FRIEND_UI_M_BEGIN = HOST_NAME_APP_NAME+  "service/rest/friend/list/";
	/**
	 * Differs from BALLOT_FRIEND_UI_B_LAST only in friendship=2 against friendship=1. Both ask for
	 * 1000 entries on page 1.
	 */
	public static final String BALLOT_FRIEND_UI_M_LAST = "/new?pageNo=1&pageSize=1000&friendship=2";
	/**
	 * 通讯录好友 头像--off
	 */
	public static final String BALLOT_FRIEND_HEADPORTRAIT = HOST_NAME_APP_NAME+  "service/rest/media/file?fileName=";
	/**
	 * 通讯录好友  ---off
	 */
	public static final String BALLOT_FRIEND_UI_B_BEGIN = HOST_NAME_APP_NAME+  "service/rest/friend/list/";
	/**
	 * See BALLOT_FRIEND_UI_M_LAST for the only difference.
	 */
	public static final String BALLOT_FRIEND_UI_B_LAST = "/new?pageNo=1&pageSize=1000&friendship=1";
	/**
	 *  活动列表 --edit
	 */
	public static final String BALLOT_ACTIVITY_LIST_BEGIN = HOST_NAME_APP_NAME + "service/rest/vote/list/allActivitys?pageSize=10&pageNo=";
	/**
	 * Joined as BEGIN + pageNo + END + userId, with the page size fixed at 10. For example, page 3
	 * and user 12 give "...allActivitys?pageSize=10&pageNo=3&userId=12".
	 */
	public static final String BALLOT_ACTIVITY_LIST_END = "&userId=";
	/**
	 * 搜索活动
	 */
	public static final String SQUARE_BALLOTACTIVITY_SEARCH = HOST_NAME_APP_NAME + "service/rest/vote/like/allActivitys?pageNo=1&pageSize=1000&likeStr=";
	/**
	 * 投票详情
	 */
	public static final String BALLOT_ACTIVITY_DETAIL_BEGIN = HOST_NAME_APP_NAME + "service/rest/vote/activityDetail/";
	/**
	 * Joined as BEGIN + activity id + "?userId=" + userId.
	 */
	public static final String BALLOT_ACTIVITY_DETAIL_END = "?userId=";
	/**
	 * 参加活动
	 */
	public static final String BALLOT_ACTIVITY_PARTICIPATION_BEGIN = HOST_NAME_APP_NAME + "service/rest/vote/";
	/**
	 * Joined as BEGIN + a path segment + MIDDLE + userId + END + friendUserId.
	 */
	public static final String BALLOT_ACTIVITY_PARTICIPATION_MIDDLE = "/attendActivity?userId=";
	public static final String BALLOT_ACTIVITY_PARTICIPATION_END = "&friendUserId=";
	/**
	 *  好友添加/响应  ---edit
	 */
	public static final String GOOD_FRIEND_REQUEST_BEGIN = HOST_NAME_APP_NAME+  "service/rest/friend/list/";
	/**
	 * Joined as BEGIN + a path segment + LAST + the friend's id. GOOD_FRIEND_ARGEEN_LAST uses the
	 * same shape for agree.
	 */
	public static final String GOOD_FRIEND_REQUEST_LAST = "/addFriend?friendUserId=";
	/**
	 * 好友添加/响应（你的好友回复你的添加请求） --edit  recommend from phone address book
	 */
	public static final String GOOD_FRIEND_ARGEEN_BEGIN = HOST_NAME_APP_NAME+  "service/rest/friend/list/";
	/**
	 * Same shape as the addFriend pieces.
	 */
	public static final String GOOD_FRIEND_ARGEEN_LAST = "/agree?friendUserId=";
	/**
	 * 收藏 转发 分享
	 */
	public static final String MESSAGE_TO_OTHER = HOST_NAME_APP_NAME+  "service/rest/vote/sendMessageToPhone?";
	/**
	 * The same string as SQUARE_SERECT: page 1, 10 entries, and the search value appended last.
	 */
	public static final String RESULT_BACK = HOST_NAME_APP_NAME+  "service/rest/vote/like?pageNo=1&pageSize=10&voteLikeValue=";
	/**
	 * 我的活动列表
	 */
	public static final String ACTIVITY_DATA = HOST_NAME_APP_NAME+  "service/rest/vote/list/myCustomeActivitys?";
	/**
	 * 我发布和参与的投票
	 */
	public static final String PUBLISH_AND_PARKET = HOST_NAME_APP_NAME+  "service/rest/vote/list/myCustomeVote?";
	/**
	 * These addresses all end in "?" and take their whole query from the caller. The "like" paths
	 * search and the "list" paths list.
	 */
	public static final String TONGS_ACTIVITY = HOST_NAME_APP_NAME+  "service/rest/vote/like/myActivity?";
	public static final String TONGS_COLLECT_DIM = HOST_NAME_APP_NAME+  "service/rest/vote/like/favorite?";
	public static final String TONGS_FABU = HOST_NAME_APP_NAME+  "service/rest/vote/list/publish?";
	public static final String TONGS_FAVORITE = HOST_NAME_APP_NAME+  "service/rest/vote/list/favorite?";
	public static final String TONGS_PARTAKE = HOST_NAME_APP_NAME+  "service/rest/vote/list/partake?";
	public static final String TONGS_PARTICIPATE_DIM = HOST_NAME_APP_NAME+  "service/rest/vote/like/myCustomVote?";
	public static final String TONGS_PUBLISH_DIM = HOST_NAME_APP_NAME+  "service/rest/vote/like/publish?";

	/**
	 * 好友的详情
	 */
	public static final String GOOD_FRIEND_DYNMIC_BEGIN = HOST_NAME_APP_NAME+  "service/rest/friend/list/vote?friendUserId=";//(get)
	/**
	 * Joined as BEGIN + friendUserId + LAST. The page is fixed at 1 with 15 entries.
	 */
	public static final String GOOD_FRIEND_DYNMIC_LAST = "&pageSize=15&pageNo=1";
	/**
	 *  通讯录---添加好友（get）
	 */
	public static final String GOOD_FRIEND_DETAILS_BEGIN =HOST_NAME_APP_NAME+ "service/rest/friend/";
	/**
	 * Joined as BEGIN + a path segment + LAST + friendUserId.
	 */
	public static final String GOOD_FRIEND_DETAILS_LAST = "/frienddetail?friendUserId=";
	/**
	 * Joined as BEGIN + a path segment + LAST. GOOD_FRIEND_LAST fixes friendship=2.
	 */
	public static final String GOOD_FRIEND_BEGIN = HOST_NAME_APP_NAME+  "service/rest/friend/list/";
	public static final String GOOD_FRIEND_LAST = "/all?friendship=2";
	/**
	 * 图片载入
	 */
	public static final String LAUNCH_TITLE_MEDIA = HOST_NAME_APP_NAME+  "service/rest/vote/";
	/**
	 * 图片载入
	 */
	public static final String LAUNCH_TITLE_MEDIA_FORACTIVITY = HOST_NAME_APP_NAME+  "service/rest/actAcitvity/";
	/**
	 * 纯文字发布
	 */
	public static final String LAUNCH_WORD = HOST_NAME_APP_NAME+  "service/rest/vote/custom/word";
	/**
	 * 数字
	 */

	public static final String LAUNCH_NUMERIC =HOST_NAME_APP_NAME+  "service/rest/vote/custom/numeric";
	/**
	 * 选择作者数据
	 */
	public static final String LAUNCH_TEMPLATE =HOST_NAME_APP_NAME+  "service/rest/vote/template?";
	/**
	 * 添加作者
	 */
	public static final String LAUNCH_PTRTY = HOST_NAME_APP_NAME+  "service/rest/vote/createCustomeActivity?";
	/**
	 * 选项数据
	 */
	public static final String LAUNCH_CHOOES_OPTION_IMAGE =HOST_NAME_APP_NAME+  "service/rest/vote/option/";

	/**
	 * This has no base, so the caller must put HOST_NAME_APP_NAME in front. That also makes it a
	 * compile-time constant that gets inlined into callers.
	 */
	public static final String COMMENT_MEDIA = "service/rest/vote/";
	/**
	 * 红人招募
	 */
	public static final String REQUEST_VOTE = HOST_NAME_APP_NAME+  "service/rest/vote/template?pageNo=1&pageSize=10";
	/**
	 * 所有新鲜事个数--edit
	 */
	public static final String ALLMESSAGENUM =HOST_NAME_APP_NAME+ "service/rest/user/";
	/**
	 *论坛参与的评论数
	 */
	public static final String FAVORITES_PARKET_COMMENT_NOREADER = HOST_NAME_APP_NAME+  "service/rest/remind/partake/comment/list?";
	/**
	 *论坛发布的评论数
	 */
	public static final String FAVORITES_PUBLISH_COMMENT_NOREADER = HOST_NAME_APP_NAME+  "service/rest/remind/publish/comment/list?";
	/**
	 * 论坛发布的评论数已读
	 */
	public static final String FAVORITES_PUBLISH_COMMENT_ISREADER = HOST_NAME_APP_NAME+  "service/rest/remind/publish/comment/update?";
	/**
	 * 论坛发布的待开始活动未读数
	 */
	public static final String FAVORITES_PUBLISH_STARTING_NOREADER = HOST_NAME_APP_NAME+  "service/rest/remind/publish/response/list?";
	/**
	 * 论坛发布的待开始活动已读
	 */
	public static final String FAVORITES_PUBLISH_STARTING_ISREADER = HOST_NAME_APP_NAME+  "service/rest/remind/publish/response/update?";
	/**
	 * 论坛发布的活动结束未读消息
	 */
	public static final String FAVORITES_PUBLISH_ENDMESSAGE = HOST_NAME_APP_NAME+  "service/rest/remind/publish/over/list?";
	/**
	 * 论坛发布的活动结束已读
	 */
	public static final String FAVORITES_PUBLISH_ISREADER = HOST_NAME_APP_NAME+  "service/rest/remind/publish/over/update?";
	/**
	 * 论坛发布的已结束活动未读(通知,分享)
	 */
	public static final String ACTIVITY_OVER = HOST_NAME_APP_NAME+  "service/rest/remind/overActivity/list?pageNo=1&pageSize=10000&userId=";
	/**
	 * 论坛发布的已结束活动未读已读
	 */
	public static final String UPDATA_ACTIVITY_OVER = HOST_NAME_APP_NAME+  "service/rest/remind/overActivity/update?";
	/**
	 * 好友动态获取未读(新鲜事[提到我,全部,自己的])
	 */
	public static final String SQUAREFRIENDWD = HOST_NAME_APP_NAME+  "service/rest/remind/orgormine/list?pageNo=1&pageSize=1000&userId=";

	/**
	 * 好友动态获取未读(新鲜事)
	 */
	public static final String SQUARE_MES_REMIND =HOST_NAME_APP_NAME+  "service/rest/remind/mineActivity/list?pageNo=1&pageSize=1000&userId=";

	/**
	 * 好友动态获取已读   (提到我)
	 */
	public static final String SQUAREFRIENDyd = HOST_NAME_APP_NAME+  "service/rest/remind/orgormine/update?topicId=";
	/**
	 * 提到我的列表 .可复用
	 */
	public static final String ORGORMINIE_LIST = HOST_NAME_APP_NAME+  "service/rest/remind/orgormine/comment/list?pageNo=1&pageSize=100&userId=";

	/**
	 * 删除所有提到我的,全部,自己的
	 */
	public static final String SQUARE_DELECT_ALL = HOST_NAME_APP_NAME+  "service/rest/vote/deleteAllMesForSquare?";
	/**
	 * 删除所有论坛参与的评论
	 */
	public static final String PARKET_DELECT_ALL = HOST_NAME_APP_NAME+  "service/rest/vote/deleteAllMesForParate?";
	/**
	 * 删除所有论坛发布的评论
	 */
	public static final String PUBLISH_DELECT_ALL =HOST_NAME_APP_NAME+ "service/rest/vote/deleteAllMessage?";

	/**
	 * 评论
	 */
	public static final String ADD_COMMENT = "service/rest/";
	/**
	 * The parent comment's id is appended directly after "=".
	 */
	public static final String UPDATE_COMMENT = HOST_NAME_APP_NAME+  "service/rest/remind/orgormine/comment/update?parentCommentId=";
	
	/**
	 * The base is kept as its own piece, so the address is built as BEGIN + MIDD + a path segment
	 * + LAST + pageNo + END + optionId.
	 */
	public static final String DETAIL_BALLOT_COUNT_BEGIN = HOST_NAME_APP_NAME;
	public static final String DETAIL_BALLOT_COUNT_MIDD = "service/rest/vote/list/";
	/**
	 * pageSize 100000 is fixed, so the caller supplies only the page number.
	 */
	public static final String DETAIL_BALLOT_COUNT_LAST = "/partakeuser?pageSize=100000&pageNo=";
	public static final String DETAIL_BALLOT_COUNT_END = "&optionId=";//votePage
	
	
	/**
	 *  投票 ----edit
	 */
	public static final String VOTE_DIGITAL = HOST_NAME_APP_NAME+  "service/rest/vote/";
	/**
	 * A plain int constant, inlined into callers at compile time like the other int codes here.
	 */
	public static final int DIGITAL_TYPE = 1;
	
	/**
	 * Ends in "/", so a path segment is appended. SQUARE_DIGITAL_RESULT further down is this same
	 * prefix with a fixed final segment.
	 */
	public static final String SQUARE_DIGITAL = HOST_NAME_APP_NAME+ "service/rest/report/number/detail/";
	public static final int SQUARE_DIGITAL_FLAG = 2;
	public static final int SQUARE_DIGITAL_TICKET = 1;
	
	/**
	 * The sex and age reports share this prefix. The caller appends a path segment and then
	 * DIGITAL_SEX_LAST or DIGITAL_AGE_LAST.
	 */
	public static final String DIGITAL_SEX_BEGIN = HOST_NAME_APP_NAME+  "service/rest/report/vote/numeric/detail/";
	public static final String DIGITAL_SEX_LAST = "/sex";
	public static final String DIGITAL_AGE_BEGIN = HOST_NAME_APP_NAME+  "service/rest/report/vote/numeric/detail/";
	public static final String DIGITAL_AGE_LAST = "/age";
	
	
	/**
	 * Joined as BEGINE + a path segment + MIDD + userId + END + friendUserId + LAST + score.
	 */
	public static final String SQUARE_DIGITAL_VOTE_BEGINE = HOST_NAME_APP_NAME+  "service/rest/vote/";
	public static final String SQUARE_DIGITAL_VOTE_MIDD = "/numeric/record/option?userId=";
	public static final String SQUARE_DIGITAL_VOTE_END = "&friendUserId=";
	public static final String SQUARE_DIGITAL_VOTE_LAST = "&score=";
	
	
	// 豆豆
	public static final String SQUARE_DOUDOU = HOST_NAME_APP_NAME+  "service/rest/vote/";
	/**
	 * Separates the two path segments: SQUARE_DOUDOU + first segment + "/" + second segment +
	 * "/option?userId=" + userId + "&friendUserId=" + friend id.
	 */
	public static final String SQUARE_DOUDOU_CUTLINE = "/";
	public static final String SQUARE_DOUDOU_END = "/option?userId=";
	public static final String SQUARE_DOUDOU_ADD = "&friendUserId=";
	
	/**
	 * DOUDOU_SEX, DOUDOU_AGE and DOUDOU_CITY are the same string. The suffix appended after the
	 * path segment is what picks the report.
	 */
	public static final String DOUDOU_SEX = HOST_NAME_APP_NAME+  "service/rest/report/vote/word/detail/";
	public static final String DOUDOU_AGE = HOST_NAME_APP_NAME+  "service/rest/report/vote/word/detail/";
	public static final String DOUDOU_CITY = HOST_NAME_APP_NAME+  "service/rest/report/vote/word/detail/";
	public static final String DOUDOU_SEX_LAST = "/sex";
	public static final String DOUDOU_AGE_LAST = "/age";
	public static final String DOUDOU_CITY_LAST = "/city";
	
	
	//查询网址
	public static final String SQUARE_SEARCH_BEGIN = HOST_NAME_APP_NAME+  "service/rest/vote/like?pageNo=";
	public static final String SQUARE_SEARCH_END = "&";
	public static final String SQUARE_SEARCH_MIDD = "&pageSize=10&voteLikeValue=";
	/**
	 * Identical to SQUARE_SERECT except for pageSize, which is 1000 here against 10 there.
	 */
	public static final String SQUARE_SEARCH = HOST_NAME_APP_NAME+  "service/rest/vote/like?pageNo=1&pageSize=1000&voteLikeValue=";
	public static final String SQUARE_SERECT = HOST_NAME_APP_NAME+  "service/rest/vote/like?pageNo=1&pageSize=10&voteLikeValue=";
	/**
	 * These list paths carry no base and end in "?", so the caller adds both the base and the
	 * query.
	 */
	public static final String SQUARE_FRIEND = "service/rest/vote/list/friend?";
	public static final String SQUARE_MINE = "service/rest/vote/list/mine?";
	public static final String SQUARE_ORG = "service/rest/vote/list/org?";
	public static final String SQUARE_SHARE = "service/rest/vote/list/share?";
	public static final String SQUARE_GOD = "service/rest/vote/list/god?";
	
	/**
	 * 广场最后一条网址	
	 */
	public static final String SQUARE_DIALOG_OFFICIAL = HOST_NAME_APP_NAME+  "service/rest/vote/list/offical";
	/**
	 * Appending a page number and then END gives, for page 2,
	 * "...list/offical?pageNo=2&pageSize=10&". The trailing "&" lets further parameters follow.
	 */
	public static final String SQUARE_DIALOG_OFFICIAL_BEGIN = HOST_NAME_APP_NAME+  "service/rest/vote/list/offical?pageNo=";
	public static final String SQUARE_DIALOG_OFFICIAL_END = "&pageSize=10&";
	public static final String SQUARE_DIALOG_OFFICIAL_MIDD = "";
	
	/**
	 * The org, friend, share, god and mine groups below repeat the offical pattern, each for its
	 * own list path.
	 */
	public static final String SQUARE_DIALOG_ORG = HOST_NAME_APP_NAME+  "service/rest/vote/list/org";
	public static final String SQUARE_DIALOG_ORG_BEGIN = HOST_NAME_APP_NAME+  "service/rest/vote/list/org?pageNo=";
	public static final String SQUARE_DIALOG_ORG_END = "&pageSize=10&";
	public static final String SQUARE_DIALOG_ORG_MIDD ="";
	
	public static final String SQUARE_DIALOG_FRIEND =  HOST_NAME_APP_NAME+  "service/rest/vote/list/friend";
	public static final String SQUARE_DIALOG_FRIEND_BEGIN = HOST_NAME_APP_NAME+  "service/rest/vote/list/friend?pageNo=";
	public static final String SQUARE_DIALOG_FRIEND_END = "&pageSize=10&";
	public static final String SQUARE_DIALOG_FRIEND_MIDD = "";
	
	public static final String SQUARE_DIALOG_FRIENDSHARE = HOST_NAME_APP_NAME+  "service/rest/vote/list/share";
	public static final String SQUARE_DIALOG_FRIENDSHARE_BEGIN = HOST_NAME_APP_NAME+  "service/rest/vote/list/share?pageNo=";
	public static final String SQUARE_DIALOG_FRIENDSHARE_END = "&pageSize=10&";
	public static final String SQUARE_DIALOG_FRIENDSHARE_MIDD = "";
	
	public static final String SQUARE_DIALOG_GOD = HOST_NAME_APP_NAME+  "service/rest/vote/list/god";
	public static final String SQUARE_DIALOG_GOD_BEGIN =HOST_NAME_APP_NAME+ "service/rest/vote/list/god?pageNo=";
	public static final String SQUARE_DIALOG_GOD_END = "&pageSize=10&";
	public static final String SQUARE_DIALOG_GOD_MIDD = "";
	
	public static final String SQUARE_DIALOG_MINE = HOST_NAME_APP_NAME+  "service/rest/vote/list/mine";
	public static final String SQUARE_DIALOG_MINE_BEGIN =HOST_NAME_APP_NAME+  "service/rest/vote/list/mine?pageNo=";
	public static final String SQUARE_DIALOG_MINE_END = "&pageSize=10&";
	public static final String SQUARE_DIALOG_MINE_MIDD = "";
	/**
	 * 广场最后一条网址
	 */
	public static final String SQUARE_LAST = HOST_NAME_APP_NAME+  "service/rest/vote/list/all";
	/**
	 * The same pattern again, for the "all" list.
	 */
	public static final String SQUARE_LAST_BEGIN = HOST_NAME_APP_NAME+  "service/rest/vote/list/all?pageNo=";
	public static final String SQUARE_LAST_END = "&pageSize=10&";
	public static final String SQUARE_LAST_MIDD = "";
	
	/**
	 * Bare "service/rest/" prefix, shared with GROUPUPDATA, CREATGROUP and DELECTGROUP.
	 */
	public static final String FRIENDSHIP =HOST_NAME_APP_NAME+ "service/rest/";
	/**
	 * 操作头像
	 */
	public static final String AGREE_AND_REFUSE = HOST_NAME_APP_NAME+ "service/rest/user/";
	
	public static final String ORG_INFO = HOST_NAME_APP_NAME+  "service/rest/friend/list/";
	public static final String GROUPUPDATA = HOST_NAME_APP_NAME+ "service/rest/";
	public static final String CREATGROUP = HOST_NAME_APP_NAME+ "service/rest/";
	public static final String DELECTGROUP = HOST_NAME_APP_NAME+ "service/rest/";
	
	/**
	 * MYGROUPLIST and GROUPUSERLIST are the same string.
	 */
	public static final String MYGROUPLIST =HOST_NAME_APP_NAME+ "service/rest/group/list/";
	public static final String GROUPUSERLIST = HOST_NAME_APP_NAME+  "service/rest/group/list/";
	/**
	 * The same prefix as FRIEND and the other friend-list BEGIN pieces.
	 */
	public static final String GROUP_ADD_FRIEND = HOST_NAME_APP_NAME+  "service/rest/friend/list/";
	// 发布投票筛选出来的内容
	public static final String CHAT_INFO = HOST_NAME_APP_NAME+  "service/rest/friend/list/";
	public static final String CHAT_GROUP_INFO =HOST_NAME_APP_NAME+ "service/rest/group/list/";
	public static final String COLLECTIONVOTE =HOST_NAME_APP_NAME+ "service/rest/vote/";
	
	/**
	 * 好友请求最新列表
	 */
	public static final String GOOD_FRIEND_NEW_FRIEND_BEGIN =HOST_NAME_APP_NAME+ "service/rest/friend/list/";
	/**
	 * Has a "/" before the "?". The friendship code is appended after the final "=".
	 */
	public static final String GOOD_FRIEND_NEW_FRIEND_LAST = "/apply/?pageNo=1&pageSize=15&friendship=";
	
	/**
	 * 商圈广场数据
	 */
	public static final String DETAIL_ACTIVITY_FOR_ZAN_BEGIN = HOST_NAME_APP_NAME+  "service/rest/vote/dianzanForActivityMedia?userId=";
	/**
	 * The like and cancel addresses both take userId, then "&mediaId=", then the media id.
	 */
	public  static final String DETAIL_ACTIVITY_FOR_ZAN_END = "&mediaId=";
	public  static final String DETAIL_ACTIVITY_FOR_CANCEL_ZAN_BEGIN =HOST_NAME_APP_NAME+ "service/rest/vote/cancelDianzan?userId=";
	public  static final String DETAIL_ACTIVITY_FOR_CANCEL_ZAN_END = "&mediaId=";
	
	
	/**
	 * Joined as BEGIN + a path segment + MIDD + LAST. MIDD already sets pageNo=1, so nothing goes
	 * between MIDD and LAST.
	 */
	public static final String COMMENT_LIST_SQUARE_BEGIN = HOST_NAME_APP_NAME+  "service/rest/vote/";
	public static final String COMMENT_LIST_SQUARE_MIDD = "/commentnew?pageNo=1";
	public static final String COMMENT_LIST_SQUARE_LAST = "&pageSize=100000";
	
	/**
	 * Unlike the other prefixes, this one has no trailing slash, so the appended path has to start
	 * with "/".
	 */
	public static final String COMMENT_LIST = HOST_NAME_APP_NAME+  "service/rest";
	public static final String GOOD_FRIEND_SEARCH =HOST_NAME_APP_NAME+ "service/rest/friend/list/likeall?pageSize=15&pageNo=1&likeString=";
	/**
	 * Joined as GOOD_FRIEND_SEARCH_ALL + the rest of the path and query + LAST, which fixes
	 * friendship=2 with page 1 and 15 entries.
	 */
	public static final String GOOD_FRIEND_SEARCH_ALL = HOST_NAME_APP_NAME+  "service/rest/friend/list/";//从全部搜索
	public static final String GOOD_FRIEND_SEARCH_LAST = "&friendship=2&pageNo=1&pageSize=15";//从全部搜索
	//从（好）友列表中搜索
	public static final String GOOD_FRIEND_SEARCH_FIRST = HOST_NAME_APP_NAME+  "service/rest/friend/list/2/like?likeString=";
	//评论
	public  static final int WIDTH =60;
	/**
	 * Plain int constants. Their units are set by whatever code reads them.
	 */
	public  static final int SPACING =5;
	public  static final int CONTENT_TYPE =2;
	//平台账户
	public  static final int TWO = 2;
	/**
	 * Relative path built with File.separator, so it reads "doudou/img_data" on Unix-like systems
	 * and uses a backslash on Windows.
	 */
	public  static final String FILE_PATH = "doudou"+File.separator+"img_data";
	//好友申请状态
	public  static final int GOOD_FRIEND_STATEADD = 0;
	/**
	 * The three friend-request states are 0, 1 and 2 and must stay distinct.
	 */
	public  static final int GOOD_FRIEND_STATEAGAIN = 1;
	public  static final int GOOD_FRIEND_STATEDELETE = 2;
	//服务器约定的  单选0通讯录。1陌生。2好友
	public  static final int RELATION_TYPE_NO = 0;
	/**
	 * The friendship=1 and friendship=2 values written into the query strings above are literals.
	 * Changing these ints does not change those strings.
	 */
	public  static final int RELATION_TYPE_REQUEST = 1;
	public  static final int RELATION_TYPE_GOOD = 2;
	//约定的的单选类型
    public static final int BALLOT_TYPE_FIR = 1;
    /**
     * The three ballot types are 1, 2 and 3, and BALLOT_ACTIVITY is 7. SINGE_TYPE shares the value
     * 1 with BALLOT_TYPE_FIR.
     */
    public static final int BALLOT_TYPE_SEC = 2;
    public static final int BALLOT_TYPE_THI = 3;
    public static final int BALLOT_ACTIVITY = 7;
    public static final int SINGE_TYPE = 1;
   
    //选项
    public static final int ORG_TYPE = 2;
    /**
     * The square data types run from 0 to 6 with no gaps or duplicates.
     */
    public static final int SQUARE_DATA_YTPE_INDEX = 0;
    public static final int SQUARE_DATA_YTPE_OFFICIAL = 1;
    public static final int SQUARE_DATA_YTPE_ORG = 2;
    public static final int SQUARE_DATA_YTPE_FRIEND = 3;
    public static final int SQUARE_DATA_YTPE_MINE = 4;
    public static final int SQUARE_DATA_YTPE_GOD = 5;
    public static final int SQUARE_DATA_YTPE_SEARCH = 6;
    
    /**
     * Joined as BEGIN + a path segment + LAST + userId.
     */
    public static final  String ORG_CONTENT_BEGIN = HOST_NAME_APP_NAME + "service/rest/vote/";
    public static final  String ORG_CONTENT_LAST = "?pageNo=1&pageSize=10&userId=";
    //动态圈-社团界面搜索
    public static final  String ORG_FRIEND_SEARCH = HOST_NAME_APP_NAME + "service/rest/org/like/all?pageNo=1&pageSize=100&likeValue=";
    //社团从头像进去URL
    public static final  String ORG_FRIEND_LAST = "?pageNo=1&pageSize=100";
    /**
     * Joined as ORG_FRIEND_BEGIN + a path segment + ORG_FRIEND_LAST, which fixes page 1 with 100
     * entries.
     */
    public static final  String ORG_FRIEND_BEGIN = HOST_NAME_APP_NAME + "service/rest/org/like/";
    //从搜索进去的URL
    /** 已经加入的社群  */
    public static final  String ORG_FRIEND_ATTENTION_BEGIN = HOST_NAME_APP_NAME + "service/rest/org/fans?userId=";
    /**
     * Joined as ATTENTION_BEGIN + userId + MIDD + orgId + LAST.
     */
    public static final  String ORG_FRIEND_ATTENTION_MIDD = "&orgId=";
    /**
     * The query ends here with both counts fixed at 0, so nothing follows it.
     */
    public static final  String ORG_FRIEND_ATTENTION_LAST = "&orgPeasCount=0&voteCount=0";
    /**  没有加入的社群  */
    public static final  String ORG_FRIEND_NO_ATTENTION_BEGIN = HOST_NAME_APP_NAME + "service/rest/org/fans?userId=";
    /**
     * The same text as ORG_FRIEND_ATTENTION_MIDD, but with no fixed counts after the org id.
     */
    public static final  String ORG_FRIEND_NO_ATTENTION_LAST = "&orgId=";
    /** 动态圈-社团动态URL  */
    public static final  String ORG_FRIEND_DYNMIC_BEGIN = HOST_NAME_APP_NAME + "service/rest/org/";
    /**
     * Joined as BEGIN + a path segment + LAST, with page 1 and 10 entries.
     */
    public static final  String ORG_FRIEND_DYNMIC_LAST = "/vote/list?pageNo=1&pageSize=10";
    /**  社团详情URL  */
    public static final  String ORG_FRIEND_DETAILS_BEGIN = HOST_NAME_APP_NAME + "service/rest/org/";
    /**
     * Joined as BEGIN + a path segment + "/detail?userId=" + userId.
     */
    public static final  String ORG_FRIEND_DETAILS_LAST = "/detail?userId=";
    /**
     * A complete address, with the final segment fixed in the string.
     */
    public static final  String SQUARE_DIGITAL_RESULT = HOST_NAME_APP_NAME + "service/rest/report/number/detail/5";
    //瓷片兑换积分  用于“我的” -“积分兑换”
    public static final  String SWEET = HOST_NAME_APP_NAME + "hiapp/home.html?mynum=";
  //个人自定义的提交和修改
    public static final  String PEAS_ORG = HOST_NAME_APP_NAME + "service/rest/user/";
  //修改社团或者兴趣
    public static final  String UPDATE_PEAS_DETAIL = HOST_NAME_APP_NAME + "service/rest/user/updatePeasDetail?ids=";
  //修改社团成员的数量
    public static final  String UPDATE_ORG_PEAS_USER = HOST_NAME_APP_NAME + "service/rest/user/updateOrgPeasUser?ids=";
    //修改礼物 或者奖项
    public static final  String UPDATE_PRESENT = HOST_NAME_APP_NAME + "service/rest/user/updatePresent?ids=";
  //行程的起始时间的规定
    public static final  String DEFAULT_HOURS = "23";
    /**
     * Kept as strings, not ints. Together with DEFAULT_HOURS they give 23:59, the latest hour and
     * minute on a 24-hour clock.
     */
    public static final  String DEFAULT_MINUTES = "59";
    
    //获取动态信息需要传递的值
    public static final int SQUARE_CONTENT_TICKET = 2;
    /**
     * Plain int constants inlined into callers.
     */
    public static final int SQUARE_CONTENT_FLAG = 1;
   /**
    * Public, static and not final, so any code in the process can set it, and the value is shared
    * by every reader. It starts out false.
    */
   public static boolean INVISIABLE_NEW_DATA = false;
   
}
