/*
 * Each request's query and form body are merged into one parameter map, with a body value
 * replacing a query value of the same key. Every portal request is then logged and answered while
 * holding the server's lock, so the in-memory counters, ratings, favourites and tokens change one
 * request at a time. answer routes json_generator names to file, to page (get_data.php, in pages
 * of 30 items) or to stamp (get_datemodify.php, a CRC32 of the content), and counter, rating,
 * favourite and token paths mostly reply with plain text such as "1" or "0". Any other path gets a
 * generated PDF, PNG or HTML page, or a 404, and an exception gives an empty 500.
 */
package com.valdator.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Stand-in for the portal's server. It is used as an HTTP proxy (http.proxyHost/http.proxyPort), so
 * requests arrive with absolute URLs: those for www.videoportal.example are served by path, those for
 * any other host (YouTube thumbnails) get the placeholder image. Requests sent to it directly are served
 * by path too. Catalogue answers are computed from the JSON files in the data folder, read afresh on
 * every request; views, ratings, favourites and device tokens start from stats.json and live in memory.
 * Needs only the JDK: {@code java stubs/server/com/valdator/server/StubServer.java [port] [data dir]}.
 */
public final class StubServer {
	static final String HOST = "www.videoportal.example";
	static final String JSON_DIR = "assets/json_generator/";
	static final int PAGE = 30;
	static final Pattern PLAYLIST_FILE = Pattern.compile("([^-/]+)-([^-/]+)\\.json");
	static final Pattern IMAGE = Pattern.compile("assets/upload/[^/]+/.+\\.(?i:png|jpe?g|gif|bmp|webp)");
	static final Pattern HTML = Pattern.compile("assets/html/(news|document)/([^-/]+)-([^-/]+)\\.html");

	private final Path data;
	private final HttpServer http;
	private final ExecutorService pool;
	private final byte[] image = png(160, 90, 0x9e9e9e);

	private final Map<String, Integer> views = new HashMap<>();
	private final Map<String, Integer> docViews = new HashMap<>();
	/** vid -> fbid -> {nstar, title, comment} */
	private final Map<String, Map<String, Map<String, Object>>> ratings = new HashMap<>();
	private final Map<String, Set<String>> favorites = new HashMap<>();
	/** device id -> notification token */
	private final Map<String, String> tokens = new LinkedHashMap<>();
	private final List<String> requests = new ArrayList<>();

