/*
 * Stand-in for the app server http://www.app-server.example/app/ that MyHttpClient posts to, which
 * can't be had here. It listens on 127.0.0.1:80 (stubs/hosts points the host name there) and keeps its
 * own accounts (phone and MD5 password), the last SMS code sent to each phone (it prints each code,
 * standing in for the SMS gateway), WeChat users by openid, and sessions (a JSESSIONID cookie on each
 * login). Replies are {"resultCode", "errorMessage", "resultObj"}, resultCode "0" for success.
 */
package appserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class AppServer {

	private static AppServer running;

	private final Map<String, String> accounts = new ConcurrentHashMap<String, String>();
	private final Map<String, String> codes = new ConcurrentHashMap<String, String>();
	private final Map<String, String> wechatUsers = new ConcurrentHashMap<String, String>();
	private final Map<String, String> sessions = new ConcurrentHashMap<String, String>();
	private final SecureRandom random = new SecureRandom();

	/** Starts the server once for this JVM and returns it. */
	public static synchronized AppServer start() throws IOException {
		if (running == null) {
			AppServer appServer = new AppServer();
			HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
			server.createContext("/app/", appServer::handle);
			server.start();
			running = appServer;
		}
		return running;
	}

	/** The account stored for a phone: its MD5 password. */
	public void addAccount(String phone, String md5Password) {
		accounts.put(phone, md5Password);
	}

	/** The last SMS code sent to a phone, as the SMS would show it. */
	public String lastCode(String phone) {
		return codes.get(phone);
	}

	/** The account that a session cookie's value belongs to, or null. */
	public String accountOf(String sessionId) {
		return sessions.get(sessionId);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String action = exchange.getRequestURI().getPath().substring("/app/".length());
		Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1));
		Map<String, String> reply;
		switch (action) {
		case "login":
			reply = login(exchange, form.get("account"), form.get("password"));
			break;
		case "sendCode":
			reply = sendCode(form.get("phone"));
			break;
		case "addCust":
			reply = addCust(form.get("phone"), form.get("password"), form.get("smsCode"));
			break;
		case "weiXinLoginForYmh":
			reply = weiXinLogin(exchange, form.get("openid"));
			break;
		default:
			reply = fail("未知的接口: " + action);
		}
		byte[] body = new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private Map<String, String> login(HttpExchange exchange, String account, String password) {
		String stored = account == null ? null : accounts.get(account);
		if (stored == null) {
			return fail("帐号不存在");
		}
		if (!stored.equals(password)) {
			return fail("密码错误");
		}
		return startSession(exchange, account);
	}

	private Map<String, String> sendCode(String phone) {
		if (phone == null || phone.isEmpty()) {
			return fail("请输入手机号");
		}
		String code = String.format("%06d", random.nextInt(1000000));
		codes.put(phone, code);
		System.out.println("[app-server] SMS to " + phone + ": 验证码 " + code);
		return ok("");
	}

	private Map<String, String> addCust(String phone, String password, String smsCode) {
		if (phone == null || accounts.containsKey(phone)) {
			return fail("该手机号已注册");
		}
		String code = codes.get(phone);
		if (code == null || smsCode == null || smsCode.isEmpty()) {
			return fail("请先获取短信验证码");
		}
		if (!code.equals(smsCode)) {
			return fail("验证码错误");
		}
		codes.remove(phone);
		accounts.put(phone, password);
		return ok(phone);
	}

	private Map<String, String> weiXinLogin(HttpExchange exchange, String openid) {
		if (openid == null || openid.isEmpty()) {
			return fail("微信授权失败");
		}
		return startSession(exchange, wechatUsers.computeIfAbsent(openid, id -> "wx_" + id));
	}

	private Map<String, String> startSession(HttpExchange exchange, String account) {
		String sessionId = UUID.randomUUID().toString().replace("-", "");
		sessions.put(sessionId, account);
		exchange.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + sessionId + "; Path=/");
		return ok(account);
	}

	private static Map<String, String> ok(String resultObj) {
		Map<String, String> reply = new HashMap<String, String>();
		reply.put("resultCode", "0");
		reply.put("errorMessage", "");
		reply.put("resultObj", resultObj);
		return reply;
	}

	private static Map<String, String> fail(String message) {
		Map<String, String> reply = new HashMap<String, String>();
		reply.put("resultCode", "1");
		reply.put("errorMessage", message);
		reply.put("resultObj", "");
		return reply;
	}

	private static Map<String, String> parseForm(String body) {
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.ISO_8859_1),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.ISO_8859_1));
			}
		}
		return form;
	}
}
