// Stands for the app's REST server "VoteServer" (not to be had): a small HTTP/1.1 server on 127.0.0.1 for the app and its tests.
// It reads requests itself because the JDK's com.sun.net.httpserver answers 400 to the raw {"…"}, […] and Chinese text
// that the app puts in its query strings.
package voteserver;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Main {
	private final ServerSocket socket;
	private final Store store;
	private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
		Thread t = new Thread(r, "voteserver");
		t.setDaemon(true);
		return t;
	});

	private Main(int port) throws IOException {
		File dir = Files.createTempDirectory("voteserver-media").toFile();
		dir.deleteOnExit();
		store = new Store(dir);
		socket = new ServerSocket();
		socket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
		pool.execute(this::accept);
	}

	/** Starts a server on 127.0.0.1 (port 0: a free one); the app's base URL is then http://127.0.0.1:PORT/VoteServer/. */
	public static Main start(int port) throws IOException {
		return new Main(port);
	}

	public int getPort() {
		return socket.getLocalPort();
	}

	/** The base URL for the app's "voteserver" setting. */
	public String getUrl() {
		return "http://127.0.0.1:" + getPort() + "/VoteServer/";
	}

	/** Releases a version of the app: what the version check offers from then on. */
	public void publishVersion(int code, String name) {
		store.publish(code, name);
	}

	/** The last verification code made for a phone (the SMS that cannot be sent), or null. */
	public static String lastCode(String phone) {
		return Store.CODES.get(phone);
	}

	public static void main(String[] args) throws Exception {
		Main m = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.err.println("voteserver: listening on " + m.getUrl());
		Thread.currentThread().join();
	}

	private void accept() {
		while (!socket.isClosed()) {
			try {
				Socket s = socket.accept();
				pool.execute(() -> serve(s));
			} catch (IOException e) {
				if (!socket.isClosed()) e.printStackTrace();
			}
		}
	}

	private void serve(Socket s) {
		try (Socket c = s) {
			c.setSoTimeout(60000);
			InputStream in = new BufferedInputStream(c.getInputStream());
			OutputStream out = new BufferedOutputStream(c.getOutputStream());
			for (String line; (line = line(in)) != null;) {
				if (line.isEmpty()) continue;
				Map<String, String> h = new HashMap<>();
				for (String l; (l = line(in)) != null && !l.isEmpty();) {
					int k = l.indexOf(':');
					if (k > 0) h.put(l.substring(0, k).trim().toLowerCase(), l.substring(k + 1).trim());
				}
				String len = h.get("content-length");
				byte[] body = len == null ? new byte[0] : in.readNBytes(Integer.parseInt(len.trim()));
				int sp = line.indexOf(' '), last = line.lastIndexOf(' ');
				if (sp < 0) return;
				String target = last > sp ? line.substring(sp + 1, last) : line.substring(sp + 1);
				boolean close = "close".equalsIgnoreCase(h.get("connection")) || line.endsWith("HTTP/1.0");
				Store.Resp r = dispatch(line.substring(0, sp).toUpperCase(), target, h, body);
				out.write(("HTTP/1.1 " + r.http + (r.http == 200 ? " OK" : r.http == 401 ? " Unauthorized" : r.http == 404 ? " Not Found" : " Error")
						+ "\r\nContent-Type: " + r.type + "\r\nContent-Length: " + r.body.length + "\r\nConnection: " + (close ? "close" : "keep-alive")
						+ "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
				out.write(r.body);
				out.flush();
				if (close) return;
			}
		} catch (SocketException e) {
			// client went away
		} catch (IOException e) {
			if (!socket.isClosed()) e.printStackTrace();
		}
	}

	/** One header line as ISO-8859-1 text (so raw UTF-8 bytes survive), without CRLF; null at end of stream. */
	private static String line(InputStream in) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		for (int c; (c = in.read()) != '\n';) {
			if (c < 0) return b.size() == 0 ? null : b.toString("ISO-8859-1");
			if (c != '\r') b.write(c);
		}
		return b.toString("ISO-8859-1");
	}

	private Store.Resp dispatch(String method, String target, Map<String, String> h, byte[] body) {
		Store.Q q = new Store.Q();
		q.method = method;
		q.auth = h.get("authorization");
		q.host = h.getOrDefault("host", "127.0.0.1:" + getPort());
		int qm = target.indexOf('?');
		String path = utf8(qm < 0 ? target : target.substring(0, qm));
		if (qm >= 0) params(q, utf8(target.substring(qm + 1)));
		String type = h.getOrDefault("content-type", "").toLowerCase();
		if (type.startsWith("application/x-www-form-urlencoded")) {
			params(q, new String(body, StandardCharsets.UTF_8));
		} else if (type.startsWith("multipart/form-data")) {
			multipart(q, body, h.get("content-type"));
		}
		path = Store.dec(path.replace("+", "%2B")).replaceFirst("^/+", "");
		if (!path.startsWith("VoteServer/")) {
			return new Store.Resp(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
		}
		q.seg = path.substring("VoteServer/".length()).split("/+");
		return store.handle(q);
	}

	private static String utf8(String latin1) {
		return new String(latin1.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
	}

	private static void params(Store.Q q, String text) {
		for (String kv : text.split("&")) {
			if (kv.isEmpty()) continue;
			int e = kv.indexOf('=');
			String k = Store.dec(e < 0 ? kv : kv.substring(0, e)), v = e < 0 ? "" : kv.substring(e + 1);
			q.raw.put(k, v);
			q.p.put(k, Store.dec(v));
		}
	}

	/** multipart/form-data: the first part with a file name is the upload. */
	private static void multipart(Store.Q q, byte[] body, String type) {
		int b = type.toLowerCase().indexOf("boundary=");
		if (b < 0) return;
		String boundary = type.substring(b + 9).split(";")[0].trim().replace("\"", "");
		byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int at = indexOf(body, sep, 0);
		while (at >= 0) {
			int start = at + sep.length;
			if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
			int next = indexOf(body, sep, start);
			if (next < 0) break;
			int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			if (headEnd < 0 || headEnd > next) break;
			String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
			int from = headEnd + 4, to = next - 2 >= from ? next - 2 : next;
			byte[] content = java.util.Arrays.copyOfRange(body, from, to);
			String file = attr(head, "filename");
			if (file != null) {
				q.file = content;
				q.fileName = file;
				return;
			}
			at = next;
		}
	}

	private static String attr(String head, String key) {
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("[;\\s]" + key + "=\"([^\"]*)\"").matcher(head);
		return m.find() ? m.group(1) : null;
	}

	private static int indexOf(byte[] a, byte[] p, int from) {
		outer: for (int k = Math.max(0, from); k <= a.length - p.length; k++) {
			for (int j = 0; j < p.length; j++) {
				if (a[k + j] != p[j]) continue outer;
			}
			return k;
		}
		return -1;
	}
}
