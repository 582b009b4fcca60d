/*
 * Stand-in for the IPTV platform's server, which can't be had: a small HTTP server on 127.0.0.1
 * that answers what prilaVo.NetHander asks (game saves, scores, rank, ranking list, nickname) and
 * keeps what it is given in one plain properties file.
 * Start: java server.PlatformServer <port> <data file>
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlatformServer {
	private final Properties store = new Properties();
	private final File file;

	public PlatformServer(File file) throws IOException {
		this.file = file;
		if (file.exists()) {
			try (InputStream in = new FileInputStream(file)) {
				store.load(in);
			}
		}
	}

	public static void main(String[] args) throws IOException {
		HttpServer server = start(Integer.parseInt(args[0]), new File(args[1]));
		System.out.println("platform server stand-in on 127.0.0.1:" + server.getAddress().getPort());
	}

	/** Serves on 127.0.0.1 at port (0: a free one) until stopped. */
	public static HttpServer start(int port, File file) throws IOException {
		PlatformServer platform = new PlatformServer(file);
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", platform::handle);
		server.start();
		return server;
	}

	private void handle(HttpExchange exchange) throws IOException {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		InputStream in = exchange.getRequestBody();
		byte[] buffer = new byte[1024];
		for (int n; (n = in.read(buffer)) > 0;) {
			body.write(buffer, 0, n);
		}
		Map<String, String> form = new HashMap<>();
		for (String pair : body.toString("UTF-8").split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		JSONObject answer;
		synchronized (this) {
			try {
				answer = answer(exchange.getRequestURI().getPath(), form);
			} catch (NumberFormatException e) {
				answer = fail();
			}
		}
		byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	JSONObject answer(String path, Map<String, String> form) throws IOException {
		String account = form.containsKey("adAccount") ? form.get("adAccount") : form.get("userCode");
		String game = form.containsKey("gameId") ? form.get("gameId") : form.get("gameCode");
		String op = form.get("operType");
		if (path.equals("/getGameData") && account != null && game != null) {
			return success().put("data", store.getProperty("data." + account + "." + game, ""));
		} else if (path.equals("/saveGameData") && account != null && game != null && form.containsKey("data")) {
			store.setProperty("data." + account + "." + game, form.get("data"));
			save();
			return success();
		} else if (path.equals("/nickName") && account != null) {
			return result().put("nickName", account);
		} else if (path.equals("/GameAPI") && "saveScore".equals(op) && account != null && game != null
				&& form.containsKey("score")) {
			store.setProperty("score." + game + "." + account, String.valueOf(Integer.parseInt(form.get("score"))));
			save();
			return result();
		} else if (path.equals("/GameAPI") && ("getScore".equals(op) || "getRank".equals(op)) && account != null
				&& game != null && store.getProperty("score." + game + "." + account) != null) {
			int score = Integer.parseInt(store.getProperty("score." + game + "." + account));
			List<String[]> list = ranking(game);
			int rank = 1;
			while (Integer.parseInt(list.get(rank - 1)[1]) > score) {
				rank++;
			}
			return "getScore".equals(op) ? result().put("score", score) : result().put("rank", rank);
		} else if (path.equals("/GameAPI") && "rankingList".equals(op) && game != null && form.containsKey("page")
				&& form.containsKey("pagesize")) {
			int page = Integer.parseInt(form.get("page"));
			int size = Integer.parseInt(form.get("pagesize"));
			List<String[]> list = ranking(game);
			JSONArray items = new JSONArray();
			for (int i = (page - 1) * size; i >= 0 && i < page * size && i < list.size(); i++) {
				items.put(new JSONObject().put("userName", list.get(i)[0])
						.put("userSouce", Integer.parseInt(list.get(i)[1])).toString());
			}
			return result().put("rankingList", items);
		}
		return fail();
	}

	/** The game's {account, score} pairs, best first. */
	private List<String[]> ranking(String game) {
		List<String[]> list = new ArrayList<>();
		String prefix = "score." + game + ".";
		for (String key : store.stringPropertyNames()) {
			if (key.startsWith(prefix)) {
				list.add(new String[] { key.substring(prefix.length()), store.getProperty(key) });
			}
		}
		list.sort((a, b) -> Integer.parseInt(b[1]) - Integer.parseInt(a[1]));
		return list;
	}

	private static JSONObject success() {
		return new JSONObject().put("code", "success");
	}

	private static JSONObject fail() {
		return new JSONObject().put("code", "fail").put("result", 1);
	}

	private static JSONObject result() {
		return new JSONObject().put("result", 0);
	}

	private void save() throws IOException {
		try (OutputStream out = new FileOutputStream(file)) {
			store.store(out, "platform server stand-in");
		}
	}
}
