/*
 * Drives the friends-tab screens end to end under Robolectric. Each test first builds its
 * situation: users, friendships, fans, groups and chat messages, through the backend helper api
 * and the Easemob chat SDK. It then starts an activity with an Intent, waits for its asynchronous
 * loading, and checks what the screen shows and which activity it launches. Static helpers draw
 * the turntable views and read their heads by reflection. Other helpers tap those heads with
 * synthesized touch events, click list rows by adapter position, and drive the shared user-search
 * dialog.
 */
package cn.talsato.tp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.chatuidemo.activity.ChatActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import cn.talsato.tp.fragment.MainFragment2;
import cn.talsato.tp.fragment_friend.AddFriendsActivity;
import cn.talsato.tp.fragment_friend.ArgeenFriendActivity;
import cn.talsato.tp.fragment_friend.BallotFriendActivity;
import cn.talsato.tp.fragment_friend.CompanyActivity;
import cn.talsato.tp.fragment_friend.DynmicFriendActivity;
import cn.talsato.tp.fragment_friend.GroupActivity;
import cn.talsato.tp.fragment_friend.MyFriNewFriActivity;
import cn.talsato.tp.fragment_friend.MyFriendActivity;
import cn.talsato.tp.fragment_friend.OrgDetailsActivity;
import cn.talsato.tp.fragment_friend.PassBallotFirActivity;
import cn.talsato.tp.fragment_friend.addFriendAdd;

/** Recent chats, chat, friends, requests, contacts, user search, profiles, dynamics, fans, organisations. */
public class FriendsJobsTest extends JobTest {
	/** Makes a fan: he votes on a new ballot of the other; returns the ballot. */
	static int fan(int fan, int of) throws Exception {
		// The ballot is created as user of, with a two-option JSON map (A tea, B coffee) passed
		// through enc; its id is read from the response's data field.
		int vote = new JSONObject(api("vote/custom/word?userId=" + of + "&topic=Tea%20or%20coffee%3F&options="
				+ enc("{\"A\":\"tea\",\"B\":\"coffee\"}"))).getInt("data");
		// Voting option A as the fan is the only step that ties the two users together here;
		// callers use just the returned ballot id.
		api("vote/" + vote + "/A/option?userId=" + fan);
		return vote;
	}

	/** A message from one chat account to me (or a group of mine), arriving while I am signed in. */
	static void send(Object from, Object to, String text, int me) throws Exception {
		// The message is created while the sender's account is signed in to chat.
		chat(from);
		EMMessage m = EMMessage.createSendMessage(EMMessage.Type.TXT);
		// The group chat type is set only when the local group manager knows a group with that id;
		// otherwise the receipt is a single account.
		if (EMGroupManager.getInstance().getGroup(to + "") != null) {
			m.setChatType(EMMessage.ChatType.GroupChat);
		}
		m.addBody(new TextMessageBody(text));
		m.setReceipt(to + "");
		// The actual send happens after signing back in as me, so my session is the active one
		// when the test later reads screens.
		chat(me);
		EMChatManager.getInstance().sendMessage(m);
		Thread.sleep(3);
	}

