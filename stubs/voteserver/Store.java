// Stands for the app's REST server "VoteServer" (not to be had): its state and the answer to every path the app calls.
package voteserver;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

final class Store {
	/** Latest verification code per phone, for the run to read. */
	static final Map<String, String> CODES = new ConcurrentHashMap<>();
	/** The bundled region tree (assets/city.txt): province id:name; city id:name,… | next province. */
	static final String REGIONS = "11:北京;1101:东城区,1102:西城区,1105:朝阳区,1108:海淀区|31:上海;3101:黄浦区,3104:徐汇区,3115:浦东新区"
			+ "|33:浙江;3301:杭州,3302:宁波,3303:温州|44:广东;4401:广州,4403:深圳,4404:珠海,4406:佛山|51:四川;5101:成都,5107:绵阳,5111:乐山";
	/** The bundled trade list (assets/trade.txt). */
	static final String TRADES = "1:IT/互联网,2:金融,3:教育,4:医疗,5:制造业,6:服务业,7:政府/事业单位,8:学生,9:其他";
	static final String[] KINDS = { "orgormine", "orgormine/comment", "partake/comment", "publish/comment", "publish/response",
			"publish/over", "overActivity", "mineActivity" };
	static final byte[] PNG = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

	interface H {
		Object h(Q q) throws Exception;
	}

	/** One request: method, path segments after /VoteServer/, parameters of query and form merged (raw and decoded). */
	static final class Q {
		String method, auth, host, fileName;
		String[] seg;
		byte[] file;
		final Map<String, String> p = new HashMap<>(), raw = new HashMap<>();

		String s(String k) {
			String v = p.get(k);
			return v == null ? "" : v.trim();
		}

		boolean has(String k) {
			return !s(k).isEmpty();
		}

		int i(String k, int d) {
			try {
				return Integer.parseInt(s(k));
			} catch (NumberFormatException e) {
				return d;
			}
		}

		long l(String k, long d) {
			try {
				return Long.parseLong(s(k));
			} catch (NumberFormatException e) {
				return d;
			}
		}

		int seg(int n) {
			try {
				return Integer.parseInt(seg[n]);
			} catch (NumberFormatException e) {
				throw new Fail(4000, "编号有误：" + seg[n]);
			}
		}

		List<String> list(String k) {
			List<String> l = new ArrayList<>();
			for (String t : s(k).replaceAll("[\\[\\]\"' ]", "").split(",")) {
				if (!t.isEmpty()) l.add(t);
			}
			return l;
		}

		List<Integer> ids(String k) {
			List<Integer> l = new ArrayList<>();
			for (String t : list(k)) {
				try {
					l.add(Integer.parseInt(t));
				} catch (NumberFormatException e) {
					// not an id
				}
			}
			return l;
		}
	}

	static final class Resp {
		final int http;
		final String type;
		final byte[] body;

		Resp(int http, String type, byte[] body) {
			this.http = http;
			this.type = type;
			this.body = body;
		}
	}

	static final class Fail extends RuntimeException {
		final int code;

		Fail(int code, String msg) {
			super(msg);
			this.code = code;
		}
	}

	static final class Env {
		final int code;
		final String msg;
		final Object data;
		final Map<String, Object> extra = new LinkedHashMap<>();

		Env(int code, String msg, Object data) {
			this.code = code;
			this.msg = msg;
			this.data = data;
		}
	}

	static final class User {
		int id, sex = 1, source, peas, isRemind = 1, isRing = 1, isVibration = 1, notDisturb = 3, fontSet = 1;
		String loginName, password, tel = "", uid = "", nick = "", birthday = "", addressId = "", tradeId = "", currentAddress = "",
				education = "", head = "null";
		Double lat, lng;
		final List<String> tags = new ArrayList<>();
		final Map<String, Integer> privacy = new LinkedHashMap<>();
		/** the accounts bound in the settings: qqNO, wechatNo, sinaMicroblogNo */
		final Map<String, String> bound = new HashMap<>();
		final Set<Integer> black = new LinkedHashSet<>(), shield = new LinkedHashSet<>(), visible = new LinkedHashSet<>(),
				newFans = new LinkedHashSet<>();
		final Set<String> days = new HashSet<>(), awarded = new HashSet<>();
	}

	static final class Org {
		int id, managerId, sponsor;
		String name, loginName, portrait, description;
		final Set<Integer> fans = new LinkedHashSet<>();
	}

	static final class Group {
		int id, owner;
		String name, description, huanxinId, tradeId;
		final Set<Integer> members = new LinkedHashSet<>();
	}

	static final class Opt {
		int id;
		String code, content, media = "null";
	}

	static final class Rec {
		int user, choice;
	}

	static final class Photo {
		int id, user;
		String path;
		long time;
		final Set<Integer> likes = new HashSet<>();
	}

	static final class Vote {
		int id, creator, style, type, sponsor, reward, each, limit, frozen, feeType, actType, min, max, shares;
		Org org;
		String title = "", content = "", answer = "", address = "", detail = "", award = "";
		long publish, end, actStart, actEnd;
		boolean anon, candy, settled, deleted;
		final List<Opt> opts = new ArrayList<>();
		final List<String> media = new ArrayList<>();
		final Set<Integer> to = new LinkedHashSet<>(), favs = new LinkedHashSet<>(), sharers = new HashSet<>();
		final List<Rec> recs = new ArrayList<>();
		final List<Integer> joined = new ArrayList<>();
		final List<Photo> photos = new ArrayList<>();
	}

	static final class Comment {
		int id, vote, user, parent;
		String msg;
		long time;
	}

	static final class Entry {
		int id, user, type, change, count, other, org;
		long time;
		boolean read;
	}

	static final class Gift {
		int id, applier, benefactor, count, state = 1;
		String message;
		long apply, verify;
		boolean read;
	}

	static final class Rem {
		int id, user, topic, from, parent, type;
		String kind;
		long time;
		boolean read;
	}

	private final File dir;
	private final SecureRandom random = new SecureRandom();
	private final List<Object[]> routes = new ArrayList<>();
	private int seq = 1000;
	private final Map<Integer, User> users = new LinkedHashMap<>();
	private final Map<Integer, Org> orgs = new LinkedHashMap<>();
	private final Map<Integer, Group> groups = new LinkedHashMap<>();
	private final Map<Integer, Vote> votes = new LinkedHashMap<>();
	private final Map<Integer, Comment> comments = new LinkedHashMap<>();
	private final List<Entry> ledger = new ArrayList<>(), rebates = new ArrayList<>();
	private final List<Gift> gifts = new ArrayList<>();
	private final List<Rem> rems = new ArrayList<>();
	/** Feedback (userId, content) and reports of ballots (userId, topicId, content) as they came. */
	private final List<Map<String, Object>> feedback = new ArrayList<>(), reports = new ArrayList<>();
	/** Friend pairs and ballot-friend (票友) pairs, keyed by smaller id * 2^32 + larger id. */
	private final Set<Long> friends = new HashSet<>(), fans = new HashSet<>();
	/** Pending friend requests: from * 2^32 + to. */
	private final Set<Long> requests = new LinkedHashSet<>();
	private final Map<Integer, List<Map<String, Object>>> contacts = new HashMap<>();
	private final Map<String, String> verified = new HashMap<>();
	private final Map<String, File> files = new HashMap<>();
	private final Map<String, String> regionNames = new HashMap<>(), tradeNames = new HashMap<>();
	private int versionCode = 1;
	private String versionName = "1.0";

	Store(File dir) {
		this.dir = dir;
		for (String prov : REGIONS.split("\\|")) {
			String[] pc = prov.split(";");
			String[] p = pc[0].split(":");
			regionNames.put(p[0], p[1]);
			for (String c : pc[1].split(",")) {
				String[] ci = c.split(":");
				regionNames.put(ci[0], p[1] + " " + ci[1]);
			}
		}
		for (String t : TRADES.split(",")) {
			tradeNames.put(t.split(":")[0], t.split(":")[1]);
		}
		seed();
		routesUser();
		routesAccount();
		routesFriends();
		routesVotes();
		routesPages();
		routes.sort(Comparator.comparingInt(r -> String.join("/", (String[]) r[0]).replaceAll("[^*]", "").length()));
	}

	/** The two organisations (an official account and an enterprise) with one ballot each: the app cannot create them. */
	private void seed() {
		String[][] o = { { "豆豆官方", "doudou", "3", "豆豆投票的官方账号，发布平台活动与公告。" }, { "星辰科技", "xingchen", "2", "一家做智能手机的企业。" } };
		for (int k = 0; k < o.length; k++) {
			Org g = new Org();
			g.id = k == 0 ? 1 : ++seq; // the app takes organisation 1 for the official account
			g.name = o[k][0];
			g.loginName = o[k][1];
			g.sponsor = Integer.parseInt(o[k][2]);
			g.description = o[k][3];
			g.portrait = "seed/org" + g.id + ".png";
			g.managerId = 9001 + k;
			orgs.put(g.id, g);
			Vote v = new Vote();
			v.id = ++seq;
			v.org = g;
			v.sponsor = g.sponsor;
			v.style = 2;
			v.each = 5;
			v.publish = now();
			v.end = now() + 30L * 86400000;
			v.title = k == 0 ? "你最喜欢哪个季节？" : "选新手机时你最看重什么？";
			v.content = v.title;
			if (k == 1) {
				v.detail = "参与投票即得5个豆豆。";
				v.award = "每位参与者获得5个豆豆。";
			}
			String[] ops = k == 0 ? new String[] { "春", "夏", "秋", "冬" } : new String[] { "外观", "续航", "价格" };
			for (int j = 0; j < ops.length; j++) {
				Opt op = new Opt();
				op.id = ++seq;
				op.code = String.valueOf((char) ('A' + j));
				op.content = ops[j];
				v.opts.add(op);
			}
			votes.put(v.id, v);
		}
		// the enterprise also has a numeric ballot and an activity, so that the organisation's screens of both kinds open
		Org ent = orgs.values().stream().filter(g -> g.sponsor == 2).findFirst().get();
		for (int style = 1; style <= 3; style += 2) {
			Vote v = new Vote();
			v.id = ++seq;
			v.org = ent;
			v.sponsor = v.org.sponsor;
			v.style = style;
			v.each = style == 1 ? 5 : 0; // the activity is free: an organisation has no account to pay into
			v.publish = now();
			v.end = now() + 30L * 86400000;
			v.title = v.content = style == 1 ? "你给我们的新手机打几分？" : "新品体验日";
			v.min = 1;
			v.max = 10;
			v.actStart = v.end - 86400000;
			v.actEnd = v.end;
			v.address = "星辰科技展厅";
			votes.put(v.id, v);
		}
	}

