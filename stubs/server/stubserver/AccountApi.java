package stubserver;

import java.util.Random;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** Accounts: log in, register with an SMS code, reset a password, order SMS codes. */
public class AccountApi {

	static final Random RANDOM = new Random();

	public static void register(final StubServer s) {
		s.register("login", r -> {
			JsonObject user = user(s, r.get("username"));
			JsonObject res = new JsonObject();
			if (user == null) {
				res.addProperty("result", "usernameerro");
			} else if (!user.get("pwd").getAsString().equals(r.get("pwd"))) {
				res.addProperty("result", "passworderro");
			} else {
				res.addProperty("result", "ok");
				res.addProperty("username", r.get("username"));
			}
			JsonObject o = new JsonObject();
			if (user != null) {
				o.addProperty("username", r.get("username"));
				o.add("nickname", user.get("nickname"));
			}
			o.add("jresult", res);
			return o;
		});
		s.register("checkUserName", r -> StubServer.jresult(user(s, r.get("username")) != null ? "exists" : "notexists"));
		s.register("sendMessage", r -> StubServer.jresult(newCode(s, "smsCodes", r.get("phoneno"), 6)));
		s.register("register", r -> {
			JsonObject o = new JsonObject();
			JsonObject res = new JsonObject();
			JsonObject codes = s.table("smsCodes");
			if (user(s, r.get("username")) != null) {
				o.addProperty("msg", "该账号已注册");
			} else if (!codes.has(r.get("username")) || !codes.get(r.get("username")).getAsString().equals(r.get("sendCode"))) {
				o.addProperty("msg", "验证码错误");
			} else {
				codes.remove(r.get("username"));
				JsonObject user = new JsonObject();
				user.addProperty("username", r.get("username"));
				user.addProperty("pwd", r.get("pwd"));
				user.addProperty("nickname", r.get("username"));
				s.array("users").add(user);
				res.addProperty("result", "success");
				res.addProperty("username", r.get("username"));
			}
			o.add("jresult", res);
			return o;
		});
		s.register("changePassword", r -> {
			JsonObject user = user(s, r.get("phoneno"));
			if (user == null || r.get("pwd").isEmpty()) {
				return StubServer.jresult("fail");
			}
			user.addProperty("pwd", r.get("pwd"));
			return StubServer.jresult("ok");
		});
		s.register("verification", r -> {
			JsonObject o = new JsonObject();
			o.addProperty("result", "success");
			o.addProperty("code", newCode(s, "verifyCodes", r.get("telephone"), 5));
			return o;
		});
	}

	static JsonObject user(StubServer s, String username) {
		for (JsonElement e : s.array("users")) {
			if (e.getAsJsonObject().get("username").getAsString().equals(username)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/** A fresh numeric code for the phone, kept in data[table] for the later check. */
	static String newCode(StubServer s, String table, String phone, int digits) {
		StringBuilder code = new StringBuilder();
		for (int i = 0; i < digits; i++) {
			code.append(RANDOM.nextInt(10));
		}
		s.table(table).addProperty(phone, code.toString());
		return code.toString();
	}
}