	/**
	 * Reads a field declared on exactly class c, because getDeclaredField does not search
	 * superclasses. Any reflection failure becomes an AssertionError, so callers need no checked
	 * exceptions.
	 */
	static Object get(Class<?> c, Object o, String name) {
		try {
			Field f = c.getDeclaredField(name);
			f.setAccessible(true);
			return f.get(o);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** The heads a turntable draws (as it draws them: name and unread count). */
	static List<?> points(View turntable) {
		// Drawing into an offscreen bitmap of the view's size runs its draw code before mPoints is
		// read. Width and height must be positive or createBitmap throws, so the view must be laid
		// out; the tests that use this run with a tall h1200dp screen.
		turntable.draw(new Canvas(Bitmap.createBitmap(turntable.getWidth(), turntable.getHeight(), Bitmap.Config.ARGB_8888)));
		Class<?> c = turntable.getClass();
		// Walks up to TurnplateView because mPoints is declared there and get sees only declared
		// fields; a view not derived from it would run out of superclasses and throw a
		// NullPointerException.
		while (!c.getSimpleName().equals("TurnplateView")) {
			c = c.getSuperclass();
		}
		return (List<?>) get(c, turntable, "mPoints");
	}

	static List<String> heads(View turntable) {
		List<String> l = new ArrayList<>();
		for (Object p : points(turntable)) {
			// A head's text is its name, plus a space and the unread count when noReadCount is
			// neither null nor empty: Bob with 2 gives "Bob 2", Eve with none gives "Eve".
			Object n = get(p.getClass(), p, "noReadCount");
			l.add(get(p.getClass(), p, "name") + (n == null || "".equals(n) ? "" : " " + n));
		}
		// Sorting gives a fixed order, so tests can compare the list with a literal string.
		Collections.sort(l);
		return l;
	}

	/** Taps the head with that text. */
	static void tap(View turntable, String head) {
		Object p = points(turntable).get(heads(turntable).indexOf(head));
		// The touch goes to the head's own x and y fields; a DOWN at time 0 and an UP 50 ms later
		// at the same point form a tap.
		float x = (Float) get(p.getClass(), p, "x"), y = (Float) get(p.getClass(), p, "y");
		turntable.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		turntable.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	static String names(ListView list) {
		// Texts of each row's NAME view, in list toString form, e.g. "[Bob, Cat]".
		return texts(list, NAME).toString();
	}

	static void click(ListView list, int position) {
		// The row view is built from the adapter with no convertView, so rows off screen can be
		// clicked too; position is passed as both position and id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	/** The chat screen: its title and lines. */
	static String shown(Activity chat) {
		View root = chat.getWindow().getDecorView();
		ListAdapter a = find(root, ListView.class).getAdapter();
		// Starts with the text of whatever TextView find returns from the decor view, then appends
		// each adapter item's string after a "|". For example, title Bob and one line give
		// "Bob|<id>: hello Bob".
		StringBuilder s = new StringBuilder(find(root, TextView.class).getText());
		for (int i = 0; i < a.getCount(); i++) {
			s.append("|").append(a.getItem(i));
		}
		return s.toString();
	}

	static void say(Activity chat, String text) {
		View root = chat.getWindow().getDecorView();
		// Types into the EditText and clicks the Button that find returns from the decor view,
		// which sends the line.
		find(root, EditText.class).setText(text);
		find(root, Button.class).performClick();
	}

	/** Opens the screen's search dialog, types and searches; returns the dialog. */
	static Dialog search(Activity a, int button, String text) {
		// The click must open a dialog, because the latest shown dialog is the one searched next.
		click(a, button);
		return search(ShadowDialog.getLatestDialog(), text);
	}

	static Dialog search(Dialog d, String text) {
		((EditText) d.findViewById(R.id.item_activity_friend_search_etSearch)).setText(text);
		d.findViewById(R.id.item_activity_friend_search_btnSearch).performClick();
		return d;
	}

	static ListView results(Dialog d) {
		return d.findViewById(R.id.item_activity_friend_search_tran);
	}

	@Test
	@Config(qualifiers = "h1200dp")
	public void recentChatsWithUnreadCounts() throws Exception {
		// Two friends (Bob, Cat), one pending request from Dan, one fan (Eve), a group Trip with
		// Bob, and four messages: two direct from Bob, one in Trip, one from an organisation
		// account.
		int me = me("Mia"), bob = user("Bob"), dan = user("Dan"), eve = user("Eve");
		befriend(me, bob);
		befriend(me, user("Cat"));
		api("friend/list/" + dan + "/addFriend?friendUserId=" + me);
		fan(eve, me);
		String hx = group(me, "Trip", bob + "");
		send(bob, me, "hi", me);
		send(bob, me, "there?", me);
		send(bob, hx, "train at 9", me);
		send("9002org", me, "new phones!", me);
		// first=3 is the value these tests use to open the friends tab; its three turntables hold
		// recent chats, fans and organisations.
		MainFragment2 main = start(MainFragment2.class, new Intent().putExtra("userId", me).putExtra("first", 3));
		View chats = main.findViewById(R.id.friends_list), fans = main.findViewById(R.id.friends_list1), orgs = main.findViewById(R.id.friends_list2);
		// Waits until every part has loaded: two chat heads, one organisation head, one fan head
		// and a friend count of 2 (Bob and Cat).
		waitFor("recent chats", () -> heads(chats).size() == 2 && heads(orgs).size() == 1 && heads(fans).size() == 1
				&& "2".equals(text(main, R.id.friends_friend_count)));
		// Bob 2 counts his two unread direct messages and Trip 1 the one group message.
		assertEquals("[Bob 2, Trip 1]", heads(chats).toString());
		assertEquals("[星辰科技 1]", heads(orgs).toString());
		assertEquals("[Eve]", heads(fans).toString());
		assertEquals("1", text(main, R.id.fancier_friend_count));
		// Dan's pending request is the one item behind the news count.
		assertEquals("1", text(main, R.id.friends_news_count));
		// a message arriving now is counted at once
		send(bob, me, "hello?", me);
		waitFor("the new message", () -> heads(chats).contains("Bob 3"));
		// a head opens its chat, a fan his profile
		tap(chats, "Bob 3");
		Intent chat = started(main, ChatActivity.class);
		assertEquals(bob + "/Bob", chat.getStringExtra("userId") + "/" + chat.getStringExtra("name"));
		tap(chats, "Trip 1");
		chat = started(main);
		// The chat type and group id are joined into one string: the group constant followed by
		// the group id hx.
		assertEquals(ChatActivity.CHATTYPE_GROUP + hx, chat.getIntExtra("chatType", 0) + chat.getStringExtra("groupId"));
		tap(orgs, "星辰科技 1");
		assertEquals("9002org", started(main).getStringExtra("userId"));
		tap(fans, "Eve");
		assertEquals(eve, started(main, PassBallotFirActivity.class).getIntExtra("friendId", 0));
		click(main, R.id.friends_friend);
		started(main, MyFriendActivity.class);
		// from the "new friend" notification (first=3, mRecCont=1) the friends list opens by itself
		MainFragment2 m = start(MainFragment2.class, new Intent().putExtra("userId", me).putExtra("first", 3).putExtra("mRecCont", 1));
		waitFor("the friends list", () -> shadowOf(m).peekNextStartedActivity() != null);
		Intent list = started(m, MyFriendActivity.class);
		// The friends list opens with friendShip 2 and MtoNew 1.
		assertEquals("2 1", list.getIntExtra("friendShip", 0) + " " + list.getIntExtra("MtoNew", 0));
	}

	/** The last message of my conversation with that account or group. */
	static String last(String with) {
		// Reads the last message of the signed-in account's local conversation with that id and
		// casts its body to text, so the conversation must exist, hold a message, and end with a
		// text one.
		return ((TextMessageBody) EMChatManager.getInstance().getConversation(with).getLastMessage().getBody()).getMessage();
	}

	@Test
	@Config(qualifiers = "h1200dp")
	public void chatWithFriendGroupAndOrganisation() throws Exception {
		int me = me("Mia"), bob = user("Bob"), cat = user("Cat");
		befriend(me, bob);
		String hx = group(me, "Trip", bob + "", cat + "");
		send("9002org", me, "new phones!", me);
		// a friend's row of my friends
		MyFriendActivity list = start(MyFriendActivity.class, new Intent().putExtra("userId", me).putExtra("friendShip", 2));
		ListView rows = list.findViewById(R.id.ballot_friend_myfriend_listView);
		waitFor("the friends", () -> texts(rows, NAME).size() == 1);
		// Position 3 is Bob's row, because the friends list puts three header rows (requests,
		// contacts, groups) before the friends.
		click(rows, 3);
		// The intent that the list launched is used to start the real chat screen.
		ChatActivity chat = start(ChatActivity.class, started(list, ChatActivity.class));
		say(chat, "hello Bob");
		// A sent line shows as the sender's id, a colon and the text.
		assertEquals("Bob|" + me + ": hello Bob", shown(chat));
		// the group's row of my groups
		GroupActivity g = start(GroupActivity.class, null);
		ListView groups = g.findViewById(R.id.GroupActivity_listView);
		waitFor("my groups", () -> groups.getAdapter() != null && groups.getAdapter().getCount() == 1);
		click(groups, 0);
		chat = start(ChatActivity.class, started(g, ChatActivity.class));
		say(chat, "train at 9");
		// the enterprise's head of the friends tab
		MainFragment2 main = start(MainFragment2.class, new Intent().putExtra("userId", me).putExtra("first", 3));
		View orgs = main.findViewById(R.id.friends_list2);
		waitFor("the enterprise", () -> heads(orgs).size() == 1);
		tap(orgs, "星辰科技 1");
		chat = start(ChatActivity.class, started(main, ChatActivity.class));
		say(chat, "next ballot?");
		// Each recipient is signed in to chat in turn to read his side. Bob's conversation is
		// keyed by my id, Cat's by the group id, and the organisation's by my id.
		chat(bob);
		assertEquals("hello Bob", last(me + ""));
		chat(cat);
		assertEquals("train at 9", last(hx));
		chat("9002org");
		assertEquals("next ballot?", last(me + ""));
	}

	@Test
	public void friendsAtoZWithSideBarAndFilter() throws Exception {
		int me = me("Mia"), zoe = user("Zoe");
		befriend(me, zoe);
		for (String n : new String[] { "amy", "Bob", "张三", "9lives", "Ben" }) {
			befriend(me, user(n));
		}
		api("friend/list/" + user("Dan") + "/addFriend?friendUserId=" + me);
		MyFriendActivity list = start(MyFriendActivity.class, new Intent().putExtra("userId", me).putExtra("friendShip", 2).putExtra("MtoNew", 0));
		ListView rows = list.findViewById(R.id.ballot_friend_myfriend_listView);
		// Loading is done when six friend names show and a header row shows 1, Dan's pending
		// request.
		waitFor("the friends", () -> texts(rows, NAME).size() == 6 && texts(rows, R.id.first_right_img).contains("1"));
		assertEquals("[amy, Bob, Ben, Zoe, 张三, 9lives]", names(rows));
		// Only the first row of each letter shows its letter, so six friends give four letters. 张三
		// falls under Z by pinyin, and the digit-led 9lives falls under #.
		assertEquals("[A, B, Z, #]", texts(rows, R.id.item_activity_ballot_content_catalog).toString());
		assertEquals("[邀请的好友, 通讯录好友, 群组]", texts(rows, R.id.first_text).toString());
		// the side bar: "Z" is shown big and its friends come into view
		View bar = list.findViewById(R.id.ballot_friend_myfriend_sidrbar);
		// A touch at 25.5/27 of the bar's height falls in slot 25 (counting from 0) of 27, which
		// is Z if the bar lists A to Z and then #.
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, bar.getHeight() * 25.5f / 27, 0));
		assertEquals("Z", text(list, R.id.ballot_friend_myfriend_dialog));
		// Zoe, the first Z friend, sits at position 6 (three header rows, then amy, Bob, Ben), so
		// the list must scroll past 3 but not past 6.
		waitFor("the scroll", () -> rows.getFirstVisiblePosition() > 3);
		assertTrue(rows.getFirstVisiblePosition() <= 3 + 3);
		// the filter: by name or pinyin
		click(list, R.id.layout_search);
		assertEquals(View.VISIBLE, list.findViewById(R.id.layout_editTEXT).getVisibility());
		// zh matches only 张三, through the pinyin of the name.
		type(list, R.id.layout_editTEXT, "zh");
		assertEquals("[张三]", names(rows));
		type(list, R.id.layout_editTEXT, "B");
		assertEquals("[Bob, Ben]", names(rows));
		// Clicking search again turns the filter off and all six friends return.
		click(list, R.id.layout_search);
		assertEquals(6, texts(rows, NAME).size());
		// a friend opens the chat; the header rows open requests, contacts, groups
		click(rows, 3 + 3);
		Intent chat = started(list, ChatActivity.class);
		assertEquals(zoe + "/Zoe", chat.getStringExtra("userId") + "/" + chat.getStringExtra("name"));
		click(rows, 0);
		Intent next = started(list, ArgeenFriendActivity.class);
		assertEquals(me + "/2", next.getIntExtra("userId", 0) + "/" + next.getIntExtra("friendShip", 0));
		click(rows, 1);
		started(list, AddFriendsActivity.class);
		click(rows, 2);
		started(list, GroupActivity.class);
		click(list, R.id.layout_btn_back);
		// Back leaves a result intent carrying refresh=1.
		assertEquals(1, shadowOf(list).getResultIntent().getIntExtra("refresh", 0));
	}

	@Test
	public void acceptFriendAndFanRequests() throws Exception {
		int me = me("Mia"), dan = user("Dan"), eve = user("Eve"), fay = user("Fay");
		api("friend/list/" + dan + "/addFriend?friendUserId=" + me);
		api("friend/list/" + me + "/addFriend?friendUserId=" + eve);
		MyFriendActivity list = start(MyFriendActivity.class, new Intent().putExtra("userId", me).putExtra("friendShip", 2).putExtra("MtoNew", 0));
		ListView friends = list.findViewById(R.id.ballot_friend_myfriend_listView);
		// Three header texts mean the list has loaded.
		waitFor("the friends list", () -> texts(friends, R.id.first_text).size() == 3);
		click(friends, 0);
		Intent asked = started(list, ArgeenFriendActivity.class);
		ArgeenFriendActivity a = start(ArgeenFriendActivity.class, asked);
		assertEquals("新的朋友", text(a, R.id.layout_title));
		ListView rows = a.findViewById(R.id.activity_ballot_argeen_lsitView);
		int asker = R.id.item_ballot_nakefriend_text, answer = R.id.item_ballot_nakefriend_argeen;
		waitFor("the requests", () -> texts(rows, asker).size() == 2);
		// The row order is not assumed: d is Dan's row and 1 - d is the other of the two.
		int d = texts(rows, asker).indexOf("Dan");
		assertEquals("同意", texts(rows, answer).get(d));
		assertEquals("等待对方同意", texts(rows, answer).get(1 - d));
		// A request waiting on the other side cannot be answered, so its button is disabled.
		assertFalse(row(rows, 1 - d).findViewById(answer).isEnabled());
		row(rows, d).findViewById(answer).performClick();
		toasted("添加成功");
		// Accepting drops Dan's row, leaving only Eve's request.
		assertEquals("[Eve]", texts(rows, asker).toString());
		assertTrue(api("friend/list/" + me + "/all").contains("\"Dan\""));
		click(a, R.id.layout_btn_back);
		// Robolectric does not deliver activity results by itself, so the request screen's result
		// is handed to the list by hand; after that the list shows Dan.
		shadowOf(list).receiveResult(asked, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
		waitFor("Dan among the friends", () -> names(friends).equals("[Dan]"));
		// new fans ("新的票友")
		fan(fay, me);
		// friendShip 1 opens the fans version of the same screen, with a different title.
		a = start(ArgeenFriendActivity.class, new Intent().putExtra("friendShip", 1).putExtra("userId", me));
		assertEquals("新的票友", text(a, R.id.layout_title));
		ListView fans = a.findViewById(R.id.activity_ballot_argeen_lsitView);
		waitFor("the fans", () -> texts(fans, asker).size() == 1);
		// Answering the only fan empties the list and adds Fay to my friends on the backend.
		row(fans, 0).findViewById(answer).performClick();
		waitFor("the answer", () -> texts(fans, asker).isEmpty());
		assertTrue(api("friend/list/" + me + "/all").contains("\"Fay\""));
		// the older new-fans screen lists a new fan too
		fan(user("Gil"), me);
		MyFriNewFriActivity older = start(MyFriNewFriActivity.class, new Intent().putExtra("userId", me));
		ListView olderRows = older.findViewById(R.id.activity_ballot_argeen_lsitView);
		waitFor("the fans on the older screen", () -> texts(olderRows, asker).contains("Gil"));
	}

	@Test
	public void inviteContactsBySms() throws Exception {
		int me = me("Mia");
		String ann = newPhone();
		newUser(ann, "pw", "Ann");
		// the device's address book, as Robolectric's contacts provider gives it
		RoboCursor book = new RoboCursor();
		book.setColumnNames(Arrays.asList(Phone.DISPLAY_NAME, Phone.NUMBER));
		book.setResults(new Object[][] { { "Zhou", "139 1234 5678" }, { "Ann", ann }, { "李四", "+86 137-0000-0001" } });
		// Any query of Phone.CONTENT_URI through the app's resolver now returns this cursor.
		shadowOf(app().getContentResolver()).setCursor(Phone.CONTENT_URI, book);
		// Starting the friends tab sends the address book to the backend; the test waits until the
		// backend lists Zhou.
		start(MainFragment2.class, new Intent().putExtra("userId", me).putExtra("first", 3));
		waitFor("the address book upload", () -> api("phoneNumList/list/" + me + "/new").contains("Zhou"));
		MyFriendActivity friends = start(MyFriendActivity.class, new Intent().putExtra("userId", me).putExtra("friendShip", 2));
		// Row 1 is the contacts header row.
		click((ListView) friends.findViewById(R.id.ballot_friend_myfriend_listView), 1);
		AddFriendsActivity contacts = follow(friends, AddFriendsActivity.class);
		assertEquals("通讯录好友", text(contacts, R.id.Group_title_g));
		ListView rows = contacts.findViewById(R.id.Group_listView);
		waitFor("the contacts", () -> texts(rows, NAME).size() == 3);
		assertEquals("[Ann, 李四, Zhou]", names(rows));
		click(contacts, R.id.Group_search);
		// li matches 李四 through pinyin.
		type(contacts, R.id.Group_ClearEditText, "li");
		assertEquals("[李四]", names(rows));
		// Row 0 is the only row left after the filter, so this invites 李四.
		row(rows, 0).findViewById(R.id.addContact).performClick();
		toasted("邀请成功");
		// the search of all users is one tap away
		click(contacts, R.id.Group_setting);
		started(contacts, addFriendAdd.class);
	}

	@Test
	public void searchAllUsersAndOpenAProfile() throws Exception {
		// Four users share the Xq prefix. Ken blacklists me and Kai becomes my fan, so the search
		// must leave out Ken and still show Kai.
		int me = me("Mia"), kim = user("XqKim"), kit = user("XqKit"), ken = user("XqKen"), kai = user("XqKai");
		api("account/" + ken + "/settings/black?blackIdList=[" + me + "]");
		fan(kai, me);
		addFriendAdd find = start(addFriendAdd.class, null);
		click(find, R.id.item_activity_friend_search_btnSearch);
		toasted("搜索内容不能为空！");
		type(find, R.id.item_activity_friend_search_etSearch, "Xq");
		click(find, R.id.item_activity_friend_search_btnSearch);
		ListView found = find.findViewById(R.id.item_activity_friend_search_tran);
		// Three rows: every Xq user except Ken, who blacklisted me.
		waitFor("the users", () -> texts(found, FOUND).size() == 3);
		assertEquals("[XqKim, XqKit, XqKai]", texts(found, FOUND).toString());
		click(found, 1);
		assertEquals(kit, started(find, PassBallotFirActivity.class).getIntExtra("friendId", 0));
		// the search fields of the friends tab and the friends list search all users too
		MainFragment2 main = start(MainFragment2.class, new Intent().putExtra("userId", me).putExtra("first", 3));
		// The friends tab's filter button opens the same user-search dialog.
		ListView tab = results(search(main, R.id.head_imageview_square_filtrate, "XqKim"));
		waitFor("the users", () -> texts(tab, FOUND).size() == 1);
		click(tab, 0);
		assertEquals(kim, started(main).getIntExtra("friendId", 0));
		MyFriendActivity friends = start(MyFriendActivity.class, new Intent().putExtra("userId", me).putExtra("friendShip", 2));
		// After the refused empty search, the same dialog is searched again.
		Dialog d = search(friends, R.id.layout_filtrate, "");
		toasted("搜索内容不能为空！");
		ListView list = results(search(d, "XqKit"));
		waitFor("the users", () -> texts(list, FOUND).size() == 1);
		click(list, 0);
		assertEquals(kit, started(friends).getIntExtra("friendId", 0));
		// Choosing a result closes the dialog.
		assertFalse(d.isShowing());
	}

	static PassBallotFirActivity profile(int friendId) throws Exception {
		// The profile counts as loaded once the user name is filled in; callers rely on that
		// before reading other fields.
		PassBallotFirActivity p = start(PassBallotFirActivity.class, new Intent().putExtra("friendId", friendId));
		waitFor("the profile", () -> text(p, R.id.ballot_friend_pass_username).length() > 0);
		return p;
	}

	@Test
	public void profileAddAcceptAndChat() throws Exception {
		int me = me("Mia"), bob = user("Bob"), dan = user("Dan");
		api("friend/list/" + dan + "/addFriend?friendUserId=" + me);
		// Gives Bob address and trade ids, which the profile shows as region and career.
		api("user/" + bob + "?addressId=3301&tradeId=1");
		PassBallotFirActivity p = profile(bob);
		int button = R.id.ballot_friend_pass_requestToOther;
		assertEquals("个人资料 Bob 浙江 杭州 IT/互联网 邀请成为好友", text(p, R.id.ballot_friend_head_text) + " " + text(p, R.id.ballot_friend_pass_username) + " "
				+ text(p, R.id.ballot_friend_pass_addressContent) + " " + text(p, R.id.ballot_friend_pass_career_name) + " " + text(p, button));
		// A non-friend's phone number is blank.
		assertEquals("", text(p, R.id.ballot_friend_pass_phoneNum));
		click(p, button);
		toasted("等待对方同意");
		// After sending a request, the profile leads to the main screen.
		started(p, MainFragment2.class);
		// The request is stored as a pending application on Bob's side.
		assertTrue(api("friend/list/" + bob + "/apply?friendship=2").contains("\"Mia\""));
		// Dan asked me: accept, then chat
		p = profile(dan);
		// Because Dan asked me, the button offers to accept instead of inviting.
		assertEquals("通过成为好友", text(p, button));
		click(p, button);
		toasted("添加成功");
		assertEquals("和TA聊天", text(p, button));
		click(p, button);
		Intent chat = started(p, ChatActivity.class);
		assertEquals(dan + "/Dan", chat.getStringExtra("userId") + "/" + chat.getStringExtra("name"));
		// Bob accepted me: his phone shows, and the chat is offered
		api("friend/list/" + bob + "/agree?friendUserId=" + me);
		p = profile(bob);
		assertEquals("手机 和TA聊天", text(p, R.id.ballot_friend_pass_phone) + " " + text(p, button));
		// Once we are friends the phone number shows; the check looks only at its first digits.
		assertTrue(text(p, R.id.ballot_friend_pass_phoneNum).startsWith("1380"));
		click(p, button);
		assertEquals(bob + "", started(p).getStringExtra("userId"));
	}

	static void menu(Activity a, int item, String toast) throws Exception {
		// Opens the settings dialog and clicks one item in it; when toast is non-null, that toast
		// must then appear.
		click(a, R.id.ballot_friend_head_setting);
		ShadowDialog.getLatestDialog().findViewById(item).performClick();
		if (toast != null) {
			toasted(toast);
		}
	}

	@Test
	public void deleteBlacklistShieldAndHideFrom() throws Exception {
		int me = me("Mia"), bob = user("Bob"), cat = user("Cat");
		befriend(me, bob);
		befriend(me, cat);
		PassBallotFirActivity p = profile(bob);
		// Blacklist, shield and hide each confirm with their own toast.
		menu(p, R.id.cusdialog_ballot_setting_badFir, "添加成功");
		menu(p, R.id.cusdialog_ballot_setting_gone, "屏蔽成功");
		menu(p, R.id.cusdialog_ballot_setting_invisiable, "隐藏成功");
		// Each action puts Bob on its own settings list on the backend.
		for (String list : new String[] { "black", "shield", "visible" }) {
			assertTrue(list, api("account/" + me + "/settings/" + list + "/list").contains("\"Bob\""));
		}
		// delete: asked first, "cancel" keeps him
		MyFriendActivity list = start(MyFriendActivity.class, new Intent().putExtra("userId", me).putExtra("friendShip", 2));
		ListView rows = list.findViewById(R.id.ballot_friend_myfriend_listView);
		waitFor("the friends", () -> texts(rows, NAME).size() == 2);
		// The first delete is cancelled in the confirm dialog and the second is confirmed.
		menu(p, R.id.cusdialog_ballot_setting_delete, null);
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.delect_cancel).performClick();
		menu(p, R.id.cusdialog_ballot_setting_delete, null);
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.delect_ok).performClick();
		// Confirming finishes the profile, and the friends list already open drops Bob without
		// being restarted.
		waitFor("the delete", p::isFinishing);
		assertEquals("[Cat]", names(rows));
		assertFalse(api("friend/list/" + me + "/all").contains("\"Bob\""));
		// the dynamics page has the same menu
		DynmicFriendActivity dyn = start(DynmicFriendActivity.class, new Intent().putExtra("flag", 2).putExtra("friendId", cat)
				.putExtra("friendship", 2).putExtra("userId", me).putExtra("mPosition", "Cat"));
		// On the dynamics page, hide gives no toast here, so the test polls the backend instead.
		menu(dyn, R.id.cusdialog_ballot_setting_invisiable, null);
		waitFor("the hiding", () -> api("account/" + me + "/settings/visible/list").contains("\"Cat\""));
		// No confirm click is made here before the page finishes and returns to the friends list.
		menu(dyn, R.id.cusdialog_ballot_setting_delete, null);
		waitFor("the delete", dyn::isFinishing);
		started(dyn, MyFriendActivity.class);
		assertEquals("[]", names(rows));
		assertFalse(api("friend/list/" + me + "/all").contains("\"Cat\""));
	}

	@Test
	public void ballotsAndActivitiesOfAUserOrAnOrganisation() throws Exception {
		int me = me("Mia"), bob = user("Bob");
		befriend(me, bob);
		PassBallotFirActivity p = profile(bob);
		// With no ballots, the profile shows its no-ballot view.
		assertEquals(View.VISIBLE, p.findViewById(R.id.ballot_friend_pass_noBallot).getVisibility());
		int first = fan(me, bob), second = fan(me, bob);
		// A fresh profile is started because the first one loaded before the ballots existed.
		PassBallotFirActivity p2 = profile(bob);
		waitFor("his latest ballot", () -> text(p2, R.id.ballot_friend_pass_content).length() > 0);
		assertEquals("Tea or coffee?", text(p2, R.id.ballot_friend_pass_content));
		click(p2, R.id.ballot_friend_pass_searchAll);
		DynmicFriendActivity dyn = follow(p2, DynmicFriendActivity.class);
		assertEquals("个人动态", text(dyn, R.id.ballot_friend_head_text));
		ListView rows = dyn.findViewById(R.id.ballot_dycmic_friendlist_listView);
		waitFor("his ballots", () -> texts(rows, R.id.item_fragment_tongs_textView_content).size() == 2);
		// Row 0 is not a ballot. Row 1 is the second (newest) ballot and row 2 the first, so
		// ballots follow newest first after one leading row.
		click(rows, 1);
		Intent ballot = started(dyn, SquareContentNewActivity.class);
		// voteId travels as a string extra and userId as an int.
		assertEquals(second + " " + me, ballot.getStringExtra("voteId") + " " + ballot.getIntExtra("userId", 0));
		click(rows, 2);
		assertEquals(first + "", started(dyn).getStringExtra("voteId"));
		// an organisation's, from its page
		OrgDetailsActivity org = start(OrgDetailsActivity.class, new Intent().putExtra("orgId", star()).putExtra("userId", me));
		waitFor("the page", () -> text(org, R.id.ballot_org_friend_name).length() > 0);
		click(org, R.id.ballot_org_friend_searchAll);
		dyn = follow(org, DynmicFriendActivity.class);
		assertEquals("企业号动态", text(dyn, R.id.ballot_friend_head_text));
		// An organisation's dynamics page hides the settings menu.
		assertEquals(View.GONE, dyn.findViewById(R.id.ballot_friend_head_setting).getVisibility());
		ListView orgRows = dyn.findViewById(R.id.ballot_dycmic_friendlist_listView);
		JSONArray votes = orgVotes(star());
		waitFor("its ballots", () -> texts(orgRows, R.id.item_fragment_tongs_textView_content).size() == votes.length());
		// voteStyle 1, 2 or 3 picks the screen a ballot row should open.
		Class<?>[] screens = { null, OrgDigitalNewActivity.class, OrgContentNewActivity.class, OrgDetailActivity.class };
		for (int i = 0; i < votes.length(); i++) {
			assertEquals(votes.getJSONObject(i).getString("voteTitle"), texts(orgRows, R.id.item_fragment_tongs_textView_content).get(i));
			// Rows sit one after their ballot's index because of the leading row.
			click(orgRows, i + 1);
			started(dyn, screens[votes.getJSONObject(i).getInt("voteStyle")]);
		}
	}

	@Test
	public void fansFilteredAndSearched() throws Exception {
		int me = me("Mia"), ida = user("Ida");
		for (String n : new String[] { "Yan", "Abe", "王五" }) {
			fan(user(n), me);
		}
		fan(ida, me);
		befriend(me, user("Pal"));
		// friendShip 1 lists fans only; Pal is a friend, not a fan.
		BallotFriendActivity fans = start(BallotFriendActivity.class, new Intent().putExtra("BtoNew", 0).putExtra("friendShip", 1).putExtra("userId", me));
		ListView rows = fans.findViewById(R.id.ballot_friend_friend_list_listView);
		waitFor("the fans", () -> texts(rows, NAME).size() == 4);
		// Sorted by letter, with 王五 under W by pinyin.
		assertEquals("[Abe, Ida, 王五, Yan]", names(rows));
		// a letter of the side bar goes to its first fan
		View bar = fans.findViewById(R.id.ballot_friend_friend_list_sidrbar);
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, bar.getHeight() * 8.5f / 27, 0));
		// A layout pass applies the pending selection before it is read.
		rows.layout(rows.getLeft(), rows.getTop(), rows.getRight(), rows.getBottom());
		assertEquals(1, rows.getSelectedItemPosition());
		click(fans, R.id.layout_search);
		type(fans, R.id.layout_editTEXT, "wang");
		assertEquals("[王五]", names(rows));
		click(fans, R.id.layout_search);
		click(rows, 1);
		Intent p = started(fans, PassBallotFirActivity.class);
		// friendShip 1 tells the profile that Ida is a fan.
		assertEquals(ida + "/1", p.getIntExtra("friendId", 0) + "/" + p.getIntExtra("friendShip", 0));
		// the fan's profile deletes the fan
		PassBallotFirActivity fan = start(PassBallotFirActivity.class, p);
		waitFor("the fan's profile", () -> text(fan, R.id.ballot_friend_pass_username).length() > 0);
		menu(fan, R.id.cusdialog_ballot_setting_delete, null);
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.delect_ok).performClick();
		waitFor("the fan deleted", fan::isFinishing);
		// Deleting Ida on her profile updates the fans list that is already open.
		assertEquals("[Abe, 王五, Yan]", names(rows));
		assertFalse(api("friend/list/" + me + "/all?friendship=1").contains("\"Ida\""));
		// a long press takes a fan off the list shown
		rows.getOnItemLongClickListener().onItemLongClick(rows, row(rows, 0), 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.cusdialog_ballot_friend_delete).performClick();
		assertEquals("[王五, Yan]", names(rows));
		// the search: among fans only
		Dialog d = search(fans, R.id.layout_filtrate, "Pal");
		ListView found = results(d);
		waitFor("the search", () -> found.getAdapter() != null);
		assertEquals(0, found.getAdapter().getCount());
		search(d, "Y");
		waitFor("the fans found", () -> texts(found, FOUND).size() == 1);
		assertEquals("[Yan]", texts(found, FOUND).toString());
		click(found, 0);
		// A found fan's profile is opened with friendShip 1.
		assertEquals(1, started(fans).getIntExtra("friendShip", 0));
	}

	@Test
	public void followedOrganisationsAndSearchOfAll() throws Exception {
		int me = me("Mia");
		CompanyActivity orgs = start(CompanyActivity.class, new Intent().putExtra("userId", me).putExtra("friendShip", 3));
		assertEquals("企业号", text(orgs, R.id.layout_title));
		ListView rows = orgs.findViewById(R.id.ballot_friend_company_listView);
		waitFor("the list", () -> rows.getAdapter() != null);
		// No organisation is followed at first.
		assertEquals("[]", names(rows));
		Dialog d = search(orgs, R.id.layout_filtrate, "");
		toasted("搜索内容不能为空！");
		ListView found = results(search(d, "科技"));
		waitFor("the organisations found", () -> texts(found, FOUND).size() == 1);
		assertEquals("[星辰科技]", texts(found, FOUND).toString());
		click(found, 0);
		assertFalse(d.isShowing());
		int star = started(orgs, OrgDetailsActivity.class).getIntExtra("orgId", 0);
		// Follows every organisation the backend lists; the followed list then holds two.
		JSONArray all = new JSONObject(api("org/like/all")).getJSONObject("data").getJSONArray("list");
		for (int i = 0; i < all.length(); i++) {
			api("org/fans?userId=" + me + "&orgId=" + all.getJSONObject(i).getInt("id"));
		}
		CompanyActivity followed = start(CompanyActivity.class, new Intent().putExtra("userId", me).putExtra("friendShip", 3));
		ListView list = followed.findViewById(R.id.ballot_friend_company_listView);
		waitFor("the followed", () -> texts(list, NAME).size() == 2);
		assertEquals("[豆豆官方, 星辰科技]", names(list));
		click(followed, R.id.layout_search);
		// xing matches the pinyin of one organisation's name.
		type(followed, R.id.layout_editTEXT, "xing");
		assertEquals("[星辰科技]", names(list));
		click(list, 0);
		assertEquals(star, started(followed).getIntExtra("orgId", 0));
	}

	@Test
	public void organisationPageFollowAndUnfollow() throws Exception {
		int me = me("Mia"), star = star();
		CompanyActivity orgs = start(CompanyActivity.class, new Intent().putExtra("userId", me).putExtra("friendShip", 3));
		ListView rows = orgs.findViewById(R.id.ballot_friend_company_listView);
		waitFor("the list", () -> rows.getAdapter() != null);
		// The same intent opens the page twice, before and after the follow.
		Intent intent = new Intent().putExtra("orgId", star).putExtra("friendShip", 3).putExtra("userId", me).putExtra("sponsorType", 2);
		OrgDetailsActivity page = start(OrgDetailsActivity.class, intent);
		waitFor("the page", () -> text(page, R.id.ballot_org_friend_name).length() > 0);
		int button = R.id.ballot_friend_attention_companyNum;
		// One string holds title, name, career, the first of its ballots' titles and the follow
		// label.
		assertEquals("企业号详情 星辰科技 一家做智能手机的企业。 " + orgVotes(star).getJSONObject(0).getString("voteTitle") + " 关注该企业号",
				text(page, R.id.ballot_friend_head_text) + " "
				+ text(page, R.id.ballot_org_friend_name) + " " + text(page, R.id.ballot_org_friend_career_name) + " "
				+ text(page, R.id.ballot_org_friend_content) + " " + text(page, button));
		click(page, button);
		// Following finishes the page, and the open list shows the organisation at once.
		waitFor("the follow", page::isFinishing);
		assertTrue(api("org/like/" + me).contains("星辰科技"));
		assertEquals("[星辰科技]", names(rows));
		OrgDetailsActivity again = start(OrgDetailsActivity.class, intent);
		waitFor("the page", () -> "取消当前关注".equals(text(again, button)));
		click(again, button);
		waitFor("the unfollow", again::isFinishing);
		assertFalse(api("org/like/" + me).contains("星辰科技"));
		assertEquals("[]", names(rows));
		// the official account: no follow button
		OrgDetailsActivity official = start(OrgDetailsActivity.class, new Intent().putExtra("orgId", 1));
		waitFor("the page", () -> text(official, R.id.ballot_org_friend_name).length() > 0);
		assertEquals("官方详情 豆豆官方", text(official, R.id.ballot_friend_head_text) + " " + text(official, R.id.ballot_org_friend_name));
		assertEquals(View.GONE, official.findViewById(button).getVisibility());
	}
}
