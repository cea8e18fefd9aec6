/*
 * Creates test data through the server's vote endpoints and reads screens by walking view trees
 * and list adapters. Each create helper builds a query string with api and enc and returns the new
 * id from the JSON field data. The detail helpers work as a chain: detail builds the intent the
 * square would send, and open starts the screen with it, then waits until the list's head view
 * shows the expected text. Lists are read through their adapters rather than their laid-out
 * children, so rows covers every item and header, including those off screen.
 */
package cn.talsato.tp;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.json.JSONObject;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** Helpers of the square, ballot and activity tests: setup through the server, reading and clicking screens. */
public abstract class SquareBase extends JobTest {
	static int data(String answer) throws Exception {
		// getInt throws when data is missing or not a number, so a create that the server rejects
		// fails the test here and not later.
		return new JSONObject(answer).getInt("data");
	}

	/** A text ballot as LaunchTextActivity publishes it; more: extra parameters (&answer=, &type=…). */
	static int ballot(int user, String title, String more, String... options) throws Exception {
		JSONObject o = new JSONObject();
		// Options are keyed by letter in the order given. For example, options "x", "y" become
		// {"A":"x","B":"y"}.
		for (int i = 0; i < options.length; i++) {
			o.put(String.valueOf((char) ('A' + i)), options[i]);
		}
		long now = System.currentTimeMillis();
		// The ballot opens now and closes one DAY later. type=0 is added only when more carries no
		// type= of its own, so a caller that passes &type=1 sends a single type.
		return data(api("vote/custom/word?userId=" + user + "&topic=" + enc(title) + "&options=" + enc(o.toString()) + "&publishDate=" + now + "&endDate="
				+ (now + DAY) + "&reward=0&isAnonymous=false" + (more.contains("type=") ? "" : "&type=0") + more));
	}

	static int numeric(int user, String title, int min, int max) throws Exception {
		long now = System.currentTimeMillis();
		// A numeric ballot with the range min to max, open for one DAY, with an empty answer
		// parameter.
		return data(api("vote/custom/numeric?userId=" + user + "&topic=" + enc(title) + "&minValue=" + min + "&maxValue=" + max + "&publishDate=" + now
				+ "&endDate=" + (now + DAY) + "&reward=0&type=0&isAnonymous=false&answer="));
	}

	/** An activity as LaunchPtrtyActivity publishes it. */
	static int activity(int user, String title, String address, long end) throws Exception {
		long now = System.currentTimeMillis();
		// end is only the vote's closing time. The activity itself runs from now to one DAY later,
		// and its content is the title followed by "!".
		return data(api("vote/createCustomeActivity?userId=" + user + "&topic=" + enc(title) + "&publishDate=" + now + "&endDate=" + end
				+ "&isAnonymous=true&eachNumber=0&participantNum=0&feeType=2&actType=0&actStartTime=" + now + "&actEndTime=" + (now + DAY)
				+ "&actAddress=" + enc(address) + "&content=" + enc(title + "!")));
	}

	/** The seeded organisation ballot of the given list (offical / org). */
	static int orgBallot(String list) throws Exception {
		// Takes the first entry of data.list. An empty list makes getJSONObject(0) throw, so the
		// server must have seeded that list.
		return new JSONObject(api("vote/list/" + list)).getJSONObject("data").getJSONArray("list").getJSONObject(0).getInt("voteId");
	}

	static Intent detail(int vote, int me) {
		// The vote id is put as text (vote + "") and the user id as an int. Readers of this intent
		// must therefore use the matching getters, as the tests do with getStringExtra("voteId").
		return new Intent().putExtra("voteId", vote + "").putExtra("userId", me).putExtra("style", 0);
	}

	/** Opens a detail screen as the square does; returns it once its head shows the text. */
	static <T extends Activity> T open(Class<T> cls, int vote, int me, String shows) throws Exception {
		T a = start(cls, detail(vote, me));
		// head builds a fresh head view from the adapter on every check, so the condition sees
		// data that arrived after the screen started.
		waitFor(shows, () -> text(head(list(a))).contains(shows));
		return a;
	}

	/** The list of a detail screen (comments under the head view). */
	static ListView list(Activity a) {
		// getRefreshableView unwraps the plain ListView held inside the pull-to-refresh container.
		return find(root(a), PullToRefreshListView.class).getRefreshableView();
	}

	static String toast() {
		// Robolectric returns null here when no toast has been shown since its state was last
		// reset.
		return ShadowToast.getTextOfLatestToast();
	}

	static View root(Activity a) {
		return a.getWindow().getDecorView();
	}

	/**
	 * Walks depth-first with the parent before its children, and children in index order. The same
	 * out list is filled and returned, so a caller can pass a new list and use the result
	 * directly.
	 */
	static List<View> all(View v, Predicate<View> p, List<View> out) {
		if (p.test(v)) {
			out.add(v);
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			all(((ViewGroup) v).getChildAt(i), p, out);
		}
		return out;
	}

	static void click(View v, String s) {
		label(v, s).performClick();
	}

	/** A list's rows (headers included) as the user reads them. */
	static List<String> rows(ListView lv) {
		// A missing adapter gives an empty list, not an error.
		ListAdapter a = lv.getAdapter();
		List<String> l = new ArrayList<>();
		for (int i = 0; a != null && i < a.getCount(); i++) {
			// Each row is a fresh view from getView with no view to recycle. Rows that are
			// scrolled off screen are therefore read too, and the list's own children stay
			// untouched.
			l.add(text(a.getView(i, null, lv)).trim());
		}
		return l;
	}

	/** The activity started next by the given one, once it has started one. */
	static Intent waitStarted(Activity a) throws Exception {
		// The one-element array lets the lambda keep the intent it polled. Robolectric's
		// getNextStartedActivity removes the intent it returns, so the result cannot be asked for
		// a second time.
		Intent[] i = new Intent[1];
		waitFor(a.getClass().getSimpleName() + " to start a screen", () -> (i[0] = Shadows.shadowOf(a).getNextStartedActivity()) != null);
		return i[0];
	}

	/** The last list header (the detail screens' head view). */
	static View head(ListView lv) {
		// Headers take the first adapter positions, so position getHeaderViewsCount() - 1 is the
		// last header.
		return lv.getAdapter().getView(lv.getHeaderViewsCount() - 1, null, lv);
	}
}
