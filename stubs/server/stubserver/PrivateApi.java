/*
 * Registers the stub server's handlers for private custom trip orders, which are stored as JSON
 * objects in the server's "privateTrips" array after loading private.json. Adding and updating an
 * order check its dates and destination through fill; updatePrivateOrder runs that check on a deep
 * copy first, so a rejected request leaves the trip unchanged. The status string drives the flow:
 * "1" on creation, "0" on cancel, editable while "1" to "3", payable only at "3", and "4" after
 * card payment. Every payment route goes through pay, which subtracts a matching coupon (with a
 * floor of 0.01) and appends a record to "privatePayments". Only the card route marks the coupon
 * as used and the trip as paid.
 */
package stubserver;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** The private custom trip: request, follow, pay. */
public class PrivateApi {

	static final String[] FIELDS = { "arrange", "scPid", "aduitNums", "budgetEnd", "special", "contactName", "telephone", "serviceId" };
	static final List<String> EDITABLE = Arrays.asList("1", "2", "3");

	public static void register(final StubServer s) throws Exception {
		s.load("private.json");
		s.table("nextIds").addProperty("spoId", 5005);
		s.register("findProvideService", r -> {
			JsonArray values = new JsonArray();
			for (JsonElement e : s.array("provideServices")) {
				if (e.getAsJsonObject().get("isDelete").getAsInt() == 0) {
					values.add(e);
				}
			}
			JsonObject dict = new JsonObject();
			dict.addProperty("code", "200");
			dict.addProperty("message", "success");
			dict.addProperty("desc", "私人订制特色服务");
			dict.add("values", values);
			JsonObject o = new JsonObject();
			o.add("provideDictionaryDtos", dict);
			return o;
		});
		s.register("addPrivateOrder", r -> {
			JsonObject t = new JsonObject();
			if (AccountApi.user(s, r.get("username")) == null || !fill(t, r)) {
				return result("error", null);
			}
			t.addProperty("spoId", String.valueOf(s.nextId("spoId")));
			t.addProperty("username", r.get("username"));
			t.addProperty("status", "1");
			t.addProperty("createTime", now());
			t.addProperty("pPrice", "");
			t.addProperty("budgetStart", "0");
			t.addProperty("themeId", "");
			t.addProperty("isDelete", "0");
			t.add("plans", new JsonArray());
			t.add("process", new JsonArray());
			log(s, t, "已提交！您的私人订制需求已提交，请等待审核");
			s.array("privateTrips").add(t);
			return result("success", t.get("spoId").getAsString());
		});
		s.register("findPrivateList", r -> {
			List<JsonObject> mine = new ArrayList<JsonObject>();
			for (JsonElement e : s.array("privateTrips")) {
				if (e.getAsJsonObject().get("username").getAsString().equals(r.get("username"))) {
					mine.add(dto(e.getAsJsonObject()));
				}
			}
			mine.sort((a, b) -> b.get("createTime").getAsString().compareTo(a.get("createTime").getAsString()));
			JsonArray list = new JsonArray();
			mine.forEach(list::add);
			JsonObject o = new JsonObject();
			o.add("rprivateOrderDtos", list);
			return o;
		});
		s.register("findPrivateOrderDetails", r -> {
			JsonObject t = trip(s, r);
			if (t == null) {
				return null;
			}
			JsonArray services = new JsonArray();
			List<String> codes = Arrays.asList(t.get("serviceId").getAsString().split(","));
			for (JsonElement e : s.array("provideServices")) {
				if (codes.contains(e.getAsJsonObject().get("typeCode").getAsString())) {
					services.add(e);
				}
			}
			JsonObject o = new JsonObject();
			o.add("privateOrderDto", dto(t));
			o.add("privateKeeperDtos", t.get("plans"));
			o.add("processDtos", t.get("process"));
			o.add("rXProvideDictionaryDtos", services);
			o.add("admis", t.get("admis"));
			return o;
		});
		s.register("cancelPrivateOrder", r -> {
			JsonObject t = trip(s, r);
			if (t == null || !EDITABLE.contains(t.get("status").getAsString())) {
				return result("error", null);
			}
			t.addProperty("status", "0");
			log(s, t, "已取消！您已取消该订单");
			return result("success", t.get("spoId").getAsString());
		});
		s.register("deletePrivateOrder", r -> {
			JsonObject t = trip(s, r);
			if (t == null) {
				return result("error", null);
			}
			s.array("privateTrips").remove(t);
			return result("success", t.get("spoId").getAsString());
		});
		s.register("updatePrivateOrder", r -> {
			JsonObject t = trip(s, r);
			if (t == null || !EDITABLE.contains(t.get("status").getAsString())) {
				return result("error", null);
			}
			if (!fill(t.deepCopy(), r)) {
				return result("error", null);
			}
			fill(t, r);
			log(s, t, "已修改！您修改了订制需求，管家会按新的需求为您安排");
			return result("success", t.get("spoId").getAsString());
		});
		s.register("findtravelPlans", r -> {
			JsonObject t = find(s, r.get("spoId"));
			if (t == null) {
				return null;
			}
			StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>行程与报价</title></head><body>");
			html.append("<h3>私人订制 ").append(t.get("spoId").getAsString()).append("</h3><p>")
					.append(t.get("startTime").getAsString().substring(0, 10)).append(" 至 ")
					.append(t.get("endTime").getAsString().substring(0, 10)).append("</p>");
			for (JsonElement e : t.getAsJsonArray("plans")) {
				html.append("<p>").append(e.getAsJsonObject().get("travelPlans").getAsString()).append("</p><p>")
						.append(e.getAsJsonObject().get("customerService").getAsString()).append("</p>");
			}
			html.append("<p>报价：￥").append(t.get("pPrice").getAsString()).append("</p></body></html>");
			return new StubServer.Raw("text/html; charset=utf-8", html.toString());
		});
		s.register("VIPCardPay", r -> {
			JsonObject t = find(s, r.get("spoId"));
			String page;
			if (t == null || !t.get("status").getAsString().equals("3")) {
				page = "该订单当前不可支付";
			} else if (!StubServer.md5("私人定制" + t.get("spoId").getAsString() + t.get("pPrice").getAsString()).equals(r.get("md5"))) {
				page = "签名校验失败";
			} else {
				page = "乐享卡支付　私人订制 " + t.get("spoId").getAsString() + "　已扣款 ￥" + pay(s, t, "card", r.get("voId"), true)
						+ "　状态：已付款";
				t.addProperty("status", "4");
			}
			return new StubServer.Raw("text/html; charset=utf-8", "<html><head><meta charset=\"utf-8\"></head><body><p>"
					+ page + "</p></body></html>");
		});
		s.register("unionpay", r -> {
			JsonObject t = payable(s, r.get("spoId"));
			JsonObject tn = new JsonObject();
			if (t != null) {
				pay(s, t, "unionpay", r.get("voId"), false);
				tn.addProperty("tn", "UP" + t.get("spoId").getAsString() + s.nextId("tn"));
			}
			return StubServer.jresult(tn);
		});
		s.register("alipayApp", r -> {
			JsonObject t = payable(s, r.get("spoId"));
			JsonObject o = new JsonObject();
			o.addProperty("status", t == null ? "0" : "1");
			if (t != null) {
				JsonObject j = new JsonObject();
				j.addProperty("soId", t.get("spoId").getAsString());
				j.addProperty("total", pay(s, t, "alipay", r.get("voId"), false));
				j.addProperty("title", "私人订制");
				o.add("jresult", j);
			}
			return o;
		});
	}