	synchronized void publish(int code, String name) {
		versionCode = code;
		versionName = name;
	}

	// ---------------------------------------------------------------- dispatch

	private void r(String pattern, H h) {
		routes.add(new Object[] { ("service/rest/" + pattern).split("/"), h });
	}

	private void web(String pattern, H h) {
		routes.add(new Object[] { pattern.split("/"), h });
	}

	synchronized Resp handle(Q q) {
		settle();
		for (Object[] r : routes) {
			String[] p = (String[]) r[0];
			if (p.length != q.seg.length) continue;
			boolean m = true;
			for (int k = 0; k < p.length && m; k++) {
				m = p[k].equals("*") || p[k].equalsIgnoreCase(q.seg[k]);
			}
			if (!m) continue;
			Object res;
			try {
				res = ((H) r[1]).h(q);
			} catch (Fail f) {
				res = err(f.code, f.getMessage());
			} catch (Exception e) {
				e.printStackTrace();
				Env env = err(5000, String.valueOf(e));
				return new Resp(500, "application/json;charset=UTF-8", json(env));
			}
			if (res instanceof Resp) return (Resp) res;
			return new Resp(200, "application/json;charset=UTF-8", json(res instanceof Env ? (Env) res : ok(res)));
		}
		return new Resp(404, "application/json;charset=UTF-8", json(err(4040, "no such path: " + String.join("/", q.seg))));
	}

	private static byte[] json(Env e) {
		Map<String, Object> m = o("status", o("code", e.code, "status", e.code, "message", e.msg, "hasMoreInfo", false, "moreInfomation", ""),
				"data", e.data);
		m.putAll(e.extra);
		return Json.write(m).getBytes(StandardCharsets.UTF_8);
	}

