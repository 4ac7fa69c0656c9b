package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Stand-in for the OA server (stubs/, not the real server): the address book sync that LoadUtil
 * calls and the attachments that DownFileUtils downloads, on a loopback port.
 *
 * It reads the JSON data file (see oa-data.json) on each request: users with their tokens, and the
 * records of PContactCard, PGroup, PGroupMember and OaOftenContact, each with its created, modified
 * and, once removed, deleted time. Any other path is a file under the folder given at its start.
 *
 * Run by hand: see README.md.
 */
public class OaServer {

	private static final String[] ADDRESS_BOOK = { "PContactCard", "PGroup", "PGroupMember" };

	public static HttpServer start(int port, final File data, final File files) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				try {
					String path = exchange.getRequestURI().getPath();
					if (path.startsWith("/api/user/sync")) {
						sync(exchange, path, new JSONObject(new String(Files.readAllBytes(data.toPath()), "UTF-8")));
					} else {
						File file = new File(files, path);
						if (files == null || !file.isFile()) {
							send(exchange, 404, "not found");
						} else {
							exchange.sendResponseHeaders(200, file.length());
							Files.copy(file.toPath(), exchange.getResponseBody());
						}
					}
				} catch (JSONException e) {
					send(exchange, 500, e.toString());
				} finally {
					exchange.close();
				}
			}
		});
		server.start();
		return server;
	}

	private static void sync(HttpExchange exchange, String path, JSONObject data) throws IOException, JSONException {
		String user = null;
		JSONArray users = data.getJSONArray("users");
		for (int i = 0; i < users.length(); i++) {
			if (("Bearer " + users.getJSONObject(i).getString("token")).equals(exchange.getRequestHeaders().getFirst("authorization"))) {
				user = users.getJSONObject(i).getString("userCode");
			}
		}
		if (user == null) {
			send(exchange, 401, "unknown token");
			return;
		}
		String query = exchange.getRequestURI().getRawQuery();
		String since = query != null && query.startsWith("lastSyncTime=") ? URLDecoder.decode(query.substring(13), "UTF-8") : null;
		JSONObject answer = new JSONObject().put("lastSyncTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		if (path.equals("/api/user/sync")) {
			for (String table : ADDRESS_BOOK) {
				answer.put(table, changes(data.getJSONArray(table), since, null));
			}
		} else if (path.equals("/api/user/syncOften")) {
			JSONObject often = changes(data.getJSONArray("OaOftenContact"), since, user);
			often.remove("update");
			answer.put("OaOftenContact", often);
		} else {
			send(exchange, 404, "not found");
			return;
		}
		send(exchange, 200, answer.toString());
	}

	/** Without since every live record is an insert; with it, what was created, else modified, else deleted after it. */
	private static JSONObject changes(JSONArray records, String since, String user) throws JSONException {
		JSONArray insert = new JSONArray(), update = new JSONArray(), delete = new JSONArray();
		for (int i = 0; i < records.length(); i++) {
			JSONObject record = records.getJSONObject(i);
			if (user != null && !user.equals(record.getString("userCode"))) {
				continue;
			}
			if (record.has("deleted")) {
				if (since != null && record.getString("deleted").compareTo(since) > 0) {
					delete.put(new JSONObject().put("id", String.valueOf(record.get("id"))));
				}
			} else if (since == null || record.getString("created").compareTo(since) > 0) {
				insert.put(record);
			} else if (record.getString("modified").compareTo(since) > 0) {
				update.put(record);
			}
		}
		return new JSONObject().put("insert", insert).put("update", update).put("delete", delete);
	}

	private static void send(HttpExchange exchange, int status, String body) throws IOException {
		byte[] bytes = body.getBytes("UTF-8");
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
	}

	/** Arguments: port, data file, and the folder of the files it serves. */
	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]), new File(args[1]), args.length > 2 ? new File(args[2]) : null);
		System.out.println("OA stand-in on http://127.0.0.1:" + args[0] + "/");
	}
}
