/*
 * Tests the group screens under Robolectric. Groups are made either through the chat group helper
 * or directly through the backend helper api. The group list, member list and add-group screens
 * are then started, filtered, tapped and long-pressed. Results are checked on screen and against
 * each user's group list from the backend, read as raw JSON text.
 */
package cn.talsato.tp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chatuidemo.activity.ChatActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import cn.talsato.tp.fragment_friend.AddGroupActivity;
import cn.talsato.tp.fragment_friend.GroupActivity;
import cn.talsato.tp.fragment_friend.GroupUserListActivity;
import cn.talsato.tp.model.Group;

/** My groups (open the group chat, delete a group) and creating a group chat with chosen friends. */
public class GroupsJobsTest extends JobTest {

	static String groups(int me) throws Exception {
		// The raw JSON text of a user's groups; callers check it with contains, so a name also
		// matches inside a longer one.
		return api("group/list/" + me + "/mygroup");
	}

	@Test
	public void myGroupsOpenChatAndDelete() throws Exception {
		int me = me("Mia"), bob = user("Bob");
		// Each group is created while its owner is signed in to chat: Trip by me, Book club by
		// Bob, then signing back in as me.
		String trip = group(me, "Trip", bob + "");
		chat(bob);
		String club = group(bob, "Book club", me + "");
		chat(me);
		GroupActivity g = start(GroupActivity.class, null);
		ListView rows = g.findViewById(R.id.GroupActivity_listView);
		waitFor("my groups", () -> texts(rows, FOUND).size() == 2);
		assertEquals("[Trip, Book club]", texts(rows, FOUND).toString());
		// filter, then open the group shown
		click(g, R.id.Group_search);
		type(g, R.id.Group_ClearEditText, "Bo");
		assertEquals("[Book club]", texts(rows, FOUND).toString());
		tap(rows, 0);
		Intent chat = started(g, ChatActivity.class);
		assertEquals(ChatActivity.CHATTYPE_GROUP + club, chat.getIntExtra("chatType", 0) + chat.getStringExtra("groupId"));
		click(g, R.id.Group_search);
		// With the filter off the order is Book club, Trip, unlike the first load.
		assertEquals("[Book club, Trip]", texts(rows, FOUND).toString());
		tap(rows, 1);
		assertEquals(trip, started(g).getStringExtra("groupId"));
		// delete: my own group goes; from another's group I go
		rows.getOnItemLongClickListener().onItemLongClick(rows, row(rows, 1), 1, 1);
		Dialog manage = ShadowDialog.getLatestDialog();
		assertEquals("Trip", ((TextView) manage.findViewById(R.id.management_name)).getText().toString());
		label(manage.getWindow().getDecorView(), "删除群组").performClick();
		waitFor("the delete", () -> texts(rows, FOUND).size() == 1);
		toasted("成功");
		assertFalse(groups(me).contains("Trip"));
		assertFalse(groups(bob).contains("Trip"));
		rows.getOnItemLongClickListener().onItemLongClick(rows, row(rows, 0), 0, 0);
		// For Bob's group the same dialog takes me out: it is gone for me and kept for Bob.
		ShadowDialog.getLatestDialog().findViewById(R.id.management_delect).performClick();
		waitFor("the delete", () -> texts(rows, FOUND).isEmpty());
		assertFalse(groups(me).contains("Book club"));
		assertTrue(groups(bob).contains("Book club"));
	}

