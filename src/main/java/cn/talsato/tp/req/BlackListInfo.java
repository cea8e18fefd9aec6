package cn.talsato.tp.req;

import cn.talsato.tp.model.FriendUnpesent;

/**
 * 黑名单（屏蔽、不可见名单）中的一位好友，与好友列表项相同
 */
public class BlackListInfo extends FriendUnpesent {
}