	/** WeChat prepay for a trip (wxPay with spoId); null when the request is not for a payable trip. */
	public static Object wxPay(StubServer s, StubServer.Request r) {
		JsonObject t = payable(s, r.get("spoId"));
		if (t == null) {
			return null;
		}
		pay(s, t, "wxpay", r.get("voId"), false);
		return StubServer.wxPackage("wx" + t.get("spoId").getAsString() + s.nextId("prepay"));
	}

	/** Copies the demand fields into t; false when the dates or the destination are missing or wrong. */
	static boolean fill(JsonObject t, StubServer.Request r) {
		String start = day(r.get("startTime"));
		String end = day(r.get("endTime"));
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + " 00:00:00";
		if (start == null || end == null || start.compareTo(today) < 0 || end.compareTo(start) < 0 || r.get("scPid").isEmpty()) {
			return false;
		}
		t.addProperty("startTime", start);
		t.addProperty("endTime", end);
		for (String f : FIELDS) {
			t.addProperty(f, r.get(f));
		}
		return true;
	}

	static String day(String value) {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
		f.setLenient(false);
		try {
			return f.format(f.parse(value)) + " 00:00:00";
		} catch (ParseException e) {
			return null;
		}
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	static JsonObject find(StubServer s, String spoId) {
		for (JsonElement e : s.array("privateTrips")) {
			if (e.getAsJsonObject().get("spoId").getAsString().equals(spoId)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/** The user's trip named in the request. */
	static JsonObject trip(StubServer s, StubServer.Request r) {
		JsonObject t = find(s, r.get("spoId"));
		return t != null && t.get("username").getAsString().equals(r.get("username")) ? t : null;
	}

	/** The trip if it awaits payment (status 3). */
	static JsonObject payable(StubServer s, String spoId) {
		JsonObject t = find(s, spoId);
		return t != null && t.get("status").getAsString().equals("3") ? t : null;
	}

	/**
	 * Records a payment request for the trip (paid: taken at once, spending the coupon); returns the amount due
	 * after the coupon voId.
	 */
	static String pay(StubServer s, JsonObject t, String way, String voId, boolean paid) {
		double amount = Double.parseDouble(t.get("pPrice").getAsString());
		if (s.data.has("coupons")) {
			for (JsonElement e : s.array("coupons")) {
				JsonObject c = e.getAsJsonObject();
				if (c.get("sviId").getAsString().equals(voId)) {
					amount = Math.max(0.01, amount - c.get("vouchersValue").getAsDouble());
					if (paid) {
						c.addProperty("status", 3);
					}
				}
			}
		}
		String due = amount == Math.floor(amount) ? String.valueOf((long) amount) : String.valueOf(amount);
		JsonObject p = new JsonObject();
		p.addProperty("spoId", t.get("spoId").getAsString());
		p.addProperty("way", way);
		p.addProperty("voId", voId);
		p.addProperty("amount", due);
		p.addProperty("paid", paid);
		p.addProperty("createTime", now());
		s.array("privatePayments").add(p);
		return due;
	}

	static JsonObject dto(JsonObject t) {
		JsonObject o = t.deepCopy();
		o.remove("plans");
		o.remove("process");
		o.remove("admis");
		return o;
	}

	static void log(StubServer s, JsonObject t, String details) {
		JsonObject p = new JsonObject();
		p.addProperty("stpId", String.valueOf(s.nextId("stpId")));
		p.addProperty("spoRid", t.get("spoId").getAsString());
		p.addProperty("processDetails", details);
		p.addProperty("createTime", now());
		t.getAsJsonArray("process").add(p);
	}

	static JsonObject result(String status, String spoId) {
		JsonObject o = new JsonObject();
		o.addProperty("status", status);
		o.addProperty("spoId", spoId);
		return o;
	}
}