	static Map<String, Object> o(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int k = 0; k < kv.length; k += 2) {
			m.put((String) kv[k], kv[k + 1]);
		}
		return m;
	}

	static Env ok(Object data) {
		return new Env(2000, "ok", data);
	}

	static Env err(int code, String msg) {
		return new Env(code, msg, null);
	}

	static long now() {
		return System.currentTimeMillis();
	}

	/** Paging: everything when pageSize is missing or covers the list (whatever pageNo says), else the asked page. */
	static Map<String, Object> page(Q q, List<?> all) {
		int total = all.size(), size = q.i("pageSize", 0), no = Math.max(1, q.i("pageNo", 1));
		List<?> sub = all;
		if (size <= 0 || size >= total) {
			size = Math.max(size, total);
			no = 1;
		} else {
			int from = (no - 1) * size;
			sub = from >= total ? Collections.emptyList() : all.subList(from, Math.min(total, from + size));
		}
		int pages = size == 0 ? 0 : (total + size - 1) / size;
		return o("pagger", o("pageSize", size, "totalPage", pages, "pageNo", no, "prePage", Math.max(1, no - 1), "startIndex", (no - 1) * size,
				"totalRec", total), "list", new ArrayList<>(sub));
	}

	private static long pair(int a, int b) {
		return ((long) Math.min(a, b) << 32) | Math.max(a, b);
	}

	private static long dir(int from, int to) {
		return ((long) from << 32) | (to & 0xffffffffL);
	}

	private User user(int id) {
		User u = users.get(id);
		if (u == null) throw new Fail(4000, "指定用户不存在");
		return u;
	}

	/** The caller: the userId parameter, else the account of the Authorization header; null when neither names one. */
	private User me(Q q) {
		User u = users.get(q.i("userId", -1));
		return u != null ? u : authUser(q);
	}

	private User mustMe(Q q) {
		User u = me(q);
		if (u == null) throw new Fail(4000, "指定用户不存在");
		return u;
	}

	private User authUser(Q q) {
		String[] np = basic(q.auth);
		return np == null ? null : find(np[0], np[1]);
	}

	static String[] basic(String auth) {
		if (auth == null || !auth.regionMatches(true, 0, "Basic ", 0, 6)) return null;
		try {
			String t = new String(Base64.getMimeDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8);
			int c = t.indexOf(':');
			return c < 0 ? null : new String[] { t.substring(0, c), t.substring(c + 1) };
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	private User find(String name, String password) {
		for (User u : users.values()) {
			if ((name.equals(u.loginName) || !u.tel.isEmpty() && name.equals(u.tel)) && (password == null || password.equals(u.password))) {
				return u;
			}
		}
		return null;
	}

	private User byTel(String tel) {
		for (User u : users.values()) {
			if (!tel.isEmpty() && hasTel(u, tel)) return u;
		}
		return null;
	}

	private static boolean hasTel(User u, String tel) {
		return tel.equals(u.tel) || u.source == 0 && tel.equals(u.loginName);
	}

	private Vote vote(int id) {
		Vote v = votes.get(id);
		if (v == null || v.deleted) throw new Fail(6000, "根据当前条件无法找到对应记录");
		return v;
	}

	private Vote vote(Q q, int seg) {
		return vote(q.seg(seg));
	}

	// ---------------------------------------------------------------- users, codes, profile, wallet

	private void routesUser() {
		r("user/token", this::login);
		r("user/register", this::register);
		r("user/saveVerification", q -> sendCode(q, "reg"));
		r("user/saveVerificationPassword", q -> sendCode(q, "reset"));
		r("user/saveVerificationModify", q -> sendCode(q, "modify"));
		r("user/getVerification", q -> checkCode(q, "reg"));
		r("user/getVerificationPassword", q -> checkCode(q, "reset"));
		r("user/getVerificationModify", q -> checkCode(q, "modify"));
		r("user/saveUserPassword", q -> {
			String tel = q.s("tel");
			User u = byTel(tel);
			if (u == null) return err(4000, "您的手机号未注册过");
			if (!"reset".equals(verified.remove(tel))) return err(6000, "请先验证手机号");
			u.password = q.s("password");
			return ok(null);
		});
		r("user/getCurrentVersion", q -> ok(o("appType", q.i("appType", 1), "versionCode", versionCode, "versionName", versionName, "downloadUrl",
				"http://" + q.host + "/VoteServer/download/doudou_" + versionCode + ".apk", "description", "")));
		r("user/*/media", q -> {
			User u = user(q.seg(3));
			u.head = save(q);
			award(u, 5);
			return ok(Collections.singletonList(u.head));
		});
		r("user/*/summary", q -> ok(uj(user(q.seg(3)))));
		r("user/*/detail", q -> ok(uj(user(q.seg(3)))));
		r("user/*", q -> {
			User u = user(q.seg(3));
			if (q.has("nickName")) u.nick = q.s("nickName");
			if (q.has("sex")) u.sex = q.i("sex", u.sex);
			profile(u, q, "addressId");
			return ok(uj(u));
		});
		r("user/addCustomeTag", q -> {
			User u = mustMe(q);
			String t = q.s("tagName").replace(" ", "");
			if (!t.isEmpty() && !u.tags.contains(t)) u.tags.add(t);
			return ok(u.tags);
		});
		r("user/deleteCustomeTag", q -> {
			User u = mustMe(q);
			u.tags.remove(q.s("tagName").replace(" ", ""));
			return ok(u.tags);
		});
		r("user/*/peasinout", q -> ok(unread(ledger, q.seg(3))));
		r("user/*/orgfans", q -> ok(unread(rebates, q.seg(3))));
		r("user/*/present", q -> {
			List<Integer> l = new ArrayList<>();
			for (Gift g : gifts) {
				if (g.benefactor == q.seg(3) && !g.read) l.add(g.id);
			}
			return ok(l);
		});
		r("user/updatePeasDetail", q -> ok(markRead(ledger, q)));
		r("user/updateOrgPeasUser", q -> ok(markRead(rebates, q)));
		r("user/updatePresent", q -> {
			int n = 0;
			for (Gift g : gifts) {
				if (q.ids("ids").contains(g.id) && !g.read) {
					g.read = true;
					n++;
				}
			}
			return ok(n);
		});
		r("user/*/detail/peas/custom", q -> entries(q, ledger));
		r("user/*/detail/peas/org", q -> entries(q, rebates));
		r("user/*/detail/peas/present/custom", this::gifts);
		r("user/*/allMessageNum", q -> {
			User u = user(q.seg(3));
			int asks = 0;
			for (Gift g : gifts) {
				if (g.benefactor == u.id && !g.read) asks++;
			}
			Map<String, Object> m = o("peasNum", unread(ledger, u.id).size(), "peasPresentNum", asks, "orgFansNum", unread(rebates, u.id).size());
			String[] keys = { "remindNum", "replyNum", "unvoteCommentNum", "voteCount", "otherNum", "overNum", "overActivityNum", "mineActivityNum" };
			for (int k = 0; k < KINDS.length; k++) {
				m.put(keys[k], remList(u, KINDS[k]).size());
			}
			return ok(m);
		});
		r("duiba/index", q -> ok("http://" + q.host + "/VoteServer/duiba/mall.html?uid=" + q.s("userId") + "&credits=" + q.s("credits")));
	}

	private Object login(Q q) {
		String name = q.s("loginName"), pass = q.p.get("password");
		String[] np = basic(q.auth);
		if (np != null && (name.isEmpty() || name.equals(np[0]))) {
			name = np[0];
			pass = np[1];
		} else if (np != null) {
			pass = null;
		}
		if (name.isEmpty() || pass == null) {
			return new Resp(401, "text/plain;charset=UTF-8", "401 Unauthorized".getBytes(StandardCharsets.UTF_8));
		}
		User u = find(name, null);
		if (u == null) return err(4000, "指定用户不存在");
		if (!pass.equals(u.password)) return err(4001, "用户密码错误");
		u.days.add(String.valueOf(now() / 86400000));
		return ok(uj(u));
	}

	private Object register(Q q) {
		int source = q.i("source", 0);
		if (source != 0) {
			String uid = q.s("uid");
			for (User u : users.values()) {
				if (u.source == source && u.uid.equals(uid)) return ok(uj(u));
			}
			if (uid.isEmpty()) return err(6000, "注册失败,根据当前条件无法找到对应记录");
			User u = newUser(q, uid, uid);
			u.source = source;
			u.uid = uid;
			return ok(uj(u));
		}
		String tel = q.s("tel");
		if (byTel(tel) != null) return err(6001, "您已注册过！");
		if (!"reg".equals(verified.get(tel))) return err(6000, "注册失败,根据当前条件无法找到对应记录");
		verified.remove(tel);
		User u = newUser(q, tel, q.s("password"));
		u.tel = tel;
		return ok(uj(u));
	}

	private User newUser(Q q, String login, String password) {
		User u = new User();
		u.id = ++seq;
		u.loginName = login;
		u.password = password;
		u.nick = q.has("nickName") ? q.s("nickName") : login;
		u.sex = q.i("sex", 1);
		for (String k : new String[] { "isPushByTel", "isSearchByTel", "isPushByQq", "isSearchByQq", "isPushByWeChat", "isSearchByWeChat" }) {
			u.privacy.put(k, 1);
		}
		users.put(u.id, u);
		u.days.add(String.valueOf(now() / 86400000));
		u.peas = 200;
		entry(ledger, u, 1, 0, 200, 0, 0);
		profile(u, q, "homeplaceId");
		return u;
	}

	private Object sendCode(Q q, String purpose) {
		String tel = purpose.equals("modify") ? q.s("newtel") : q.s("tel");
		User owner = byTel(tel);
		if (!tel.matches("\\d{5,20}")) return new Env(2000, "手机号有误", 3);
		if (purpose.equals("reset") && owner == null) return new Env(4000, "您的手机号未注册过", 0);
		if (!purpose.equals("reset") && owner != null) return new Env(2000, "手机号已注册", 2);
		String code = String.format("%06d", random.nextInt(1000000));
		CODES.put(tel, code);
		System.err.println("voteserver: verification code for " + tel + " (" + purpose + "): " + code);
		return ok(1);
	}

	private Object checkCode(Q q, String purpose) {
		String tel = purpose.equals("modify") ? q.s("newtel") : q.s("tel");
		String code = CODES.get(tel);
		if (code == null || !code.equals(q.s("num"))) return new Env(6000, "验证失败", 0);
		CODES.remove(tel);
		if (purpose.equals("modify")) {
			User u = mustMe(q);
			if (byTel(tel) != null) return new Env(6001, "手机号已注册", 2);
			u.tel = tel;
		} else {
			verified.put(tel, purpose);
		}
		return ok(1);
	}

	/** The profile fields a request sends (the home city under the name given), each set and awarded. */
	private void profile(User u, Q q, String address) {
		if (q.has("birthday")) set(u, 6, q.s("birthday"));
		if (q.has(address)) set(u, 2, q.s(address));
		if (q.has("tradeId")) set(u, 3, q.s("tradeId"));
		if (q.has("currentAddress")) set(u, 4, q.s("currentAddress"));
		if (q.has("education")) set(u, 7, q.s("education"));
	}

	private void set(User u, int field, String value) {
		switch (field) {
		case 6: u.birthday = value; break;
		case 2: u.addressId = value; break;
		case 3: u.tradeId = value; break;
		case 4: u.currentAddress = value; break;
		default: u.education = value;
		}
		award(u, field);
	}

	/** Profile completion: 5 doudou the first time a field is filled (ledger type 5, changeType = the field). */
	private void award(User u, int field) {
		if (u.awarded.add(String.valueOf(field))) {
			u.peas += 5;
			entry(ledger, u, 5, field, 5, 0, 0);
		}
	}

	private String integrity(User u) {
		String[] f = { u.nick, u.birthday, u.addressId, u.tradeId, u.currentAddress, u.education, "null".equals(u.head) ? "" : u.head };
		int n = 1;
		for (String s : f) {
			if (!s.isEmpty()) n++;
		}
		return String.valueOf(Math.round(n * 100.0 / (f.length + 1)) / 100.0);
	}

	private int published(User u) {
		int n = 0;
		for (Vote v : votes.values()) {
			if (v.creator == u.id && !v.deleted) n++;
		}
		return n;
	}

	private List<Integer> related(Set<Long> pairs, int id) {
		List<Integer> l = new ArrayList<>();
		for (User u : users.values()) {
			if (u.id != id && pairs.contains(pair(id, u.id))) l.add(u.id);
		}
		return l;
	}

	/** A user, with every field the login, summary, detail and benefactor parsers read. */
	private Map<String, Object> uj(User u) {
		int vc = published(u), fc = related(fans, u.id).size(), days = u.days.size();
		String addr = regionNames.getOrDefault(u.addressId, ""), trade = tradeNames.getOrDefault(u.tradeId, ""), integ = integrity(u);
		return o("userId", u.id, "userName", u.loginName, "loginName", u.loginName, "nickName", u.nick, "headPortrait", u.head,
				"userImgPath", u.head, "sex", u.sex, "birthday", u.birthday.isEmpty() ? null : u.birthday, "addressId", u.addressId, "addressName", addr, "tradeId", u.tradeId,
				"tradeName", trade, "tadeName", trade, "currentAddress", u.currentAddress, "education", u.education, "tagNames", u.tags,
				"integrity", integ, "activedays", days, "activeDays", days, "votecount", vc, "voteCount", vc, "votefriendcount", fc,
				"voteFriendCount", fc, "peascount", u.peas, "peasCount", u.peas);
	}

	private Entry entry(List<Entry> list, User u, int type, int change, int count, int other, int org) {
		Entry e = new Entry();
		e.id = ++seq;
		e.user = u.id;
		e.type = type;
		e.change = change;
		e.count = count;
		e.other = other;
		e.org = org;
		e.time = now();
		list.add(e);
		return e;
	}

	private static List<Integer> unread(List<Entry> list, int user) {
		List<Integer> l = new ArrayList<>();
		for (Entry e : list) {
			if (e.user == user && !e.read) l.add(e.id);
		}
		return l;
	}

	private static int markRead(List<Entry> list, Q q) {
		int n = 0;
		List<Integer> ids = q.ids("ids");
		for (Entry e : list) {
			if (ids.contains(e.id) && !e.read) {
				e.read = true;
				n++;
			}
		}
		return n;
	}

	private Object entries(Q q, List<Entry> list) {
		User u = user(q.seg(3));
		List<Object> l = new ArrayList<>();
		for (int k = list.size() - 1; k >= 0; k--) {
			Entry e = list.get(k);
			if (e.user != u.id) continue;
			User w = users.getOrDefault(e.other, u);
			Org g = orgs.get(e.org);
			l.add(o("id", e.id, "userId", String.valueOf(w.id), "nickName", w.nick, "headPhoto", w.head, "gotDate", e.time, "peasCount", e.count,
					"changeType", e.change, "type", e.type, "orgId", e.org, "orgName", g == null ? "" : g.name, "tradeType", e.change == 0 ? 1 : 2));
		}
		Env env = ok(page(q, l));
		env.extra.put("peasAmount", u.peas);
		return env;
	}

	/** Donation requests to me (list), my answer to one (recordId + state 2/3), or my request to friends (peaCount + friendUserId). */
	private Object gifts(Q q) {
		User u = user(q.seg(3));
		if (q.has("recordId")) {
			for (Gift g : gifts) {
				if (g.id != q.i("recordId", 0) || g.benefactor != u.id) continue;
				if (g.state != 1) return err(6001, "已处理过");
				int state = q.i("state", 3);
				if (state == 2) {
					if (u.peas < g.count) return err(6004, "豆豆不足");
					User a = user(g.applier);
					u.peas -= g.count;
					a.peas += g.count;
					entry(ledger, u, 3, 1, g.count, a.id, 0);
					entry(ledger, a, 3, 0, g.count, u.id, 0);
				}
				g.state = state == 2 ? 2 : 3;
				g.verify = now();
				g.read = true;
				return ok(null);
			}
			return err(6000, "根据当前条件无法找到对应记录");
		}
		if (q.has("peaCount")) {
			List<Integer> made = new ArrayList<>();
			for (int id : q.ids("friendUserId")) {
				Gift g = new Gift();
				g.id = ++seq;
				g.applier = u.id;
				g.benefactor = user(id).id;
				g.count = q.i("peaCount", 0);
				g.message = q.s("message");
				g.apply = now();
				gifts.add(g);
				made.add(g.id);
			}
			return made.isEmpty() ? err(6000, "请选择好友") : ok(made);
		}
		List<Object> l = new ArrayList<>();
		for (int k = gifts.size() - 1; k >= 0; k--) {
			Gift g = gifts.get(k);
			if (g.benefactor == u.id) {
				l.add(o("id", g.id, "state", g.state, "peaCount", g.count, "message", g.message, "applier", uj(user(g.applier)), "benefactor", uj(u),
						"isRead", g.read, "applyDate", g.apply, "verifyDate", g.verify));
			}
		}
		return ok(page(q, l));
	}

	// ---------------------------------------------------------------- account settings

	private void routesAccount() {
		r("account/*/settings/binding", q -> {
			User u = user(q.seg(3));
			if (q.p.containsKey("telephoneNo")) u.tel = q.s("telephoneNo");
			for (String k : new String[] { "qqNO", "wechatNo", "sinaMicroblogNo" }) {
				if (!q.s(k).isEmpty()) u.bound.put(k, q.s(k));
			}
			return ok(o("telephoneNo", u.tel, "qqNO", u.bound.getOrDefault("qqNO", u.source == 1 ? u.uid : ""), "userId", String.valueOf(u.id), "wechatNo",
					u.bound.getOrDefault("wechatNo", ""), "sinaMicroblogNo", u.bound.getOrDefault("sinaMicroblogNo", u.source == 2 ? u.uid : "")));
		});
		r("account/*/settings/password", q -> {
			User u = user(q.seg(3));
			if (!q.s("oldPassword").equals(u.password)) return err(4001, "原密码错误");
			u.password = q.s("newPassword");
			return ok(null);
		});
		r("account/*/settings/privacy", q -> {
			User u = user(q.seg(3));
			for (String k : u.privacy.keySet()) {
				if (q.has(k)) u.privacy.put(k, q.i(k, 1));
			}
			Map<String, Object> m = new LinkedHashMap<>(u.privacy);
			m.put("userId", String.valueOf(u.id));
			return ok(m);
		});
		r("account/*/settings/push", q -> {
			User u = user(q.seg(3));
			u.isRemind = q.i("isRemind", u.isRemind);
			u.isRing = q.i("isRing", u.isRing);
			u.isVibration = q.i("isVibration", u.isVibration);
			u.notDisturb = q.i("notDisturbStatus", u.notDisturb);
			u.fontSet = q.i("fontSet", u.fontSet);
			return ok(o("isRemind", u.isRemind, "isRing", u.isRing, "userId", String.valueOf(u.id), "isVibration", u.isVibration,
					"notDisturbStatus", u.notDisturb, "fontSet", u.fontSet));
		});
		r("account/settings/feedBack", q -> {
			feedback.add(o("userId", mustMe(q).id, "content", q.s("content")));
			return ok(null);
		});
		for (String kind : new String[] { "black", "shield", "visible" }) {
			r("account/*/settings/" + kind + "/list", q -> ok(page(q, people(mustMeOr(q), personList(user(q.seg(3)), kind)))));
			r("account/*/settings/" + kind, q -> {
				Set<Integer> set = personList(user(q.seg(3)), kind);
				List<Integer> ids = q.ids(kind + "IdList");
				if (q.method.equals("DELETE")) {
					set.removeAll(ids);
				} else {
					for (int id : ids) {
						set.add(user(id).id);
					}
				}
				return ok("1");
			});
		}
	}

	private User mustMeOr(Q q) {
		User u = me(q);
		return u != null ? u : user(q.seg(3));
	}

	private static Set<Integer> personList(User u, String kind) {
		return kind.equals("black") ? u.black : kind.equals("shield") ? u.shield : u.visible;
	}

	// ---------------------------------------------------------------- friends, contacts, orgs, groups, position

	private int relation(int a, int b) {
		return friends.contains(pair(a, b)) ? 2 : fans.contains(pair(a, b)) ? 1 : 0;
	}

	/** A person in a list, with every field the friend, user-list, member and black-list parsers read. */
	private Map<String, Object> fj(User me, User f, Object state) {
		String nick = f.nick.isEmpty() ? f.loginName : f.nick;
		char c = Character.toUpperCase(nick.charAt(0));
		return o("friendId", f.id, "userId", f.id, "id", f.id, "uid", f.id, "nickName", nick, "headPortrait", f.head, "state",
				state != null ? state : me == null ? 0 : relation(me.id, f.id), "isOnline", "0", "friendAlias", nick, "wordIndex",
				c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#", "sex", f.sex);
	}

	private List<Object> people(User me, Collection<Integer> ids) {
		List<Object> l = new ArrayList<>();
		for (int id : ids) {
			User f = users.get(id);
			if (f != null) l.add(fj(me, f, null));
		}
		return l;
	}

	private void makeFriends(int a, int b) {
		friends.add(pair(a, b));
		requests.remove(dir(a, b));
		requests.remove(dir(b, a));
	}

	private void fan(int a, int b) {
		if (a != b && users.containsKey(a) && users.containsKey(b) && fans.add(pair(a, b))) {
			users.get(a).newFans.add(b);
			users.get(b).newFans.add(a);
		}
	}

	private boolean matches(User u, String like) {
		return like.isEmpty() || u.nick.contains(like) || (hasTel(u, like) ? u.privacy.getOrDefault("isSearchByTel", 1) == 1 : like.equals(u.loginName));
	}

	private Map<String, Object> orgJson(Org g, User me) {
		int acts = 0, vs = 0;
		for (Vote v : votes.values()) {
			if (v.org == g && me != null && (v.style == 3 ? v.joined.contains(me.id) : voted(v, me.id))) {
				if (v.style == 3) acts++;
				else vs++;
			}
		}
		return o("id", g.id, "orgId", g.id, "name", g.name, "loginName", g.loginName, "portrait", g.portrait, "managerId", String.valueOf(g.managerId),
				"description", g.description, "fans", me != null && g.fans.contains(me.id), "actNum2Him", acts, "voteNum2Him", vs);
	}

	private Map<String, Object> groupJson(Group g) {
		return o("id", g.id, "groupId", g.id, "name", g.name, "groupName", g.name, "description", g.description, "huanxinId", g.huanxinId,
				"userId", g.owner, "tradeId", g.tradeId, "groupMemberSize", g.members.size());
	}

	private Group group(int id) {
		Group g = groups.get(id);
		if (g == null) throw new Fail(6000, "根据当前条件无法找到对应记录");
		return g;
	}

	private int sent(User from, User to, boolean activity) {
		int n = 0;
		for (Vote v : votes.values()) {
			if (!v.deleted && v.creator == from.id && v.to.contains(to.id) && (v.style == 3) == activity) n++;
		}
		return n;
	}

	private void routesFriends() {
		r("friend/list/*/*", q -> {
			User u = user(q.seg(4));
			int fs = q.i("friendship", 2);
			List<Integer> ids = related(fs == 1 ? fans : friends, u.id);
			switch (q.seg[5].toLowerCase()) {
			case "new": {
				int fresh = 0;
				if (fs == 1) {
					for (int id : u.newFans) {
						if (!friends.contains(pair(u.id, id))) fresh++;
					}
				} else {
					for (long r : requests) {
						if ((int) r == u.id) fresh++;
					}
				}
				Map<String, Object> d = page(q, people(u, ids));
				d.put("friendCount", ids.size());
				d.put("newFriendCount", fresh);
				return ok(d);
			}
			case "all":
				return ok(page(q, people(u, ids)));
			case "like": {
				List<Object> l = new ArrayList<>();
				for (int id : ids) {
					if (matches(users.get(id), q.s("likeString"))) l.add(fj(u, users.get(id), null));
				}
				return ok(page(q, l));
			}
			case "likeall": {
				List<Object> l = new ArrayList<>();
				for (User f : users.values()) {
					if (f != u && !q.s("likeString").isEmpty() && matches(f, q.s("likeString")) && !f.black.contains(u.id)) l.add(fj(u, f, null));
				}
				return ok(page(q, l));
			}
			case "apply": {
				List<Object> l = new ArrayList<>();
				if (fs == 1) {
					for (int id : u.newFans) {
						if (!friends.contains(pair(u.id, id))) l.add(fj(u, user(id), 3));
					}
					u.newFans.clear();
				} else {
					for (long r : requests) {
						if ((int) r == u.id) l.add(fj(u, user((int) (r >>> 32)), 3));
						else if ((int) (r >>> 32) == u.id) l.add(fj(u, user((int) r), 0));
					}
				}
				return ok(page(q, l));
			}
			case "agree": {
				User f = user(q.i("friendUserId", -1));
				if (!requests.contains(dir(f.id, u.id)) && !fans.contains(pair(u.id, f.id)) && relation(u.id, f.id) != 2) return ok(-1);
				makeFriends(u.id, f.id);
				return ok(1);
			}
			case "addfriend": {
				User f = user(q.i("friendUserId", -1));
				if (f == u || f.black.contains(u.id)) return ok(-1);
				if (requests.contains(dir(f.id, u.id))) makeFriends(u.id, f.id);
				else if (relation(u.id, f.id) != 2) requests.add(dir(u.id, f.id));
				return ok(1);
			}
			case "delfriend": {
				User f = user(q.i("friendUserId", -1));
				return ok(friends.remove(pair(u.id, f.id)) | fans.remove(pair(u.id, f.id)) ? "1" : "0");
			}
			case "chatfriend":
				return ok(page(q, people(u, q.ids("fans"))));
			case "getorgchatlist": {
				List<Object> l = new ArrayList<>();
				for (Org g : orgs.values()) {
					if (q.ids("fans").contains(g.managerId)) l.add(orgJson(g, u));
				}
				return ok(page(q, l));
			}
			case "canbeinvitedingrouplist": {
				Group g = group(q.i("groupId", -1));
				List<Integer> l = new ArrayList<>(related(friends, u.id));
				l.removeAll(g.members);
				return ok(page(q, people(u, l)));
			}
			default:
				throw new Fail(4040, "no such path");
			}
		});
		r("friend/*/friendship", q -> ok(relation(q.seg(3), user(q.i("friendUserId", -1)).id)));
		r("friend/*/frienddetail", q -> {
			User u = user(q.seg(3)), f = user(q.i("friendUserId", -1));
			int rel = relation(u.id, f.id) == 2 ? 2 : requests.contains(dir(f.id, u.id)) ? 1 : 0;
			Map<String, Object> m = uj(f);
			m.put("relation", rel);
			m.put("tel", rel == 2 ? f.tel : "");
			m.put("voteNum2Him", sent(u, f, false));
			m.put("voteNum2me", sent(f, u, false));
			m.put("actNum2Him", sent(u, f, true));
			m.put("actNum2me", sent(f, u, true));
			return ok(m);
		});
		r("friend/list/vote", q -> {
			User me = me(q), f = user(q.i("friendUserId", -1));
			List<Object> l = new ArrayList<>();
			for (Vote v : newest()) {
				if (v.creator == f.id && v.org == null && sees(me, v)) l.add(vj(v, me));
			}
			return ok(page(q, l));
		});
		r("phoneNumList/list/*/new", q -> ok(contacts.getOrDefault(q.seg(4), new ArrayList<>())));
		r("phoneNumList/upload", q -> {
			User u = mustMe(q);
			List<Map<String, Object>> l = new ArrayList<>();
			for (Object it : (List<?>) Json.parse(q.s("phoneNumList"))) {
				Map<?, ?> m = (Map<?, ?>) it;
				String num = String.valueOf(m.get("phoneNum")).replaceAll("\\D", "");
				if (num.isEmpty() || num.length() > 18) continue;
				User reg = byTel(num);
				l.add(o("userId", reg == null ? 0 : reg.id, "phoneNum", Long.parseLong(num), "phoneName", String.valueOf(m.get("phoneName"))));
			}
			contacts.put(u.id, l);
			return ok(l.size());
		});
		r("vote/sendMessageToPhone", q -> {
			for (String tel : q.list("phoneNumList")) {
				System.err.println("voteserver: SMS invitation from user " + q.s("userId") + " to " + tel);
			}
			return ok(null);
		});
		r("org/like/all", q -> {
			List<Object> l = new ArrayList<>();
			for (Org g : orgs.values()) {
				if (g.name.contains(q.s("likeValue"))) l.add(orgJson(g, me(q)));
			}
			return ok(page(q, l));
		});
		r("org/like/*", q -> {
			User u = user(q.seg(4));
			List<Object> l = new ArrayList<>();
			for (Org g : orgs.values()) {
				if (g.fans.contains(u.id)) l.add(orgJson(g, u));
			}
			return ok(page(q, l));
		});
		r("org/*/detail", q -> ok(orgJson(org(q.seg(3)), me(q))));
		r("org/*/vote/list", q -> {
			Org g = org(q.seg(3));
			List<Object> l = new ArrayList<>();
			for (Vote v : newest()) {
				if (v.org == g) l.add(vj(v, me(q)));
			}
			return ok(page(q, l));
		});
		r("org/fans", q -> {
			User u = mustMe(q);
			Org g = org(q.i("orgId", -1));
			if (q.method.equals("DELETE")) g.fans.remove(u.id);
			else g.fans.add(u.id);
			return ok(g.fans.contains(u.id));
		});
		r("group/list/*/mygroup", q -> {
			List<Object> l = new ArrayList<>();
			for (Group g : groups.values()) {
				if (g.members.contains(q.seg(4)) || g.owner == q.seg(4)) l.add(groupJson(g));
			}
			return ok(page(q, l));
		});
		r("group/list/*/myHuanxinGroup", q -> {
			List<Object> l = new ArrayList<>();
			for (Group g : groups.values()) {
				if (q.list("huanxinIds").contains(g.huanxinId)) l.add(groupJson(g));
			}
			return ok(page(q, l));
		});
		r("group/list/*/mymember", q -> ok(page(q, people(me(q), group(q.seg(4)).members))));
		r("group/*/create", q -> {
			User u = user(q.seg(3));
			Group g = new Group();
			g.id = ++seq;
			g.owner = u.id;
			g.name = q.s("groupName");
			g.description = q.s("description");
			g.huanxinId = q.s("huanxinId");
			g.tradeId = q.s("tradeId");
			g.members.add(u.id);
			groups.put(g.id, g);
			return ok(g.id);
		});
		r("group/*/adduser", q -> {
			Group g = group(q.seg(3));
			for (int id : q.ids("friendUserId")) {
				g.members.add(user(id).id);
			}
			return ok(g.members.size());
		});
		r("group/*/deluser", q -> {
			Group g = group(q.seg(3));
			g.members.removeAll(q.ids("friendUserId"));
			return ok(g.members.size());
		});
		r("group/*/del", q -> {
			Group g = group(q.i("groupId", -1));
			if (g.owner == q.seg(3)) groups.remove(g.id);
			else g.members.remove(q.seg(3));
			return ok(null);
		});
		r("group/*/update", q -> {
			Group g = group(q.i("groupId", -1));
			if (q.has("groupName")) g.name = q.s("groupName");
			if (q.p.containsKey("description")) g.description = q.s("description");
			return ok(groupJson(g));
		});
		r("postion/*/getAround", q -> {
			User u = user(q.seg(3));
			List<Object> l = new ArrayList<>();
			for (User f : users.values()) {
				if (f == u || f.lat == null || u.lat == null || q.has("sex") && q.i("sex", 0) != f.sex) continue;
				double d = distance(u, f);
				if (d <= q.i("distance", 10000)) {
					Map<String, Object> m = fj(u, f, null);
					m.put("friendship", relation(u.id, f.id));
					m.put("bithday", parseLong(f.birthday));
					m.put("distance", (int) d);
					l.add(m);
				}
			}
			return ok(page(q, l));
		});
		r("postion/*/upload", q -> {
			User u = user(q.seg(3));
			try {
				u.lat = Double.valueOf(q.s("latitude"));
				u.lng = Double.valueOf(q.s("longitude"));
			} catch (NumberFormatException e) {
				throw new Fail(6000, "位置有误");
			}
			return ok(null);
		});
	}

	private static long parseLong(String s) {
		try {
			return Long.parseLong(s);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static double distance(User a, User b) {
		double r = Math.PI / 180, dl = (b.lat - a.lat) * r, dn = (b.lng - a.lng) * r;
		double h = Math.sin(dl / 2) * Math.sin(dl / 2) + Math.cos(a.lat * r) * Math.cos(b.lat * r) * Math.sin(dn / 2) * Math.sin(dn / 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(h));
	}

	private Org org(int id) {
		Org g = orgs.get(id);
		if (g == null) throw new Fail(6000, "根据当前条件无法找到对应记录");
		return g;
	}

	// ---------------------------------------------------------------- ballots and activities

	private List<Vote> newest() {
		List<Vote> l = new ArrayList<>();
		for (Vote v : votes.values()) {
			if (!v.deleted) l.add(0, v);
		}
		return l;
	}

	private boolean voted(Vote v, int user) {
		for (Rec r : v.recs) {
			if (r.user == user) return true;
		}
		return v.joined.contains(user);
	}

	/** Whether the viewer may see the ballot in the square: public ones, his own, those sent to him; not from people he hides. */
	private boolean sees(User me, Vote v) {
		if (v.deleted) return false;
		if (v.org != null) return true;
		if (me == null) return v.type == 0 || v.type == 3;
		if (v.creator == me.id) return true;
		User c = users.get(v.creator);
		if (c.black.contains(me.id) || me.black.contains(c.id) || me.shield.contains(c.id)) return false;
		return v.type == 0 || v.type == 3 || v.to.contains(me.id);
	}

	private String creatorName(Vote v) {
		return v.org != null ? v.org.name : users.get(v.creator).nick;
	}

	private String creatorHead(Vote v) {
		return v.org != null ? v.org.portrait : users.get(v.creator).head;
	}

	private Map<String, Object> mj(String path) {
		int dot = path.lastIndexOf('.');
		return o("type", "1", "fullPath", path, "thumbPath", dot < 0 ? path : path.substring(0, dot) + "_thumb" + path.substring(dot), "isEnable", true);
	}

	private List<Object> options(Vote v) {
		List<Object> l = new ArrayList<>();
		if (v.style == 2) {
			for (Opt op : v.opts) {
				int n = 0;
				for (Rec r : v.recs) {
					if (r.choice == op.id) n++;
				}
				l.add(o("value", op.id, "code", op.code, "content", op.content, "mediaPath", op.media, "enable", true, "selectUserCount", n));
			}
		} else if (v.style == 1) {
			TreeMap<Integer, Integer> dist = new TreeMap<>();
			long sum = 0;
			for (Rec r : v.recs) {
				dist.merge(r.choice, 1, Integer::sum);
				sum += r.choice;
			}
			List<Object> d = new ArrayList<>();
			dist.forEach((k, n) -> d.add(o("optionvalue", k, "optionnum", n)));
			int n = v.recs.size();
			l.add(o("minValue", v.min, "maxValue", v.max, "avgScore", n == 0 ? 0 : (double) sum / n, "sumUserCount", n, "minScore",
					dist.isEmpty() ? v.min : dist.firstKey(), "maxScore", dist.isEmpty() ? v.max : dist.lastKey(), "data", d));
		}
		return l;
	}

	/** A ballot or activity as the viewer sees it, with the union of the fields every list and detail parser reads. */
	private Map<String, Object> vj(Vote v, User me) {
		int mid = me == null ? -1 : me.id, cid = v.org != null ? v.org.managerId : v.creator;
		int count = v.style == 3 ? v.joined.size() : v.recs.size(), remain = v.limit > 0 ? Math.max(0, v.limit - count) : 0, cc = 0;
		for (Comment c : comments.values()) {
			if (c.vote == v.id) cc++;
		}
		List<Object> media = new ArrayList<>(), mrs = new ArrayList<>(), photos = new ArrayList<>(), parts = new ArrayList<>();
		for (String m : v.media) {
			media.add(mj(m));
		}
		for (Rec r : v.recs) {
			User f = users.get(r.user);
			if (me != null && f != null && friends.contains(pair(mid, r.user))) {
				mrs.add(o("friendId", f.id, "nickName", f.nick, "headPortrait", f.head, "optionValue", r.choice));
			}
		}
		for (Photo p : v.photos) {
			photos.add(pj(p, mid));
		}
		for (int id : v.joined) {
			parts.add(o("uid", id, "nickName", users.get(id).nick));
		}
		Org g = v.org;
		return o("voteId", v.id, "topicId", v.id, "userId", cid, "voteUserId", cid, "userName", creatorName(v), "headPortrait", creatorHead(v),
				"voteTitle", v.title, "topic", v.title, "topicTitle", v.title, "voteContent", v.content, "content", v.content, "startTime", v.publish,
				"publishDate", v.publish, "endTime", v.end, "voteType", v.type, "sponsorType", v.sponsor, "voteStyle", v.style, "isAnonymous", v.anon,
				"anonymous", v.anon, "eachNum", v.each, "eachNumber", v.each, "reward", v.reward, "participantNum", v.limit, "remainNum", remain,
				"peaIncreaseType", 0, "favoriteCount", v.favs.size(), "shareCount", v.shares, "partakeCount", count, "commentCount", cc,
				"isHasActivity", v.award.isEmpty() ? 0 : 1, "partake", voted(v, mid), "candy", v.candy, "answer", v.answer, "myFavorite",
				v.favs.contains(mid), "canBeDel", v.creator == mid, "mediaList", media, "mrsRight", mrs, "options", options(v), "orgId",
				g == null ? 0 : g.id, "orgName", g == null ? "" : g.name, "orgLogo", g == null ? "null" : g.portrait, "timeLong", v.end - v.publish,
				"activityDetail", v.detail, "awardDetail", v.award, "isShowActivityRule", String.valueOf(!v.award.isEmpty()), "isShowAnswer", 0,
				"activityMediaList", media, "feeType", v.feeType, "actType", v.actType, "actStartTime", v.actStart, "actEndTime", v.actEnd,
				"activityStartTime", v.actStart, "actAddress", v.address, "orgActType", v.actType, "orgActDescription", v.content, "orgActAddress",
				v.address, "orgStartTime", v.actStart, "orgEndTime", v.actEnd, "orgRemainNum", remain, "actMediaList", photos, "parketers", parts);
	}

	private Map<String, Object> pj(Photo p, int viewer) {
		Map<String, Object> m = mj(p.path);
		m.put("actMediaId", p.id);
		m.put("userName", users.get(p.user).nick);
		m.put("puhlishTime", p.time);
		m.put("isdianzan", p.likes.contains(viewer));
		m.put("dianzanNum", String.valueOf(p.likes.size()));
		return m;
	}

	private List<Object> list(Q q, java.util.function.Predicate<Vote> keep) {
		User me = me(q);
		List<Object> l = new ArrayList<>();
		String like = q.has("voteLikeValue") ? q.s("voteLikeValue") : q.s("likeStr");
		for (Vote v : newest()) {
			if (keep.test(v) && (v.title.contains(like) || v.content.contains(like))) l.add(vj(v, me));
		}
		return l;
	}

	private Object square(Q q, String which) {
		User me = me(q);
		int mid = me == null ? -1 : me.id;
		switch (which.toLowerCase()) {
		case "all": return ok(page(q, list(q, v -> v.style != 3 && sees(me, v))));
		case "offical": return ok(page(q, list(q, v -> v.style != 3 && v.sponsor == 3)));
		case "org": return ok(page(q, list(q, v -> v.style != 3 && v.sponsor == 2)));
		case "friend": return ok(page(q, list(q, v -> v.style != 3 && v.org == null && friends.contains(pair(mid, v.creator)) && sees(me, v))));
		case "mine": return ok(page(q, list(q, v -> v.type == 1 && v.to.contains(mid))));
		case "god": return ok(page(q, list(q, v -> v.type == 2 && v.to.contains(mid))));
		case "allactivitys": return ok(page(q, list(q, v -> v.style == 3 && sees(me, v))));
		case "mycustomevote": case "mycustomvote":
			return ok(page(q, list(q, v -> v.style != 3 && (v.creator == mid || voted(v, mid)))));
		case "mycustomeactivitys": return ok(page(q, list(q, v -> v.style == 3 && (v.creator == mid || voted(v, mid)))));
		case "publish": return ok(page(q, list(q, v -> v.creator == mid && (q.seg[3].equals("like") || v.style != 3))));
		case "favorite": return ok(page(q, list(q, v -> v.favs.contains(mid))));
		case "partake": return ok(page(q, list(q, v -> v.style != 3 && v.creator != mid && voted(v, mid))));
		default: throw new Fail(4040, "no such list");
		}
	}

	private void routesVotes() {
		r("vote/list/*", q -> square(q, q.seg[4]));
		r("vote/like", q -> square(q, "all"));
		r("vote/like/*", q -> square(q, q.seg[4]));
		r("vote/custom/word", q -> publish(q, 2));
		r("vote/custom/numeric", q -> publish(q, 1));
		r("vote/createCustomeActivity", q -> publish(q, 3));
		r("vote/*/media", q -> {
			Vote v = vote(q, 3);
			String path = save(q);
			v.media.add(path);
			return ok(Collections.singletonList(path));
		});
		r("vote/option/*/media", q -> {
			for (Vote v : votes.values()) {
				for (Opt op : v.opts) {
					if (op.id == q.seg(4)) {
						op.media = save(q);
						return ok(Collections.singletonList(op.media));
					}
				}
			}
			throw new Fail(6000, "根据当前条件无法找到对应记录");
		});
		r("actAcitvity/*/media", q -> {
			Vote v = vote(q, 3);
			Photo p = new Photo();
			p.id = ++seq;
			p.user = mustMe(q).id;
			p.path = save(q);
			p.time = now();
			v.photos.add(p);
			return ok(Collections.singletonList(p.path));
		});
		r("vote/*", q -> ok(vj(vote(q, 3), me(q))));
		r("vote/activityDetail/*", q -> ok(vj(vote(q, 4), me(q))));
		r("vote/*/*/option", q -> {
			Vote v = vote(q, 3);
			for (Opt op : v.opts) {
				if (q.seg[4].equals(String.valueOf(op.id)) || q.seg[4].equalsIgnoreCase(op.code)) return cast(v, mustMe(q), op.id);
			}
			return err(6000, "没有这个选项");
		});
		r("vote/*/numeric/record/option", q -> {
			Vote v = vote(q, 3);
			int score = q.i("score", Integer.MIN_VALUE);
			if (v.style != 1 || score < v.min || score > v.max) return err(6000, "请在 " + v.min + " 到 " + v.max + " 之间做出选择");
			return cast(v, mustMe(q), score);
		});
		r("vote/*/attendActivity", q -> {
			Vote v = vote(q, 3);
			User u = mustMe(q);
			if (v.style != 3) return err(6000, "不是活动");
			if (v.end < now()) return err(6003, "报名已截止");
			if (v.joined.contains(u.id)) return err(6001, "您已报名");
			if (v.limit > 0 && v.joined.size() >= v.limit) return err(6002, "名额已满");
			if (u.peas < v.each) return err(6004, "豆豆不足");
			v.joined.add(u.id);
			if (v.each > 0 && v.creator != u.id) {
				User c = user(v.creator);
				u.peas -= v.each;
				c.peas += v.each;
				entry(ledger, u, 9, 1, v.each, c.id, 0);
				entry(ledger, c, 9, 0, v.each, u.id, 0);
			}
			fan(u.id, v.creator);
			remind(v.creator, "publish/response", v, u.id, 0, 0);
			return ok(v.joined.size());
		});
		r("vote/*/commentnew", q -> {
			Vote v = vote(q, 3);
			List<Object> l = new ArrayList<>();
			for (Comment c : comments.values()) {
				if (c.vote == v.id) l.add(0, cj(c, true));
			}
			return ok(page(q, l));
		});
		r("vote/*/comment", q -> {
			Vote v = vote(q, 3);
			User u = mustMe(q);
			if (!q.has("message")) return err(6000, "评论内容为空");
			Comment c = new Comment();
			c.id = ++seq;
			c.vote = v.id;
			c.user = u.id;
			c.parent = comments.containsKey(q.i("parentId", 0)) ? q.i("parentId", 0) : 0;
			c.msg = q.s("message");
			c.time = now();
			comments.put(c.id, c);
			Set<Integer> told = new HashSet<>(Collections.singleton(u.id));
			if (c.parent != 0 && told.add(comments.get(c.parent).user)) remind(comments.get(c.parent).user, "orgormine/comment", v, u.id, c.parent, 0);
			if (v.org == null && told.add(v.creator)) remind(v.creator, "publish/comment", v, u.id, c.id, 0);
			for (Rec r : v.recs) {
				if (told.add(r.user)) remind(r.user, "partake/comment", v, u.id, c.id, 0);
			}
			return ok(cj(c, true));
		});
		r("vote/list/*/partakeuser", q -> {
			Vote v = vote(q, 4);
			Set<Integer> ids = new LinkedHashSet<>(v.joined);
			for (Rec r : v.recs) {
				if (!q.has("optionId") || r.choice == q.i("optionId", 0)) ids.add(r.user);
			}
			return ok(page(q, people(me(q), ids)));
		});
		r("vote/*/share", q -> {
			Vote v = vote(q, 3);
			User u = mustMe(q);
			v.shares++;
			if (v.sharers.add(u.id)) {
				u.peas += 50;
				entry(ledger, u, 4, 0, 50, 0, 0);
			}
			return ok(null);
		});
		r("vote/*/favorite", q -> {
			Vote v = vote(q, 3);
			return v.favs.add(mustMe(q).id) ? ok(null) : err(6001, "已收藏");
		});
		r("vote/favorite", q -> {
			User u = mustMe(q);
			for (int id : q.ids("voteIdList")) {
				Vote v = votes.get(id);
				if (v != null) v.favs.remove(u.id);
			}
			return ok(null);
		});
		r("vote/del", q -> {
			User u = mustMe(q);
			for (int id : q.ids("voteIdList")) {
				Vote v = votes.get(id);
				if (v != null && v.creator == u.id && !v.deleted) {
					refund(v);
					v.deleted = true;
				}
			}
			return ok(null);
		});
		r("vote/deleteAllMessage", q -> {
			User u = mustMe(q);
			for (Rem m : rems) {
				Vote v = votes.get(m.topic);
				if (m.user == u.id && (!q.has("isActivity") || (v != null && v.style == 3) == Boolean.parseBoolean(q.s("isActivity")))) m.read = true;
			}
			return ok(null);
		});
		r("vote/deleteAllMesForParate", q -> {
			User u = mustMe(q);
			for (Rem m : rems) {
				if (m.user == u.id && m.kind.equals("partake/comment")) m.read = true;
			}
			return ok(null);
		});
		r("vote/*/report", q -> {
			User u = me(q);
			reports.add(o("userId", u == null ? 0 : u.id, "topicId", vote(q, 3).id, "content", q.s("content")));
			return ok(null);
		});
		for (String reopen : new String[] { "vote/reOpenActivity", "vote/reOpenVote" }) {
			r(reopen, q -> {
				Vote v = vote(q.i("topicId", -1));
				if (v.creator != mustMe(q).id) return err(4003, "用户没有权限访问该资源");
				refund(v);
				v.settled = false;
				v.end = q.l("endDate", now() + 86400000);
				v.limit = q.i("participantNum", v.limit);
				return ok(v.id);
			});
		}
		r("vote/activityDetailPhotos", q -> {
			Vote v = vote(q.i("activityId", -1));
			List<Photo> l = new ArrayList<>(v.photos);
			if (q.s("orderType").equals("hot")) l.sort(Comparator.comparingInt(p -> -p.likes.size()));
			else Collections.reverse(l);
			List<Object> out = new ArrayList<>();
			for (Photo p : l) {
				out.add(pj(p, q.i("userId", -1)));
			}
			return ok(out);
		});
		r("vote/dianzanForActivityMedia", q -> like(q, true));
		r("vote/cancelDianzan", q -> like(q, false));
		for (String kind : KINDS) {
			r("remind/" + kind + "/list", q -> ok(page(q, remList(mustMe(q), kind))));
			if (!kind.equals("partake/comment") && !kind.equals("mineActivity")) {
				r("remind/" + kind + "/update", q -> {
					User u = me(q);
					int n = 0;
					for (Rem m : rems) {
						if (m.kind.equals(kind) && (u == null || m.user == u.id)
								&& (kind.equals("orgormine/comment") ? m.parent == q.i("parentCommentId", -1) : m.topic == q.i("topicId", -1))) {
							m.read = true;
							n++;
						}
					}
					return ok(n);
				});
			}
		}
		r("report/vote/word/detail/*/sex", q -> ok(report(vote(q, 6), "sex")));
		r("report/vote/word/detail/*/age", q -> ok(report(vote(q, 6), "age")));
		r("report/number/detail/*", q -> ok(vote(q, 5).style == 1 ? options(vote(q, 5)) : Collections.emptyList()));
		r("report/vote/numeric/detail/*/sex", q -> ok(numeric(vote(q, 6), "sex")));
		r("report/vote/numeric/detail/*/age", q -> ok(numeric(vote(q, 6), "age")));
	}

	private Object like(Q q, boolean add) {
		User u = mustMe(q);
		for (Vote v : votes.values()) {
			for (Photo p : v.photos) {
				if (p.id == q.i("mediaId", -1)) {
					if (add) p.likes.add(u.id);
					else p.likes.remove(u.id);
					return ok(p.likes.size());
				}
			}
		}
		return new Env(6000, "根据当前条件无法找到对应记录", -1);
	}

	private Map<String, Object> cj(Comment c, boolean withParent) {
		User u = users.get(c.user);
		Comment p = comments.get(c.parent);
		return o("commentId", c.id, "voteId", c.vote, "topicId", c.vote, "message", c.msg, "content", c.msg, "parentId", c.parent, "commentTime",
				c.time, "publishDate", c.time, "user", o("userId", u.id, "userName", u.nick, "nickName", u.nick, "headPortrait", u.head), "parent",
				withParent && p != null ? cj(p, false) : null);
	}

	private Object publish(Q q, int style) {
		User u = user(q.i("userId", -1));
		Vote v = new Vote();
		v.creator = u.id;
		v.sponsor = 1;
		v.style = style;
		v.title = q.s("topic");
		v.content = style == 3 ? q.s("content") : v.title;
		v.publish = q.l("publishDate", now());
		v.end = q.l("endDate", now() + 86400000);
		v.reward = q.i("reward", 0);
		v.anon = Boolean.parseBoolean(q.s("isAnonymous"));
		v.each = q.i("eachNumber", 0);
		v.limit = q.i("participantNum", 0);
		if (v.title.isEmpty()) return new Env(6000, "标题为空", 0);
		if (style == 3) {
			v.feeType = q.i("feeType", 0);
			v.actType = q.i("actType", 0);
			v.type = v.actType == 1 || v.actType == 3 ? 1 : 0;
			v.actStart = q.l("actStartTime", 0);
			v.actEnd = q.l("actEndTime", 0);
			v.address = q.s("actAddress");
		} else {
			v.type = q.i("type", 0);
		}
		if (style == 2) {
			String t = q.raw.getOrDefault("options", "");
			Object parsed;
			try {
				parsed = Json.parse(t.startsWith("{") ? t : dec(t));
			} catch (RuntimeException e) {
				parsed = Json.parse(q.s("options"));
			}
			for (Map.Entry<?, ?> e : new TreeMap<>((Map<?, ?>) parsed).entrySet()) {
				Opt op = new Opt();
				op.id = ++seq;
				op.code = String.valueOf(e.getKey());
				op.content = dec(String.valueOf(e.getValue()));
				v.opts.add(op);
			}
			if (v.opts.size() < 2) return new Env(6000, "至少需要两个选项", 0);
		} else if (style == 1) {
			v.min = q.i("minValue", 0);
			v.max = q.i("maxValue", 0);
			if (v.max <= v.min) return new Env(6000, "范围有误", 0);
		}
		String answer = q.s("answer");
		v.candy = answer.endsWith("candy");
		v.answer = v.candy ? answer.substring(0, answer.length() - 5) : answer;
		int cost = style == 3 ? 0 : v.limit > 0 ? v.each * v.limit : v.reward;
		if (cost > u.peas) return new Env(6004, "豆豆不足", 0);
		for (int id : q.ids("fans")) {
			if (users.containsKey(id)) v.to.add(id);
		}
		for (int id : q.ids("groups")) {
			if (groups.containsKey(id)) v.to.addAll(groups.get(id).members);
		}
		for (String tel : q.list("phoneNumList")) {
			User t = byTel(tel);
			if (t != null) v.to.add(t.id);
		}
		v.to.remove(u.id);
		v.id = ++seq;
		votes.put(v.id, v);
		if (cost > 0) {
			u.peas -= cost;
			v.frozen = cost;
			entry(ledger, u, 1, 1, cost, 0, 0);
		}
		for (int id : v.to) {
			if (v.type == 1 || v.type == 2) remind(id, "orgormine", v, u.id, 0, v.type);
			if (style == 3) remind(id, "mineActivity", v, u.id, 0, v.type);
		}
		if (!v.answer.isEmpty() && style != 3) {
			for (Opt op : v.opts) {
				if (op.code.equalsIgnoreCase(v.answer)) cast(v, u, op.id);
			}
			if (style == 1 && v.answer.matches("-?\\d+")) cast(v, u, Integer.parseInt(v.answer));
		}
		return ok(v.id);
	}

	private Env cast(Vote v, User u, int choice) {
		if (v.end < now()) return err(6003, "投票已结束");
		if (voted(v, u.id)) return err(6001, "您已投过票");
		if (v.limit > 0 && v.recs.size() >= v.limit) return err(6002, "参与人数已满");
		Rec r = new Rec();
		r.user = u.id;
		r.choice = choice;
		v.recs.add(r);
		int got = 0;
		if (v.org != null) {
			got = v.each;
			u.peas += got;
			entry(rebates, u, 11, 0, got, 0, v.org.id);
		} else if (v.creator != u.id) {
			if (v.each > 0 && v.frozen >= v.each) {
				got = v.each;
				v.frozen -= got;
				u.peas += got;
				entry(ledger, u, 2, 0, got, v.creator, 0);
			}
			fan(u.id, v.creator);
			remind(v.creator, "publish/response", v, u.id, 0, 0);
		}
		return ok(got);
	}

	/** Ends what is past its end time: unused frozen doudou go back, and the creator (and sign-ups) get an "ended" notice. */
	private void settle() {
		for (Vote v : votes.values()) {
			if (v.settled || v.deleted || v.end >= now()) continue;
			v.settled = true;
			refund(v);
			if (v.org == null) remind(v.creator, v.style == 3 ? "overActivity" : "publish/over", v, v.creator, 0, 0);
			if (v.style == 3) {
				for (int id : v.joined) {
					remind(id, "overActivity", v, v.creator, 0, 0);
				}
			}
		}
	}

	private void refund(Vote v) {
		if (v.frozen > 0) {
			User c = users.get(v.creator);
			c.peas += v.frozen;
			entry(ledger, c, 2, 8, v.frozen, 0, 0);
			v.frozen = 0;
		}
	}

	private void remind(int user, String kind, Vote v, int from, int parent, int type) {
		if (!users.containsKey(user)) return;
		for (Rem m : rems) {
			if (!m.read && m.user == user && m.kind.equals(kind) && m.topic == v.id && m.parent == parent) {
				m.from = from;
				m.time = now();
				return;
			}
		}
		Rem m = new Rem();
		m.id = ++seq;
		m.user = user;
		m.kind = kind;
		m.topic = v.id;
		m.from = from;
		m.parent = parent;
		m.type = type;
		m.time = now();
		rems.add(m);
	}

	/** Unread notices of one kind, newest first, with the fields of both reminder shapes. */
	private List<Object> remList(User u, String kind) {
		List<Object> l = new ArrayList<>();
		for (int k = rems.size() - 1; k >= 0; k--) {
			Rem m = rems.get(k);
			Vote v = votes.get(m.topic);
			if (m.read || m.user != u.id || !m.kind.equals(kind) || v == null || v.deleted) continue;
			User f = users.get(m.from);
			String name = f == null ? creatorName(v) : f.nick, head = f == null ? creatorHead(v) : f.head;
			l.add(o("id", m.id, "topicId", v.id, "title", v.title, "type", m.type, "voteUserId", m.from, "voteUserName", name, "commentUserId", m.from,
					"commentUserName", name, "parentCommentId", m.parent, "sponsorType", v.sponsor, "headportrait", head, "headPortrait", head,
					"partakeCount", v.style == 3 ? v.joined.size() : v.recs.size(), "voteStyle", v.style, "anonymous", v.anon, "isAnonymous", v.anon,
					"time", m.time));
		}
		return l;
	}

	private int age(User u) {
		long b = parseLong(u.birthday);
		return b == 0 ? -1 : (int) ((now() - b) / (365.25 * 86400000));
	}

	/** The age group's name; null for an unknown age, which counts in no group. */
	private static String bucket(int age, String[] names) {
		return age < 0 ? null : names[Math.min(4, age < 20 ? 0 : (age - 10) / 10)];
	}

	private List<Object> report(Vote v, String by) {
		String[] ages = { "interval0_20", "interval20_30", "interval30_40", "interval40_50", "interval50_OTHER" };
		List<Object> l = new ArrayList<>();
		for (Opt op : v.opts) {
			Map<String, Object> m = o("topicId", v.id, "selectedOptionId", op.id, "optionCode", op.code, "content", op.content);
			int total = 0, man = 0;
			Map<String, Integer> by_age = new LinkedHashMap<>();
			for (String a : ages) {
				by_age.put(a, 0);
			}
			for (Rec r : v.recs) {
				if (r.choice != op.id) continue;
				User u = users.get(r.user);
				total++;
				if (u.sex == 1) man++;
				if (age(u) >= 0) by_age.merge(bucket(age(u), ages), 1, Integer::sum);
			}
			m.put("totalSelectCount", total);
			if (by.equals("sex")) {
				m.put("man", man);
				m.put("woman", total - man);
			} else {
				m.putAll(by_age);
			}
			l.add(m);
		}
		return l;
	}

	private List<Object> numeric(Vote v, String by) {
		String[] ages = { "age0_20Count", "age20_30Count", "age30_40Count", "age40_50Count", "ageAfter50Count" };
		TreeMap<Integer, Map<String, Object>> rows = new TreeMap<>();
		for (Rec r : v.recs) {
			Map<String, Object> m = rows.computeIfAbsent(r.choice, k -> {
				Map<String, Object> n = o("optionvalue", k, "selectManCount", 0, "selectWomanCount", 0);
				for (String a : ages) {
					n.put(a, 0);
				}
				return n;
			});
			User u = users.get(r.user);
			String k = by.equals("age") ? bucket(age(u), ages) : u.sex == 1 ? "selectManCount" : "selectWomanCount";
			if (k != null) m.merge(k, 1, (a, b) -> (Integer) a + (Integer) b);
		}
		return Collections.singletonList(o("data", new ArrayList<>(rows.values())));
	}

	// ---------------------------------------------------------------- files and pages

	private String save(Q q) throws IOException {
		if (q.file == null) throw new Fail(6000, "没有上传文件");
		String ext = q.fileName == null || q.fileName.lastIndexOf('.') < 0 ? ".jpg" : q.fileName.substring(q.fileName.lastIndexOf('.')).toLowerCase();
		if (!ext.matches("\\.[a-z0-9]{1,5}")) ext = ".jpg";
		String name = (++seq) + ext;
		File f = new File(dir, (seq) + ext);
		Files.write(f.toPath(), q.file);
		f.deleteOnExit();
		files.put(name, f);
		return name;
	}

	/** Form decoding that keeps what is not a valid escape: %XX bytes, '+' as space, UTF-8. */
	static String dec(String s) {
		byte[] in = s.getBytes(StandardCharsets.UTF_8);
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		for (int k = 0; k < in.length; k++) {
			int hi = k + 2 < in.length ? Character.digit(in[k + 1], 16) : -1, lo = hi < 0 ? -1 : Character.digit(in[k + 2], 16);
			if (in[k] == '%' && hi >= 0 && lo >= 0) {
				out.write(hi * 16 + lo);
				k += 2;
			} else {
				out.write(in[k] == '+' ? ' ' : in[k]);
			}
		}
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	private static Resp html(String title, String body) {
		String t = title.replace("&", "&amp;").replace("<", "&lt;");
		return new Resp(200, "text/html;charset=UTF-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + t + "</title></head><body><h1>" + t
				+ "</h1><p>" + body.replace("&", "&amp;").replace("<", "&lt;") + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
	}

	private Resp votePage(int id) {
		Vote v = votes.get(id);
		if (v == null || v.deleted) return html("豆豆投票", "这个投票不存在。");
		StringBuilder b = new StringBuilder(creatorName(v)).append("：").append(v.content);
		for (Opt op : v.opts) {
			b.append("  ").append(op.code).append(". ").append(op.content);
		}
		if (v.style == 1) b.append("  ").append(v.min).append(" ~ ").append(v.max);
		return html(v.title, b.toString());
	}

	private void routesPages() {
		r("media/file", q -> {
			String name = q.s("fileName").replaceFirst("^/+", "").replaceFirst("_(thumb|middle)(\\.[^./]*)$", "$2");
			File f = files.get(name);
			if (name.startsWith("seed/")) return new Resp(200, "image/png", PNG);
			if (f == null) return new Resp(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			String ext = name.substring(name.lastIndexOf('.') + 1);
			return new Resp(200, ext.equals("png") || ext.equals("gif") ? "image/" + ext : "image/jpeg", Files.readAllBytes(f.toPath()));
		});
		r("vote/onpc/detail", q -> votePage(q.i("id", -1)));
		r("vote/onpc/activityDetail", q -> votePage(q.i("id", -1)));
		web("org/detail.do", q -> votePage(q.i("voteId", -1)));
		web("mobile/images/*", q -> new Resp(200, "image/png", PNG));
		web("hiapp/images/jpg/*", q -> new Resp(200, "image/png", PNG));
		web("hiapp/home.html", q -> html("甜蜜投票", "猜猜我心里的数字：1 到 1000 之间。" + (q.has("mynum") ? "我的数字已经定好了。" : "")));
		web("duiba/mall.html", q -> html("豆豆兑换", "你有 " + q.s("credits") + " 个豆豆可以兑换。"));
		web("download/*", q -> new Resp(200, "application/vnd.android.package-archive", ("doudou " + versionName).getBytes(StandardCharsets.UTF_8)));
	}
}
