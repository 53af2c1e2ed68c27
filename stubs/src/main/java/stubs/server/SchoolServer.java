/*
 * Stands in for the school's servers that can't be had: www.exam-portal.example (the mobile API),
 * www.courseware.example (update feeds, handouts, audio, images, lesson videos) and www.api-host.example
 * (news feed). One HTTP server, told apart by Host header and path, reached through http.proxyHost/http.proxyPort.
 * State comes from stubs/seed.json (system property stubs.seed overrides) and is changed by the requests.
 */
package stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

import frame.commom.Constants;

public class SchoolServer implements HttpHandler {

	static final String API = "www.exam-portal.example/api/mobile/", FEEDS = "/api/mobile/gengxin/";
	static final String FILES = "http://www.courseware.example";
	static final String[] TREE = { "classes", "subjects", "years", "lessons" };

	private HttpServer server;
	private JSONObject state;
	private final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
	private final Random random = new Random();

	/** 127.0.0.1:port (0 = a free port), seed state. */
	public static SchoolServer start(int port) {
		SchoolServer s = new SchoolServer();
		s.reset();
		try {
			s.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		s.server.createContext("/", s);
		s.server.setExecutor(Executors.newCachedThreadPool());
		s.server.start();
		return s;
	}

	public static void main(String[] args) {
		System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).port());
	}

	public int port() {
		return server.getAddress().getPort();
	}

	/** Reloads the seed; uploads are forgotten. */
	public synchronized void reset() {
		try {
			state = JSON.parseObject(new String(Files.readAllBytes(Paths.get(System.getProperty("stubs.seed", "stubs/seed.json"))), "UTF-8"));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		uploads.clear();
	}

	/** The live state (seed lists plus users, orders, feedback, examlogs, wrongs, favs, questions, studylogs, uploads). */
	public JSONObject state() {
		return state;
	}

	public void handle(HttpExchange x) throws IOException {
		try {
			URI u = x.getRequestURI();
			String host = u.getHost() != null ? u.getHost() : x.getRequestHeaders().getFirst("Host");
			host = host == null ? "" : host.replaceAll(":\\d+$", "");
			JSONObject p = param(u.getRawQuery(), read(x.getRequestBody()), x.getRequestHeaders().getFirst("Content-Type"));
			JSONObject reply;
			synchronized (this) {
				reply = api(host + u.getPath(), p);
				// the course tree names the device of the user's latest login: the app logs out any other
				if (reply != null && u.getPath().contains("/wodekecheng3.0.0/")) {
					String macid = s(find(list("users"), "username", p.getString("userName")), "macid");
					if (!macid.isEmpty())
						reply.put("macid", macid);
				}
			}
			if (reply != null)
				send(x, 200, hex(des(Cipher.ENCRYPT_MODE, reply.toJSONString().getBytes("UTF-8"))).getBytes("US-ASCII"), null);
			else
				file(x, host, u.getPath());
		} catch (Exception e) {
			e.printStackTrace();
			x.sendResponseHeaders(500, -1);
		} finally {
			x.close();
		}
	}

	// ---- protocol

	/** The JSON of form field "param"; multipart file part as _filename/_bytes. */
	static JSONObject param(String query, byte[] body, String type) throws Exception {
		JSONObject p = new JSONObject();
		Map<String, String> form = new LinkedHashMap<String, String>();
		String b = new String(body, "ISO-8859-1");
		if (type != null && type.startsWith("multipart/")) {
			String bound = "--" + type.replaceAll(".*boundary=\"?([^\";]*)\"?.*", "$1");
			for (String part : b.split(Pattern.quote(bound))) {
				int h = part.indexOf("\r\n\r\n");
				Matcher n = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(part), f = Pattern.compile("filename=\"([^\"]*)\"").matcher(part);
				if (h < 0 || !n.find())
					continue;
				byte[] data = part.substring(h + 4, part.length() - 2).getBytes("ISO-8859-1");
				if (f.find() && f.start() < h) {
					p.put("_filename", f.group(1));
					p.put("_bytes", data);
				} else
					form.put(n.group(1), new String(data, "UTF-8"));
			}
		} else if (b.trim().startsWith("{"))
			form.put("param", new String(body, "UTF-8"));
		else
			for (String kv : ((query == null ? "" : query) + "&" + b).split("&")) {
				int i = kv.indexOf('=');
				if (i > 0)
					form.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
			}
		String v = form.get("param");
		v = v == null ? "" : v.trim();
		if (v.startsWith("{"))
			p.putAll(JSON.parseObject(v));
		return p;
	}

	static byte[] des(int mode, byte[] b) throws Exception {
		Cipher c = Cipher.getInstance("DES/ECB/PKCS5Padding");
		c.init(mode, new SecretKeySpec(Constants.KEYBYTES, "DES"));
		return c.doFinal(b);
	}

	static String hex(byte[] b) {
		StringBuilder s = new StringBuilder();
		for (byte x : b)
			s.append(String.format("%02X", x & 0xff));
		return s.toString();
	}

	static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;)
			o.write(buf, 0, n);
		return o.toByteArray();
	}

	static void send(HttpExchange x, int status, byte[] b, String range) throws IOException {
		int from = 0, to = b.length - 1;
		if (range != null && range.startsWith("bytes=")) {
			String[] ft = range.substring(6).split("-", -1);
			if (ft[0].isEmpty())
				from = Math.max(0, b.length - Integer.parseInt(ft[1]));
			else {
				from = Integer.parseInt(ft[0]);
				if (!ft[1].isEmpty())
					to = Math.min(to, Integer.parseInt(ft[1]));
			}
			if (from > to) {
				x.getResponseHeaders().set("Content-Range", "bytes */" + b.length);
				x.sendResponseHeaders(416, -1);
				return;
			}
			status = 206;
			x.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + b.length);
		}
		x.getResponseHeaders().set("Accept-Ranges", "bytes");
		x.sendResponseHeaders(status, to - from + 1 > 0 ? to - from + 1 : -1);
		OutputStream o = x.getResponseBody();
		o.write(b, from, to - from + 1);
		o.close();
	}

	// ---- files: uploads, and bytes made from the state object that names the URL

	private void file(HttpExchange x, String host, String path) throws Exception {
		String url = "http://" + host + path, name = path.substring(path.lastIndexOf('/') + 1);
		byte[] b = uploads.get(url);
		Object[] o = null;
		synchronized (this) {
			if (b == null && (o = owner(state, null, url, path)) == null && path.startsWith("/video/")) {
				String id = name.replaceAll("\\.[^.]*$", "");
				if ((o = owner(state, "vid", id)) == null)
					o = owner(state, "playid", id);
			}
		}
		if (b == null && o != null) {
			JSONObject own = (JSONObject) o[0];
			if (name.matches(".*\\.(png|jpe?g|gif)"))
				b = png(url.hashCode());
			else if ("jiangyiurl".equals(o[1]))
				b = s(own, "handouts").getBytes("UTF-8");
			else {
				b = new byte[num(own, "size", 20480)];
				for (int i = 0; i < b.length; i++)
					b[i] = (byte) (url.hashCode() + i * 31);
			}
		}
		if (b == null)
			x.sendResponseHeaders(404, -1);
		else
			send(x, 200, b, x.getRequestHeaders().getFirst("Range"));
	}

	/** The first object (with its key) holding one of vals, under key k if not null. */
	static Object[] owner(Object node, String k, String... vals) {
		if (node instanceof JSONArray)
			for (Object o : (JSONArray) node) {
				Object[] r = owner(o, k, vals);
				if (r != null)
					return r;
			}
		if (node instanceof JSONObject)
			for (Map.Entry<String, Object> e : ((JSONObject) node).entrySet()) {
				if (k == null || k.equals(e.getKey()))
					for (String v : vals)
						if (v.equals(e.getValue()))
							return new Object[] { node, e.getKey() };
				Object[] r = owner(e.getValue(), k, vals);
				if (r != null)
					return r;
			}
		return null;
	}

	static byte[] png(int rgb) throws IOException {
		BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
		Graphics g = img.getGraphics();
		g.setColor(new Color(rgb & 0xffffff));
		g.fillRect(0, 0, 16, 16);
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		ImageIO.write(img, "png", o);
		return o.toByteArray();
	}

	// ---- JSON helpers

	static String s(JSONObject o, String k) {
		String v = o == null ? null : o.getString(k);
		return v == null ? "" : v;
	}

	static int num(JSONObject o, String k, int def) {
		try {
			return Integer.parseInt(s(o, k).trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	static JSONObject obj(Object... kv) {
		JSONObject o = new JSONObject(true);
		for (int i = 0; i < kv.length; i += 2)
			o.put((String) kv[i], kv[i + 1]);
		return o;
	}

	static JSONObject pick(Object o, String... keys) {
		JSONObject r = new JSONObject(true);
		for (String k : keys)
			r.put(k, s((JSONObject) o, k));
		return r;
	}

	static JSONArray pickAll(JSONArray a, String... keys) {
		JSONArray r = new JSONArray();
		for (Object o : a)
			r.add(pick(o, keys));
		return r;
	}

	static JSONObject find(JSONArray a, String k, Object v) {
		if (a != null && v != null)
			for (Object o : a)
				if (v.toString().equals(((JSONObject) o).getString(k)))
					return (JSONObject) o;
		return null;
	}

	/** Items whose keys equal the given values (pairs). */
	static JSONArray where(JSONArray a, String... kv) {
		JSONArray r = new JSONArray();
		next: for (Object o : a) {
			for (int i = 0; i < kv.length; i += 2)
				if (!s((JSONObject) o, kv[i]).equals(kv[i + 1]))
					continue next;
			r.add(o);
		}
		return r;
	}

	/** count items from the 1-based from; null when none. */
	static JSONArray page(JSONArray a, int from, int count) {
		JSONArray r = new JSONArray();
		for (int i = Math.max(from, 1) - 1; i < a.size() && i < from - 1 + count; i++)
			r.add(a.get(i));
		return r.isEmpty() ? null : r;
	}

	/** The 1-based inclusive range startnum..endnum. */
	static JSONArray range(JSONArray a, JSONObject p) {
		int from = num(p, "startnum", 1);
		return page(a, from, num(p, "endnum", from + 14) - from + 1);
	}

	static JSONArray sorted(JSONArray a, final String k, final boolean desc) {
		JSONArray r = new JSONArray(new ArrayList<Object>(a));
		Collections.sort(r, new Comparator<Object>() {
			public int compare(Object x, Object y) {
				int c = s((JSONObject) x, k).compareTo(s((JSONObject) y, k));
				return desc ? -c : c;
			}
		});
		return r;
	}

	static JSONObject ok(String message, Object data) {
		return obj("code", "1", "message", message, "data", data);
	}

	static JSONObject fail(String code, String message) {
		return obj("code", code, "message", message);
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	private JSONArray list(String k) {
		if (!state.containsKey(k))
			state.put(k, new JSONArray());
		return state.getJSONArray(k);
	}

	private JSONObject add(String k, Object... kv) {
		JSONObject o = obj(kv);
		list(k).add(o);
		return o;
	}

	/** Rows of the tree under root: {level0, level1, ...} following keys. */
	private List<JSONObject[]> rows(String root, String... keys) {
		List<JSONObject[]> out = new ArrayList<JSONObject[]>();
		walk(list(root), keys, 0, new JSONObject[keys.length + 1], out);
		return out;
	}

	private static void walk(JSONArray a, String[] keys, int d, JSONObject[] path, List<JSONObject[]> out) {
		for (int i = 0; a != null && i < a.size(); i++) {
			path[d] = a.getJSONObject(i);
			if (d == keys.length)
				out.add(path.clone());
			else
				walk(path[d].getJSONArray(keys[d]), keys, d + 1, path, out);
		}
	}

	private JSONObject[] row(List<JSONObject[]> rows, int level, String k, String v) {
		for (JSONObject[] r : rows)
			if (s(r[level], k).equals(v))
				return r;
		return null;
	}

	/** {group, subject, exam} of the question bank. */
	private JSONObject[] exam(String id) {
		return row(rows("tiku", "subjects", "exams"), 2, "id", id);
	}

	private static boolean owns(JSONObject user, JSONObject course) {
		return user != null && user.getJSONArray("courses").contains(course.getString("id"));
	}

	/** Children list of a purchased course path (course id, class id, subject id, year id). */
	private JSONArray level(JSONObject user, String... ids) {
		JSONObject n = find(list("courses"), "id", ids[0]);
		if (n == null || !owns(user, n))
			return null;
		for (int i = 1; n != null && i < ids.length; i++)
			n = find(n.getJSONArray(TREE[i - 1]), "id", ids[i]);
		return n == null ? null : n.getJSONArray(TREE[ids.length - 1]);
	}

	static JSONObject titles(JSONArray a) {
		return a == null ? fail("2", "您未开通该课程") : ok("获取成功", pickAll(a, "id", "title"));
	}

	static JSONObject lesson(Object o) {
		JSONObject l = pick(o, "id", "title", "vid", "vidold", "jiangyiurl", "voiceurl2", "size", "status");
		l.put("lessionid", l.get("id"));
		l.put("fileurl", FILES + "/video/" + l.get("vid") + ".mp4");
		return l;
	}

	static JSONObject question(Object q) {
		return pick(q, "classid", "textno", "texttype", "score", "question", "choose1", "choose2", "choose3", "choose4", "comment",
				"standanswer");
	}

	/** Questions of the exam whose ids are in items (testid), each with the item's extra keys. */
	private JSONArray questions(String examid, JSONArray items, String... extra) {
		JSONArray r = new JSONArray();
		JSONObject[] ex = exam(examid);
		for (Object q : ex == null ? new JSONArray() : ex[2].getJSONArray("questions")) {
			JSONObject it = find(items, "testid", ((JSONObject) q).getString("classid"));
			if (it != null) {
				JSONObject o = question(q);
				for (String k : extra)
					o.put(k, s(it, k));
				r.add(o);
			}
		}
		return r;
	}

	/** Items (with examid) grouped as subjects -> exam entries, counting them and keeping the latest date. */
	private JSONArray bySubject(JSONArray items, String date, String outDate, String count) {
		JSONArray out = new JSONArray();
		for (Object o : items) {
			JSONObject it = (JSONObject) o, sub, e;
			JSONObject[] ex = exam(it.getString("examid"));
			if (ex == null)
				continue;
			if ((sub = find(out, "subjectid", ex[1].getString("id"))) == null)
				out.add(sub = obj("subjectid", ex[1].getString("id"), "subjectname", ex[1].getString("subjectname"), "exam", new JSONArray()));
			if ((e = find(sub.getJSONArray("exam"), "examid", ex[2].getString("id"))) == null)
				sub.getJSONArray("exam").add(e = obj("examid", ex[2].getString("id"), "examname", ex[2].getString("examname"), count, "0"));
			e.put(outDate, it.get(date));
			e.put(count, String.valueOf(num(e, count, 0) + 1));
			if (it.containsKey("examscore"))
				e.put("examscore", it.get("examscore"));
		}
		return out;
	}

	/** Update feed: items newer than lastupdatetime, oldest first; code 0 when none. */
	static JSONObject feed(JSONArray items, JSONObject p) {
		String last = s(p, "lastupdatetime").isEmpty() ? "2013-12-13 17:00:00" : s(p, "lastupdatetime");
		JSONArray a = new JSONArray();
		for (Object o : sorted(items, "updatetime", false))
			if (s((JSONObject) o, "updatetime").compareTo(last) > 0)
				a.add(pick(o, "title", "updatetime"));
		return a.isEmpty() ? fail("0", "暂无更新") : ok("有更新", a);
	}

	private JSONObject newUser(String name, String pw, String phone, String nick) {
		JSONArray tiku = new JSONArray();
		for (Object g : list("tiku"))
			tiku.add(((JSONObject) g).getString("grouptypeid"));
		return add("users", "username", name, "password", pw, "phonenumber", phone, "nickname", nick, "myscore", "100", "courses",
				new JSONArray(), "tiku", tiku);
	}

	// ---- the endpoints

	private JSONObject api(String route, JSONObject p) {
		String u = p.containsKey("userName") ? p.getString("userName") : p.getString("username"), now = now();
		JSONObject user = find(list("users"), "username", u);
		boolean login = user != null && s(user, "password").equals(
				p.containsKey("passwd") ? s(p, "passwd") : p.containsKey("passWord") ? s(p, "passWord") : s(p, "password"));
		JSONArray a = new JSONArray();
		switch (route) {
		// account
		case API + "appreg.php": {
			String pw = s(p, "passwd");
			if (u == null || u.length() < 6 || u.length() > 20)
				return fail("4", "用户名不合法");
			if (pw.length() < 6 || pw.length() > 20)
				return fail("5", "密码不合法");
			if (user != null)
				return fail("3", "用户名已经存在");
			// the app takes itself as logged in after registering
			return ok("注册成功", pick(newUser(u, pw, s(p, "phonenumber"), u).fluentPut("online", "1"), "username", "password"));
		}
		case API + "applogin_danyi.php":
			if (!login)
				return fail("2", "用户名或密码错误");
			user.put("online", "1");
			user.put("macid", s(p, "macid"));
			user.put("devicetype", s(p, "devicetype"));
			return ok("登录成功", pick(user, "username", "nickname", "phonenumber", "myscore"));
		case API + "applogout.php":
			if (user == null)
				return fail("2", "用户不存在");
			if (!login)
				return fail("3", "密码不正确");
			if (!"1".equals(user.remove("online")))
				return fail("4", "无用户登录，无需注销");
			return ok("注销成功", null);
		case API + "openreg.php": {
			String o = s(p, "openusername");
			if (o.isEmpty())
				return fail("2", "授权信息不完整");
			if (find(list("users"), "username", o) == null)
				newUser(o, s(p, "passwd"), s(p, "phonenum"), s(p, "uname")).put("logintype", s(p, "logintype"));
			return ok("授权成功", null);
		}
		case API + "yijian.php":
			if (s(p, "detail").trim().isEmpty())
				return fail("2", "反馈内容不能为空");
			add("feedback", "username", s(p, "username"), "detail", s(p, "detail"), "creatdate", now);
			return ok("提交成功", null);

		// news
		case API + "wangxiaozixun/tuijianpicture.php":
			return ok("获取成功", pickAll(list("pictures"), "picture", "clsid", "title"));
		case API + "wangxiaozixun/tuijian.php":
			for (Object o : where(list("shop"), "tuijian", "1"))
				a.add(pick(o, "classid", "title", "price").fluentPut("detail",
						"<p>" + s((JSONObject) o, "feature") + "</p><p>主讲：" + s((JSONObject) o, "teacher") + "</p>"));
			return ok("获取成功", a);
		case API + "wangxiaozixun/gonggao.php":
		case API + "wangxiaozixun/dongtai.php":
		case API + "wangxiaozixun/xinde.php":
			return ok("获取成功", range(sorted(list(route.replaceAll(".*/(\\w+)\\.php", "$1")), "updatetime", true), p));

		// open classes and the shop (startnum 1-based, endnum a count)
		case API + "gongkaike/gkk.php":
			return ok("获取成功", page(where(list("open"), "examtypes", s(p, "examtypes")), num(p, "startnum", 1), num(p, "endnum", 15)));
		case API + "xuankebaoban/grouptype.php":
			for (Object o : list("shopgroups"))
				a.add(pick(o, "groupid", "groupname").fluentPut("title", s((JSONObject) o, "groupname")).fluentPut("grouptypename",
						s((JSONObject) o, "groupname")));
			return ok("获取成功", a);
		case API + "xuankebaoban/reclasslist.php": {
			JSONArray t = new JSONArray();
			for (Object o : where(list("shop"), "groupid", s(p, "groupid")))
				("1".equals(((JSONObject) o).getString("tuijian")) ? t : a).add(pick(o, "classid", "title", "status", "price"));
			int from = num(p, "startnum", 1), n = num(p, "endnum", 15);
			return ok("获取成功", obj("tuijian", page(t, from, n), "jingpin", page(a, from, n)));
		}
		case API + "xuankebaoban/classinfo.php": {
			JSONObject c = find(list("shop"), "classid", s(p, "classid"));
			if (c == null)
				return fail("2", "课程不存在");
			return ok("获取成功", new JSONArray().fluentAdd(pick(c, "classid", "title", "pastprice", "price", "feature", "teacher", "addservice",
					"status").fluentPut("grouptypename", s(find(list("shopgroups"), "groupid", c.get("groupid")), "groupname"))));
		}
		case API + "xuankebaoban/order.php":
			if (user == null)
				return fail("2", "请先登录");
			if (find(list("shop"), "classid", s(p, "classid")) == null)
				return fail("3", "课程不存在");
			// recorded unpaid: grants nothing until paid
			return ok("订单已提交", add("orders", "orderid", String.valueOf(list("orders").size() + 1), "username", u, "classid", s(p, "classid"),
					"consumername", s(p, "consumername"), "phonenumber", s(p, "phonenumber"), "qqnumber", s(p, "qqnumber"), "paid", "0",
					"creatdate", now));

		// my courses: purchased course -> class -> subject -> year -> lessons
		case API + "wodekecheng3.0.0/examType.php":
			if (!login)
				return fail("2", "用户名或密码错误");
			for (Object o : list("courses"))
				if (owns(user, (JSONObject) o))
					a.add(pick(o, "id", "grouptyid", "title"));
			if (a.isEmpty())
				a.add(obj("id", "-1", "grouptyid", "-1", "title", "暂无课程"));
			return ok("获取成功", a);
		case API + "wodekecheng3.0.0/classExam.php":
			return titles(level(user, s(p, "id")));
		case API + "wodekecheng3.0.0/subjectExam.php":
			return titles(level(user, s(p, "classTypeId"), s(p, "id")));
		case API + "wodekecheng3.0.0/yearExam.php":
			return titles(level(user, s(p, "buyClassId"), s(p, "classId"), s(p, "subId")));
		case API + "wodekecheng3.0.0/lessionExam.php": {
			JSONArray l = level(user, s(p, "buyClassId"), s(p, "gradeId"), s(p, "subId"), s(p, "classId"));
			if (l == null)
				return fail("2", "您未开通该课程");
			for (Object o : l)
				a.add(lesson(o));
			return ok("获取成功", a);
		}
		case API + "wodekecheng/userstudy.php": {
			JSONObject[] r = row(rows("courses", "classes", "subjects", "years", "lessons"), 4, "id", s(p, "lessionid"));
			if (r == null || !owns(user, r[0]))
				return fail("2", "课件不存在");
			JSONObject log = find(where(list("studylogs"), "username", u), "lessionid", s(p, "lessionid"));
			if (log == null)
				log = add("studylogs", "username", u, "lessionid", s(p, "lessionid"));
			log.putAll(obj("title", s(p, "title").isEmpty() ? s(r[4], "title") : s(p, "title"), "subjectid", s(r[2], "id"), "subjectname",
					s(r[2], "title"), "alllength", s(r[4], "alllength"), "timelength",
					String.valueOf(Math.min(num(p, "playlength", 0), num(r[4], "alllength", 0))), "updatetime", now));
			return ok("记录成功", null);
		}
		case API + "wodekecheng/sub_studylog.php":
			for (Object o : sorted(where(list("studylogs"), "username", s(p, "username")), "updatetime", true))
				if (find(a, "subjectid", ((JSONObject) o).get("subjectid")) == null)
					a.add(pick(o, "subjectid", "subjectname"));
			return a.isEmpty() ? fail("2", "暂无学习记录") : ok("获取成功", a);
		case API + "wodekecheng/le_studylog.php":
			return ok("获取成功", range(pickAll(sorted(where(list("studylogs"), "username", s(p, "username"), "subjectid", s(p, "subjectid")),
					"updatetime", true), "lessionid", "title", "alllength", "timelength", "updatetime"), p));

		// question bank
		case API + "wodetiku/grouptype.php":
			if (!login)
				return fail("2", "用户名或密码错误");
			for (Object o : list("tiku"))
				if (user.getJSONArray("tiku").contains(((JSONObject) o).getString("grouptypeid")))
					a.add(pick(o, "grouptypeid", "grouptypename"));
			return ok("获取成功", a);
		case API + "wodetiku/subject_list.php": {
			JSONObject g = find(list("tiku"), "grouptypeid", s(p, "grouptypeid"));
			return g == null ? fail("2", "题库不存在") : ok("获取成功", pickAll(g.getJSONArray("subjects"), "id", "subjectname"));
		}
		case API + "wodetiku/exam_list.php": {
			JSONObject[] r = row(rows("tiku", "subjects"), 1, "id", s(p, "subjectid"));
			return r == null ? fail("2", "科目不存在") : ok("获取成功", pickAll(r[1].getJSONArray("exams"), "id", "examname"));
		}
		case API + "wodetiku/paper.php": {
			JSONObject[] ex = exam(s(p, "examid"));
			for (Object q : ex == null ? a : ex[2].getJSONArray("questions"))
				a.add(question(q));
			return a.isEmpty() ? fail("2", "该试卷暂无试题") : ok("获取成功", a);
		}
		case API + "wodetiku/submit_paper.php": {
			JSONObject[] ex = exam(s(p, "examid"));
			if (ex == null)
				return fail("2", "试卷不存在");
			if (user == null)
				return fail("3", "请先登录");
			Map<String, JSONObject> given = new HashMap<String, JSONObject>();
			for (Object o : p.getJSONArray("save") == null ? a : p.getJSONArray("save"))
				given.put(((JSONObject) o).getString("testid"), (JSONObject) o);
			int total = 0, wrong = 0;
			for (Object o : ex[2].getJSONArray("questions")) {
				JSONObject q = (JSONObject) o, g = given.get(q.getString("classid"));
				if (g == null)
					continue;
				int score = num(q, "score", 0), got;
				if ("4".equals(q.getString("texttype")))
					got = Math.max(0, Math.min(score, num(g, "getscore", 0)));
				else {
					char[] x = s(g, "answer").toCharArray(), y = s(q, "standanswer").toCharArray();
					Arrays.sort(x);
					Arrays.sort(y);
					got = Arrays.equals(x, y) ? score : 0;
				}
				total += got;
				a.add(obj("testid", q.getString("classid"), "answer", s(g, "answer"), "getscore", String.valueOf(got)));
				list("wrongs").removeAll(where(list("wrongs"), "username", u, "testid", q.getString("classid")));
				if (got == 0 && !"4".equals(q.getString("texttype"))) {
					add("wrongs", "username", u, "examid", ex[2].getString("id"), "testid", q.getString("classid"), "answer", s(g, "answer"),
							"creatdate", now);
					wrong++;
				}
			}
			add("examlogs", "username", u, "examid", ex[2].getString("id"), "subjectid", ex[1].getString("id"), "examdate", now, "examscore",
					String.valueOf(total), "answers", a);
			return ok("交卷成功", obj("examscore", String.valueOf(total), "errornum", String.valueOf(wrong)));
		}
		case API + "wodetiku/subexam_list.php":
			return ok("获取成功", bySubject(where(list("examlogs"), "username", s(p, "username")), "examdate", "examdate", "examtimes"));
		case API + "wodetiku/exam_log.php": {
			JSONArray logs = where(list("examlogs"), "username", s(p, "username"), "examid", s(p, "examid"));
			if (!logs.isEmpty())
				a = questions(s(p, "examid"), logs.getJSONObject(logs.size() - 1).getJSONArray("answers"), "answer");
			return a.isEmpty() ? fail("2", "暂无考试记录") : ok("获取成功", a);
		}
		case API + "wodetiku/wrongcenter.php":
			return ok("获取成功", bySubject(where(list("wrongs"), "username", s(p, "username")), "creatdate", "operdate", "errornum"));
		case API + "wodetiku/wrong_list.php":
			a = questions(s(p, "examid"), where(list("wrongs"), "username", s(p, "username")), "answer", "creatdate");
			return a.isEmpty() ? fail("2", "暂无错题") : ok("获取成功", a);
		case API + "wodetiku/collect.php":
			return ok("获取成功", bySubject(where(list("favs"), "username", s(p, "username")), "collecttime", "collecttime", "collectnum"));
		case API + "wodetiku/collect_question.php":
			a = questions(s(p, "examid"), where(list("favs"), "username", s(p, "username")));
			return a.isEmpty() ? fail("2", "暂无收藏") : ok("获取成功", a);
		case API + "wodetiku/collect_add.php": {
			JSONObject[] r = row(rows("tiku", "subjects", "exams", "questions"), 3, "classid", s(p, "testid"));
			if (user == null || r == null)
				return fail("3", user == null ? "请先登录" : "题目不存在");
			if (!where(list("favs"), "username", u, "testid", s(p, "testid")).isEmpty())
				return fail("2", "已经收藏过了");
			add("favs", "username", u, "examid", r[2].getString("id"), "testid", s(p, "testid"), "collecttime", now);
			return ok("收藏成功", null);
		}
		case API + "wodetiku/collect_del.php":
			a = where(list("favs"), "username", s(p, "username"), "testid", s(p, "testid"));
			list("favs").removeAll(a);
			return a.isEmpty() ? fail("2", "未收藏该题") : ok("取消收藏成功", null);
		case API + "shake/shakequestion.php": {
			List<JSONObject[]> r = new ArrayList<JSONObject[]>();
			for (JSONObject[] q : rows("tiku", "subjects", "exams", "questions"))
				if ("2".equals(q[3].getString("texttype")))
					r.add(q);
			return ok("获取成功", a.fluentAdd(question(r.get(random.nextInt(r.size()))[3])));
		}

		// Q&A
		case API + "wodedayiban/grouptype.php":
			return login ? ok("获取成功", pickAll(list("dayi"), "groupid", "groupname")) : fail("2", "用户名或密码错误");
		case API + "wodedayiban/choosesub.php": {
			JSONObject g = find(list("dayi"), "groupid", s(p, "grouptypeid"));
			if (user == null || g == null)
				return fail("2", user == null ? "请先登录" : "分类不存在");
			return ok("获取成功", obj("0", pickAll(g.getJSONArray("subs"), "subid", "subtitle"), "myscore", s(user, "myscore")));
		}
		case API + "wodedayiban/askquestion.php": {
			String c = s(p, "cent").replaceAll("^(\\d*).*$", "$1");
			int cent = c.isEmpty() ? 0 : Integer.parseInt(c), have = num(user, "myscore", 0);
			if (user == null)
				return fail("2", "请先登录");
			if (row(rows("dayi", "subs"), 1, "subid", s(p, "subjectid")) == null)
				return fail("2", "请选择科目");
			if (cent > have)
				return fail("2", "您的积分不足");
			user.put("myscore", String.valueOf(have - cent));
			JSONObject q = add("questions", "id", String.valueOf(list("questions").size() + 1), "username", u, "subjectid", s(p, "subjectid"),
					"questiontitle", s(p, "questiontitle"), "question", s(p, "detail"), "picname", s(p, "picname"), "cent", String.valueOf(cent),
					"status", "1", "creatdate", now, "teacherid", "", "teachername", "", "content", "", "answerdate", "", "pjscore", "");
			return ok("提交成功", obj("id", q.get("id"), "myscore", user.get("myscore")));
		}
		case API + "wodedayiban/uploadpic.php": {
			if (!p.containsKey("_bytes"))
				return fail("2", "上传失败");
			String url = FILES + "/upload/" + p.getString("_filename");
			uploads.put(url, (byte[]) p.get("_bytes"));
			return ok("上传成功", add("uploads", "picname", p.getString("_filename"), "url", url, "creatdate", now));
		}
		case API + "wodedayiban/questionlist.php":
			for (Object o : sorted(where(list("questions"), "username", s(p, "username")), "creatdate", true))
				a.add(pick(o, "id", "creatdate", "pjscore", "question", "questiontitle", "status", "subjectid", "teacherid", "teachername",
						"username", "content", "answerdate", "picname").fluentPut("subjectname",
						s(row(rows("dayi", "subs"), 1, "subid", s((JSONObject) o, "subjectid"))[1], "subtitle")));
			return ok("获取成功", a);
		case API + "wodedayiban/questionstatus.php":
		case API + "wodedayiban/pjanswer.php": {
			JSONObject q = find(list("questions"), "id", s(p, "questionid"));
			if (q == null || route.endsWith("status.php") && !s(q, "username").equals(s(p, "username")))
				return fail("2", "问题不存在");
			if (route.endsWith("status.php")) {
				if ("2".equals(q.getString("status")))
					q.put("status", "3");
				return ok("获取成功", pick(q, "id", "status"));
			}
			if (s(p, "pj").isEmpty())
				return fail("3", "请选择评价");
			q.put("pjscore", s(p, "pj"));
			return ok("评价成功", null);
		}

		// misc and update feeds
		case API + "bbjc.php":
			return ok("获取成功", a.fluentAdd(state.getJSONObject("version")));
		// the crash-report and version-check SDK (im.fir.sdk)
		case API + "crashreport.php":
			list("crashreports").add(p);
			return ok("已收到", null);
		case API + "fircheck.php":
			return ok("获取成功", state.getJSONObject("version"));
		case API + "time.php":
			return ok("获取成功", now).fluentPut("time", now);
		case "www.courseware.example" + FEEDS + "kcgengxin.php":
			for (JSONObject[] r : rows("courses", "classes", "subjects", "years", "lessons"))
				if (owns(user, r[0]))
					a.add(obj("title", "新课件：" + s(r[4], "title"), "updatetime", s(r[4], "updatetime")));
			return feed(a, p);
		case "www.courseware.example" + FEEDS + "dygengxin.php":
			for (Object o : where(list("questions"), "username", s(p, "username")))
				if (!s((JSONObject) o, "answerdate").isEmpty())
					a.add(obj("title", "您的问题已有回答：" + s((JSONObject) o, "questiontitle"), "updatetime", s((JSONObject) o, "answerdate")));
			return feed(a, p);
		case "www.api-host.example" + FEEDS + "zxgengxin.php":
			a.addAll(list("gonggao"));
			a.addAll(list("dongtai"));
			a.addAll(list("xinde"));
			return feed(a, p);
		default:
			return null;
		}
	}
}