	private StubServer(Path data, int port) throws IOException {
		this.data = data;
		loadStats();
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		pool = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "stub-server");
			t.setDaemon(true);
			return t;
		});
		http.setExecutor(pool);
		http.createContext("/", this::handle);
		http.start();
	}

	/** Starts a server on 127.0.0.1; port 0 takes any free port. */
	public static StubServer start(Path dataDir, int port) {
		try {
			return new StubServer(dataDir, port);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
		pool.shutdownNow();
	}

	/** The device tokens recorded by notification_record.php, device id to token. */
	public synchronized Map<String, String> tokens() {
		return new LinkedHashMap<>(tokens);
	}

	/** Every request so far, as "path {params}". */
	public synchronized List<String> requests() {
		return new ArrayList<>(requests);
	}

	/** Args: [port (8080)] [data dir (stubs/server/data)]. */
	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		Path dir = Paths.get(args.length > 1 ? args[1] : "stubs/server/data");
		StubServer server = start(dir, port);
		System.out.println("StubServer: port " + server.port() + ", data " + dir.toAbsolutePath()
				+ " (use it as the HTTP proxy: -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + server.port() + ")");
		Thread.currentThread().join();
	}

	// ---- HTTP

	private static final class Reply {
		final int code;
		final String type;
		final byte[] body;

		Reply(int code, String type, byte[] body) {
			this.code = code;
			this.type = type;
			this.body = body;
		}
	}

	private static Reply text(String s) {
		return new Reply(200, "text/plain; charset=UTF-8", s.getBytes(StandardCharsets.UTF_8));
	}

	private static Reply json(Object o) {
		return new Reply(200, "application/json; charset=UTF-8", Json.write(o).getBytes(StandardCharsets.UTF_8));
	}

	private static Reply html(String title, String body) {
		String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body>"
				+ body + "</body></html>";
		return new Reply(200, "text/html; charset=UTF-8", page.getBytes(StandardCharsets.UTF_8));
	}

	private static Reply notFound() {
		return new Reply(404, "text/plain; charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			URI uri = ex.getRequestURI();
			Map<String, String> p = new LinkedHashMap<>();
			form(uri.getRawQuery(), p);
			form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
			String path = uri.getPath() == null ? "" : uri.getPath().replaceFirst("^/+", "");
			Reply r;
			if (uri.getHost() != null && !uri.getHost().equalsIgnoreCase(HOST)) {
				r = new Reply(200, "image/png", image);
			} else {
				synchronized (this) {
					requests.add(path + " " + p);
					r = answer(path, p);
				}
			}
			ex.getResponseHeaders().set("Content-Type", r.type);
			ex.sendResponseHeaders(r.code, r.body.length == 0 ? -1 : r.body.length);
			try (OutputStream out = ex.getResponseBody()) {
				out.write(r.body);
			}
		} catch (Exception e) {
			e.printStackTrace();
			try {
				ex.sendResponseHeaders(500, -1);
			} catch (IOException ignored) {
			}
		} finally {
			ex.close();
		}
	}

	private static void form(String s, Map<String, String> into) {
		if (s == null || s.isEmpty())
			return;
		for (String pair : s.split("&")) {
			try {
				int eq = pair.indexOf('=');
				String k = eq < 0 ? pair : pair.substring(0, eq);
				String v = eq < 0 ? "" : pair.substring(eq + 1);
				into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
			} catch (IllegalArgumentException ignored) {
				// not a form field (e.g. a raw body): skip it
			}
		}
	}

	private Reply answer(String path, Map<String, String> p) throws IOException {
		String vid = p.get("vid"), fbid = p.get("fbid");
		if (path.startsWith(JSON_DIR)) {
			String name = path.substring(JSON_DIR.length());
			if (name.equals("get_datemodify.php"))
				return text(stamp(p.get("id")));
			if (name.equals("get_data.php"))
				return json(page(p.get("id"), p.get("start")));
			String file = file(name);
			return file == null ? notFound() : new Reply(200, "application/json; charset=UTF-8",
					file.getBytes(StandardCharsets.UTF_8));
		}
		switch (path) {
		case "movies/totalview": {
			int total = 0;
			for (int n : views.values())
				total += n;
			for (int n : docViews.values())
				total += n;
			return text("" + total);
		}
		case "movies/getvideoview":
			return text("" + views.getOrDefault(vid, 0));
		case "movies/getvideocount":
			if (video(vid) == null)
				return text("0");
			views.merge(vid, 1, Integer::sum);
			return text("" + views.get(vid));
		case "movies/getstars": {
			Map<String, Map<String, Object>> all = ratings.getOrDefault(vid, Map.of());
			double sum = 0;
			for (Map<String, Object> r : all.values())
				sum += ((Number) r.get("nstar")).doubleValue();
			return text(all.isEmpty() ? "0" : "" + Math.round(sum / all.size()));
		}
		case "movies/getuserrate": {
			Map<String, Object> r = ratings.getOrDefault(vid, Collections.<String, Map<String, Object>>emptyMap()).get(fbid);
			return r == null ? text("") : json(r);
		}
		case "movies/ratemovie": {
			int nstar;
			try {
				nstar = Integer.parseInt(p.get("nstar"));
			} catch (NumberFormatException e) {
				nstar = 0;
			}
			if (fbid == null || fbid.isEmpty() || video(vid) == null || nstar < 1 || nstar > 5)
				return text("0");
			Map<String, Object> r = new LinkedHashMap<>();
			r.put("nstar", nstar);
			r.put("title", p.getOrDefault("title", ""));
			r.put("comment", p.getOrDefault("comment", ""));
			ratings.computeIfAbsent(vid, k -> new LinkedHashMap<>()).put(fbid, r);
			return text("1");
		}
		case "movies/isfavorite":
			return text(favorites.getOrDefault(fbid, Collections.<String>emptySet()).contains(vid) ? "1" : "0");
		case "movies/addfavorite":
			if (fbid == null || fbid.isEmpty() || video(vid) == null)
				return text("0");
			favorites.computeIfAbsent(fbid, k -> new LinkedHashSet<>()).add(vid);
			return text("1");
		case "movies/removefavorite":
			if (fbid == null || fbid.isEmpty())
				return text("0");
			favorites.getOrDefault(fbid, new LinkedHashSet<>()).remove(vid);
			return text("1");
		case "movies/getfavorite": {
			List<Object> out = new ArrayList<>();
			for (String v : favorites.getOrDefault(fbid, Collections.<String>emptySet())) {
				Map<String, Object> m = video(v);
				if (m != null)
					out.add(m);
			}
			return json(out);
		}
		case "movies/searchmovie": {
			List<Object> out = new ArrayList<>();
			String q = p.get("search");
			if (q != null)
				for (Map<String, Object> m : videos())
					if (((String) m.get("title")).toLowerCase(Locale.ROOT).contains(q.toLowerCase(Locale.ROOT)))
						out.add(m);
			return json(out);
		}
		case "document/getdoccount":
			return text("" + docViews.getOrDefault(vid, 0));
		case "document/getdocview":
			if (find(documents(), vid) == null)
				return text("0");
			docViews.merge(vid, 1, Integer::sum);
			return text("" + docViews.get(vid));
		case "notification/notification_record.php":
			if (p.get("nid") == null || p.get("did") == null)
				return text("0");
			tokens.put(p.get("did"), p.get("nid"));
			return text("1");
		case "notification/notification_retrieve.php": {
			String type = String.valueOf(p.get("type"));
			Map<String, Object> m = type.equals("1") ? video(vid)
					: type.equals("2") ? find(documents(), vid) : type.equals("3") ? find(news(), vid) : null;
			return m == null ? text("-1") : json(m);
		}
		case "":
			return index();
		default:
			break;
		}
		if (path.startsWith("assets/upload/document/") && path.endsWith(".pdf")) {
			String url = path.substring("assets/upload/document/".length());
			for (Map<String, Object> d : documents())
				if (url.equals(d.get("url")))
					return new Reply(200, "application/pdf", pdf((String) d.get("title")));
			return notFound();
		}
		if (IMAGE.matcher(path).matches())
			return new Reply(200, "image/png", image);
		Matcher m = HTML.matcher(path);
		if (m.matches()) {
			boolean isNews = m.group(1).equals("news");
			for (Map<String, Object> item : isNews ? news() : documents()) {
				if (!m.group(2).equals(item.get("id")) || !m.group(3).equals(item.get("vid")))
					continue;
				String title = (String) item.get("title");
				return isNews
						? html(title, "<h1>" + esc(title) + "</h1><p>" + esc((String) item.get("release")) + "</p>" + item.get("desc"))
						: html(title, "<h1>" + esc(title) + "</h1><p><a href=\"http://" + HOST + "/assets/upload/document/"
								+ esc((String) item.get("url")) + "\">" + esc((String) item.get("url")) + "</a></p>");
			}
		}
		return notFound();
	}

	// ---- data

	private Object read(String name) throws IOException {
		return Json.parse(Files.readString(data.resolve(name), StandardCharsets.UTF_8));
	}

	@SuppressWarnings("unchecked")
	private List<Map<String, Object>> list(String name) throws IOException {
		return (List<Map<String, Object>>) read(name);
	}

	private List<Map<String, Object>> categories() throws IOException {
		return list("category.json");
	}

	private List<Map<String, Object>> documents() throws IOException {
		return list("documents.json");
	}

	private List<Map<String, Object>> news() throws IOException {
		return list("news.json");
	}

	/** The videos written out, then those of each series, made from its template: {n} counts 1.., {vid} is first+n-1. */
	@SuppressWarnings("unchecked")
	private List<Map<String, Object>> videos() throws IOException {
		Map<String, Object> all = (Map<String, Object>) read("videos.json");
		List<Map<String, Object>> out = new ArrayList<>((List<Map<String, Object>>) all.get("videos"));
		for (Map<String, Object> s : (List<Map<String, Object>>) all.getOrDefault("series", List.of())) {
			long first = ((Number) s.get("first")).longValue(), count = ((Number) s.get("count")).longValue();
			for (long n = 1; n <= count; n++) {
				Map<String, Object> v = new LinkedHashMap<>();
				for (Map.Entry<String, Object> e : ((Map<String, Object>) s.get("template")).entrySet())
					v.put(e.getKey(), ((String) e.getValue()).replace("{n}", "" + n).replace("{vid}", "" + (first + n - 1)));
				out.add(v);
			}
		}
		return out;
	}

	private Map<String, Object> video(String vid) throws IOException {
		return find(videos(), vid);
	}

	private static Map<String, Object> find(List<Map<String, Object>> items, String vid) {
		for (Map<String, Object> m : items)
			if (m.get("vid") != null && m.get("vid").equals(vid))
				return m;
		return null;
	}

	/** A file of assets/json_generator/, or null when there is none of that name. */
	@SuppressWarnings("unchecked")
	private String file(String name) throws IOException {
		switch (name) {
		case "option.json":
			return Json.write(read("option.json"));
		case "category.json":
			return Json.write(categories());
		case "slider.json": {
			List<Object> out = new ArrayList<>();
			for (Object vid : (List<Object>) ((Map<String, Object>) read("videos.json")).get("slider")) {
				Map<String, Object> m = video((String) vid);
				if (m != null)
					out.add(m);
			}
			return Json.write(out);
		}
		default:
			break;
		}
		Map<String, Object> ads = (Map<String, Object>) read("ads.json");
		if (ads.containsKey(name))
			return Json.write(ads.get(name));
		Matcher m = PLAYLIST_FILE.matcher(name);
		if (m.matches()) {
			Map<String, Object> v = video(m.group(2));
			if (v == null || !m.group(1).equals(v.get("id")))
				return null;
			List<Object> out = new ArrayList<>();
			for (String part : ((String) v.get("playlist")).split(",")) {
				Map<String, Object> pv = video(part.trim());
				if (pv != null)
					out.add(pv);
			}
			return Json.write(out);
		}
		return null;
	}

	/** All items of list id (a category of any type), or null for an unknown id. */
	private List<Map<String, Object>> items(String id) throws IOException {
		for (Map<String, Object> c : categories()) {
			if (!c.get("id").equals(id))
				continue;
			String type = (String) c.get("type");
			List<Map<String, Object>> all = type.equals("1") ? videos() : type.equals("2") ? documents()
					: type.equals("3") ? news() : List.of();
			List<Map<String, Object>> out = new ArrayList<>();
			for (Map<String, Object> m : all)
				if (id.equals(m.get("id")))
					out.add(m);
			return out;
		}
		return null;
	}

	private List<Map<String, Object>> page(String id, String start) throws IOException {
		List<Map<String, Object>> all = items(id);
		int from;
		try {
			from = Math.max(0, Integer.parseInt(start));
		} catch (NumberFormatException e) {
			from = 0;
		}
		if (all == null || from >= all.size())
			return List.of();
		return all.subList(from, Math.min(all.size(), from + PAGE));
	}

	/** A checksum of the file's or list's content, so it changes when the content does; "-1" when unknown. */
	private String stamp(String id) throws IOException {
		if (id == null)
			return "-1";
		String content = file(id);
		if (content == null) {
			List<Map<String, Object>> all = items(id);
			if (all == null)
				return "-1";
			content = Json.write(all);
		}
		CRC32 crc = new CRC32();
		crc.update(content.getBytes(StandardCharsets.UTF_8));
		return "" + crc.getValue();
	}

	@SuppressWarnings("unchecked")
	private void loadStats() throws IOException {
		Map<String, Object> s = (Map<String, Object>) read("stats.json");
		for (Map.Entry<String, Object> e : ((Map<String, Object>) s.getOrDefault("views", Map.of())).entrySet())
			views.put(e.getKey(), ((Number) e.getValue()).intValue());
		for (Map.Entry<String, Object> e : ((Map<String, Object>) s.getOrDefault("docviews", Map.of())).entrySet())
			docViews.put(e.getKey(), ((Number) e.getValue()).intValue());
		for (Map<String, Object> r : (List<Map<String, Object>>) s.getOrDefault("ratings", List.of())) {
			Map<String, Object> rating = new LinkedHashMap<>();
			rating.put("nstar", ((Number) r.get("nstar")).intValue());
			rating.put("title", r.get("title"));
			rating.put("comment", r.get("comment"));
			ratings.computeIfAbsent((String) r.get("vid"), k -> new LinkedHashMap<>()).put((String) r.get("fbid"), rating);
		}
		for (Map.Entry<String, Object> e : ((Map<String, Object>) s.getOrDefault("favorites", Map.of())).entrySet())
			favorites.put(e.getKey(), new LinkedHashSet<>((List<String>) e.getValue()));
	}

	private Reply index() throws IOException {
		StringBuilder b = new StringBuilder("<h1>Video portal</h1><ul>");
		for (Map<String, Object> c : categories())
			b.append("<li>").append(esc((String) c.get("title"))).append("</li>");
		return html("Video portal", b.append("</ul>").toString());
	}

	// ---- generated files

	private static String esc(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/** A one-page PDF showing the title. */
	static byte[] pdf(String title) {
		String text = title.replaceAll("[^\\x20-\\x7e]", "?").replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
		String stream = "BT /F1 24 Tf 72 720 Td (" + text + ") Tj ET";
		String[] objects = {
				"<< /Type /Catalog /Pages 2 0 R >>",
				"<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
				"<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
				"<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
				"<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>" };
		StringBuilder b = new StringBuilder("%PDF-1.4\n");
		int[] offsets = new int[objects.length];
		for (int k = 0; k < objects.length; k++) {
			offsets[k] = b.length();
			b.append(k + 1).append(" 0 obj\n").append(objects[k]).append("\nendobj\n");
		}
		int xref = b.length();
		b.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
		for (int o : offsets)
			b.append(String.format("%010d 00000 n \n", o));
		b.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref)
				.append("\n%%EOF\n");
		return b.toString().getBytes(StandardCharsets.US_ASCII);
	}

	/** A w x h PNG of one colour (0xRRGGBB). */
	static byte[] png(int w, int h, int rgb) {
		try {
			ByteArrayOutputStream rows = new ByteArrayOutputStream();
			for (int y = 0; y < h; y++) {
				rows.write(0); // filter: none
				for (int x = 0; x < w; x++) {
					rows.write(rgb >> 16 & 0xff);
					rows.write(rgb >> 8 & 0xff);
					rows.write(rgb & 0xff);
				}
			}
			ByteArrayOutputStream zipped = new ByteArrayOutputStream();
			try (DeflaterOutputStream z = new DeflaterOutputStream(zipped)) {
				rows.writeTo(z);
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
			chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).array());
			chunk(out, "IDAT", zipped.toByteArray());
			chunk(out, "IEND", new byte[0]);
			return out.toByteArray();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] body) throws IOException {
		DataOutputStream d = new DataOutputStream(out);
		byte[] t = type.getBytes(StandardCharsets.US_ASCII);
		d.writeInt(body.length);
		d.write(t);
		d.write(body);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(body);
		d.writeInt((int) crc.getValue());
	}

	/** Just enough JSON for the stub server: objects keep their key order. */
	static final class Json {
		private final String s;
		private int i;

		private Json(String s) {
			this.s = s;
		}

		/** Objects become LinkedHashMap, arrays ArrayList, numbers Long or Double. */
		static Object parse(String text) {
			Json p = new Json(text);
			Object v = p.value();
			p.space();
			if (p.i != p.s.length())
				throw p.error();
			return v;
		}

		static String write(Object v) {
			StringBuilder b = new StringBuilder();
			write(b, v);
			return b.toString();
		}

		private static void write(StringBuilder b, Object v) {
			if (v instanceof Map) {
				b.append('{');
				boolean first = true;
				for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
					if (!first)
						b.append(',');
					first = false;
					write(b, String.valueOf(e.getKey()));
					b.append(':');
					write(b, e.getValue());
				}
				b.append('}');
			} else if (v instanceof List) {
				b.append('[');
				boolean first = true;
				for (Object o : (List<?>) v) {
					if (!first)
						b.append(',');
					first = false;
					write(b, o);
				}
				b.append(']');
			} else if (v instanceof String) {
				String t = (String) v;
				b.append('"');
				for (int k = 0; k < t.length(); k++) {
					char c = t.charAt(k);
					switch (c) {
					case '"': b.append("\\\""); break;
					case '\\': b.append("\\\\"); break;
					case '\n': b.append("\\n"); break;
					case '\r': b.append("\\r"); break;
					case '\t': b.append("\\t"); break;
					default:
						if (c < 0x20)
							b.append(String.format("\\u%04x", (int) c));
						else
							b.append(c);
					}
				}
				b.append('"');
			} else {
				b.append(v); // Number, Boolean or null
			}
		}

		private RuntimeException error() {
			return new IllegalArgumentException("bad JSON at " + i);
		}

		private void space() {
			while (i < s.length() && Character.isWhitespace(s.charAt(i)))
				i++;
		}

		private Object value() {
			space();
			if (i >= s.length())
				throw error();
			char c = s.charAt(i);
			if (c == '{') {
				Map<String, Object> m = new LinkedHashMap<>();
				i++;
				space();
				if (s.charAt(i) == '}') {
					i++;
					return m;
				}
				while (true) {
					space();
					String k = string();
					space();
					expect(':');
					m.put(k, value());
					space();
					if (s.charAt(i++) == '}')
						return m;
					if (s.charAt(i - 1) != ',')
						throw error();
				}
			}
			if (c == '[') {
				List<Object> l = new ArrayList<>();
				i++;
				space();
				if (s.charAt(i) == ']') {
					i++;
					return l;
				}
				while (true) {
					l.add(value());
					space();
					if (s.charAt(i++) == ']')
						return l;
					if (s.charAt(i - 1) != ',')
						throw error();
				}
			}
			if (c == '"')
				return string();
			if (s.startsWith("true", i)) {
				i += 4;
				return Boolean.TRUE;
			}
			if (s.startsWith("false", i)) {
				i += 5;
				return Boolean.FALSE;
			}
			if (s.startsWith("null", i)) {
				i += 4;
				return null;
			}
			int start = i;
			while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0)
				i++;
			String n = s.substring(start, i);
			if (n.isEmpty())
				throw error();
			return n.matches("-?\\d+") ? (Object) Long.valueOf(n) : (Object) Double.valueOf(n);
		}

		private void expect(char c) {
			if (i >= s.length() || s.charAt(i) != c)
				throw error();
			i++;
		}

		private String string() {
			expect('"');
			StringBuilder b = new StringBuilder();
			while (true) {
				char c = s.charAt(i++);
				if (c == '"')
					return b.toString();
				if (c != '\\') {
					b.append(c);
					continue;
				}
				char e = s.charAt(i++);
				switch (e) {
				case 'n': b.append('\n'); break;
				case 'r': b.append('\r'); break;
				case 't': b.append('\t'); break;
				case 'b': b.append('\b'); break;
				case 'f': b.append('\f'); break;
				case 'u': b.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; break;
				default: b.append(e); // " \ /
				}
			}
		}
	}
}