	@Test
	public void memberRemovedFromTheFilteredList() throws Exception {
		int me = me("Mia"), bob = user("Bob"), cat = user("Cat");
		Group trip = new Group();
		// The group exists only on the backend, with me, Bob and Cat, and is passed as a
		// serialized Group inside a bundle under "group".
		trip.setId(new JSONObject(api("group/" + me + "/create?groupName=Trip")).getInt("data"));
		api("group/" + trip.getId() + "/adduser?userId=" + me + "&friendUserId=[" + bob + "," + cat + "]");
		Bundle b = new Bundle();
		b.putSerializable("group", trip);
		GroupUserListActivity g = start(GroupUserListActivity.class, new Intent().putExtra("group", b).putExtra("title", "Trip"));
		ListView rows = g.findViewById(R.id.Group_listView);
		waitFor("the members", () -> rows.getAdapter() != null && rows.getAdapter().getCount() == 3);
		click(g, R.id.Group_search);
		type(g, R.id.Group_ClearEditText, "Cat");
		assertEquals("[Cat]", texts(rows, NAME).toString());
		tap(rows, 0);
		Dialog manage = ShadowDialog.getLatestDialog();
		assertEquals("Cat", ((TextView) manage.findViewById(R.id.management_name)).getText().toString());
		// This item removes the chosen member, Cat, from the group.
		manage.findViewById(R.id.management_addGroup).performClick();
		waitFor("Cat out of the group", () -> !api("group/list/" + trip.getId() + "/mymember?userId=" + me).contains("\"Cat\""));
		assertTrue(api("group/list/" + trip.getId() + "/mymember?userId=" + me).contains("\"Bob\""));
	}

	static void check(ListView rows, int position) {
		// Clicks the row's checkbox; a second click on the same row unchecks it.
		row(rows, position).findViewById(R.id.addGroup_checkBox).performClick();
	}

	@Test
	public void createAGroupChatWithChosenFriends() throws Exception {
		int me = me("Mia"), bob = user("Bob"), cat = user("Cat"), dan = user("Dan");
		befriend(me, bob);
		befriend(me, cat);
		befriend(me, dan);
		GroupActivity g = start(GroupActivity.class, null);
		click(g, R.id.Group_addGroup);
		ShadowDialog.getLatestDialog().findViewById(R.id.GroupDialog_addGroup).performClick();
		AddGroupActivity add = follow(g, AddGroupActivity.class);
		assertEquals("group", add.getIntent().getStringExtra("Activity"));
		ListView rows = add.findViewById(R.id.addGroup_listView);
		waitFor("my friends", () -> texts(rows, NAME).size() == 3);
		assertEquals("[Bob, Cat, Dan]", texts(rows, NAME).toString());
		// nothing chosen yet
		click(add, R.id.addGroup_sure);
		Dialog name = ShadowDialog.getLatestDialog();
		name.findViewById(R.id.add_grouanme_textview_ok).performClick();
		toasted("群组名称不能为空！");
		((EditText) name.findViewById(R.id.add_grouanme_editText)).setText("Hiking");
		name.findViewById(R.id.add_grouanme_textview_ok).performClick();
		toasted("没有选择好友！");
		click(add, R.id.addGroup_search);
		type(add, R.id.layout_editTEXT, "Ca");
		assertEquals("[Cat]", texts(rows, NAME).toString());
		click(add, R.id.addGroup_search);
		// choose Bob and Dan (Cat chosen, then not)
		check(rows, 0);
		check(rows, 1);
		check(rows, 1);
		check(rows, 2);
		assertEquals("选中2个", text(add, R.id.addGroup_number));
		click(add, R.id.addGroup_sure);
		name = ShadowDialog.getLatestDialog();
		((EditText) name.findViewById(R.id.add_grouanme_editText)).setText("Hiking Sunday");
		name.findViewById(R.id.add_grouanme_textview_ok).performClick();
		waitFor("the group chat", add::isFinishing);
		EMGroup made = EMGroupManager.getInstance().getGroup(started(add, ChatActivity.class).getStringExtra("groupId"));
		// The space is removed: "Hiking Sunday" becomes HikingSunday.
		assertEquals("HikingSunday", made.getGroupName());
		String mine = groups(me);
		// The backend group carries the chat group's id, and its size of 3 counts me, Bob and Dan.
		assertTrue(mine.contains("\"HikingSunday\"") && mine.contains("\"huanxinId\":\"" + made.getGroupId() + "\"") && mine.contains("\"groupMemberSize\":3"));
		assertTrue(groups(dan).contains("HikingSunday"));
		assertFalse(groups(cat).contains("HikingSunday"));
	}
}
