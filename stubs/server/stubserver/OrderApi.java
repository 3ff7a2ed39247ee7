package stubserver;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

/**
 * House orders and money: order list, cancel, delete, details, payment, coupons, invoices.
 * Order status: 1 placed, 2 amount confirmed (both awaiting payment), 3 paid, 4 done, 5 invalid.
 * Coupon status: 1 usable, 2 locked to an order (field soId), 3 used, 4 expired, 5 in use.
 * Invoice status: 0 pending, 1 approved, 2 rejected, 3 done, 4 awaiting receipt.
 */
public class OrderApi {

	static final int PAGE = 8;
	static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

	public static void register(final StubServer s) throws Exception {
		s.load("orders.json");

		s.register("orderList", r -> {
			List<JsonObject> mine = new ArrayList<JsonObject>();
			for (JsonObject o : list(s, "orders")) {
				if (o.get("username").getAsString().equals(r.get("username"))) {
					mine.add(o);
				}
			}
			mine.sort((a, b) -> b.get("createTime").getAsString().compareTo(a.get("createTime").getAsString()));
			JsonArray rows = new JsonArray();
			boolean discount = false;
			int page = r.getInt("beginPage", 1);
			for (int i = (page - 1) * PAGE; i >= 0 && i < mine.size() && i < page * PAGE; i++) {
				JsonObject o = mine.get(i);
				rows.add(o.deepCopy());
				JsonObject h = Houses.find(s, o.get("sriRid").getAsString());
				discount |= payable(o) && h != null && h.get("numDiscount").getAsDouble() < 1;
			}
			JsonObject res = StubServer.jresult(rows);
			res.addProperty("discount", discount);
			return res;
		});
		s.register("orderCancel", r -> {
			JsonObject o = find(s, "orders", "soId", r.get("orderDto.soId"));
			boolean ok = o != null && o.get("sriRid").getAsString().equals(r.get("orderDto.sriRid")) && payable(o);
			if (ok) {
				o.addProperty("orderStatus", 5);
				releaseCoupons(s, o.get("soId").getAsString(), null);
			}
			JsonObject flag = new JsonObject();
			flag.addProperty("success", ok ? "success" : "fail");
			return StubServer.jresult(flag);
		});
		s.register("delOrder1", r -> {
			JsonObject o = find(s, "orders", "soId", r.get("soId"));
			boolean ok = o != null && o.get("orderStatus").getAsInt() >= 4;
			if (ok) {
				s.array("orders").remove(o);
			}
			JsonObject res = new JsonObject();
			res.addProperty("status", ok ? 0 : 1);
			return res;
		});
		s.register("orderDetails", r -> {
			JsonObject o = find(s, "orders", "soId", r.get("soId"));
			if (o == null) {
				return StubServer.jresult(JsonNull.INSTANCE);
			}
			JsonObject h = Houses.find(s, o.get("sriRid").getAsString());
			JsonObject order = new JsonObject();
			for (String f : new String[] { "soId", "sriRid", "title", "startTime", "endTime", "total", "orderStatus",
					"linkman", "reserveUn" }) {
				order.add(f, o.get(f));
			}
			order.add("telephone", o.get("phoneno"));
			order.add("address", h.getAsJsonObject("roomInfoDto").get("address"));
			order.add("depositPrice", h.getAsJsonObject("roomInfoDto").get("deposit"));
			order.add("discount", h.get("numDiscount"));
			JsonObject services = new JsonObject();
			services.add("values", o.has("services") ? o.get("services") : new JsonArray());
			JsonObject j = new JsonObject();
			j.add("shbOrder", order);
			j.add("serviceResult", services);
			j.addProperty("isDiscount", h.get("numDiscount").getAsDouble() < 1);
			j.add("discount", h.get("numDiscount"));
			return StubServer.jresult(j);
		});

		s.register("coupons", r -> {
			JsonArray usable = new JsonArray();
			JsonArray locked = new JsonArray();
			JsonArray spent = new JsonArray();
			long balance = 0;
			for (JsonObject c : coupons(s, r.get("username"))) {
				int status = status(c);
				if (status == 3 || status == 4) {
					JsonObject row = row(c, "vouchersValue", "vouchersEnd");
					row.addProperty("status", status);
					spent.add(row);
					continue;
				}
				usable.add(row(c, "sviId", "status", "vouchersValue", "vouchersEnd", "modilePhote"));
				if (status == 1) {
					balance += c.get("vouchersValue").getAsLong();
				} else if (status == 2 && c.get("soId").getAsString().equals(r.get("soId"))) {
					locked.add(row(c, "sviId", "status", "vouchersValue", "modilePhote"));
				}
			}
			JsonObject res = new JsonObject();
			res.addProperty("balance", balance);
			res.add("rVouchersDtos", usable);
			res.add("fvouchersDtos", locked);
			res.add("sVouchersDtos", spent);
			return res;
		});
		s.register("findVoucherSize", r -> {
			int n = 0;
			for (JsonObject c : coupons(s, r.get("username"))) {
				n += status(c) == 1 ? 1 : 0;
			}
			JsonObject res = new JsonObject();
			res.addProperty("voucherSize", String.valueOf(n));
			return res;
		});

		s.register("orderPriceEnsure", r -> {
			JsonObject o = find(s, "orders", "soId", r.get("soId"));
			Double due = o == null ? null : due(s, o, r.get("voId"));
			if (due == null) {
				return StubServer.jresult(JsonNull.INSTANCE);
			}
			JsonObject j = new JsonObject();
			j.addProperty("soId", o.get("soId").getAsString());
			j.addProperty("total", money(due));
			j.addProperty("title", o.get("title").getAsString());
			return StubServer.jresult(j);
		});
		s.register("uniPayTn", r -> {
			JsonObject o = find(s, "orders", "soId", r.get("soId"));
			Double due = o == null ? null : due(s, o, r.get("voId"));
			JsonObject tn = new JsonObject();
			if (due != null) {
				tn.addProperty("tn", String.format("%s%010d", o.get("soId").getAsString(), Math.round(due * 100)));
			}
			return StubServer.jresult(tn);
		});
		s.register("wxPay", r -> {
			if (!r.get("spoId").isEmpty()) {
				return PrivateApi.wxPay(s, r);
			}
			JsonObject o = find(s, "orders", "soId", r.get("soId"));
			Double due = o == null ? null : due(s, o, r.get("voId"));
			return due == null ? new JsonObject()
					: StubServer.wxPackage("wx" + o.get("soId").getAsString() + Math.round(due * 100));
		});
		s.register("vipCardPayPage", r -> {
			JsonObject o = find(s, "orders", "soId", r.get("orderId"));
			String amount = r.get("amount");
			String msg;
			if (o == null || !StubServer.md5(r.get("title") + r.get("orderId") + (int) Double.parseDouble(amount)).equals(r.get("md5"))
					|| (int) Double.parseDouble(amount) != (int) o.get("total").getAsDouble()) {
				msg = "支付失败：订单校验未通过";
			} else if (!payable(o)) {
				msg = "支付失败：订单当前不可支付";
			} else {
				Double due = due(s, o, r.get("voId"));
				if (due == null) {
					msg = "支付失败：优惠券不可用";
				} else {
					o.addProperty("orderStatus", 3);
					spendCoupons(s, o.get("soId").getAsString());
					msg = "支付成功：乐享卡已扣款￥" + money(due);
				}
			}
			return new StubServer.Raw("text/html; charset=utf-8", "<html><head><meta charset=\"utf-8\"><title>乐享卡支付</title></head>"
					+ "<body><h3>" + r.get("title") + "</h3><p>订单号：" + r.get("orderId") + "</p><p>" + msg + "</p></body></html>");
		});

		s.register("askForInvoice", r -> {
			JsonObject o = find(s, "orders", "soId", r.get("soId"));
			JsonObject res = new JsonObject();
			if (o == null || !o.get("username").getAsString().equals(r.get("userName")) || o.get("orderStatus").getAsInt() < 3
					|| o.get("orderStatus").getAsInt() > 4 || o.get("invoiceType").getAsInt() != 0
					|| r.get("invoiceTitle").isEmpty() || r.get("address").isEmpty()) {
				res.addProperty("result", "fail");
				return res;
			}
			int id = s.nextId("invoices");
			JsonObject inv = new JsonObject();
			inv.addProperty("sitId", id);
			inv.addProperty("sitRid", id);
			inv.addProperty("suiId", id);
			inv.add("soRid", o.get("soId"));
			inv.addProperty("username", r.get("userName"));
			inv.addProperty("status", 0);
			inv.addProperty("title", r.get("invoiceTitle"));
			inv.addProperty("invoiceClass", r.getInt("invoiceClass", 2));
			inv.add("invoiceTotal", o.get("total"));
			inv.addProperty("recipientName", r.get("recipientName"));
			inv.addProperty("recipientPhone", r.get("recipientPhone"));
			inv.addProperty("address", r.get("address"));
			inv.addProperty("createTime", LocalDateTime.now().format(TIME));
			s.array("invoices").add(inv);
			o.addProperty("invoiceType", inv.get("invoiceClass").getAsInt());
			res.addProperty("result", "success");
			return res;
		});
		s.register("invoicesList", r -> {
			List<JsonObject> mine = new ArrayList<JsonObject>();
			for (JsonObject i : list(s, "invoices")) {
				if (i.get("username").getAsString().equals(r.get("username"))) {
					mine.add(i);
				}
			}
			mine.sort((a, b) -> b.get("createTime").getAsString().compareTo(a.get("createTime").getAsString()));
			int page = r.getInt("beginPage", 1);
			JsonArray rows = new JsonArray();
			for (int i = (page - 1) * PAGE; i >= 0 && i < mine.size() && i < page * PAGE; i++) {
				rows.add(mine.get(i).deepCopy());
			}
			JsonObject res = new JsonObject();
			res.add("listTitle", rows);
			res.addProperty("roomSize", (mine.size() + PAGE - 1) / PAGE);
			res.addProperty("beginPage", page);
			return res;
		});
		s.register("invoiceRegetOrEnsure", r -> {
			JsonObject inv = find(s, "invoices", "suiId", r.get("suiId"));
			int to = r.getInt("status", -1);
			boolean ok = inv != null && (to == 0 && inv.get("status").getAsInt() == 2 || to == 3 && inv.get("status").getAsInt() == 4);
			if (ok) {
				inv.addProperty("status", to);
				inv.addProperty(to == 0 ? "createTime" : "orderTime", LocalDateTime.now().format(TIME));
			}
			JsonObject res = new JsonObject();
			res.addProperty("result", ok ? "success" : "fail");
			return res;
		});
		s.register("invoiceDetails", r -> {
			JsonObject inv = find(s, "invoices", "sitRid", r.get("stiRid"));
			return inv == null ? new JsonObject() : inv;
		});
	}

	static List<JsonObject> list(StubServer s, String name) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonElement e : s.array(name)) {
			list.add(e.getAsJsonObject());
		}
		return list;
	}

	static JsonObject find(StubServer s, String name, String key, String value) {
		for (JsonObject o : list(s, name)) {
			if (o.has(key) && o.get(key).getAsString().equals(value)) {
				return o;
			}
		}
		return null;
	}

	static JsonObject row(JsonObject o, String... fields) {
		JsonObject row = new JsonObject();
		for (String f : fields) {
			row.add(f, o.get(f));
		}
		return row;
	}

	static boolean payable(JsonObject order) {
		int status = order.get("orderStatus").getAsInt();
		return status == 1 || status == 2;
	}

	/** The user's coupons (read by the other payment screens too). */
	public static List<JsonObject> coupons(StubServer s, String username) {
		List<JsonObject> mine = new ArrayList<JsonObject>();
		for (JsonObject c : list(s, "coupons")) {
			if (c.get("username").getAsString().equals(username)) {
				mine.add(c);
			}
		}
		return mine;
	}

	/** A coupon's status, counting a usable one past its end time as expired (4). */
	public static int status(JsonObject coupon) {
		int status = coupon.get("status").getAsInt();
		boolean over = coupon.get("vouchersEnd").getAsString().compareTo(LocalDateTime.now().format(TIME)) < 0;
		return status != 3 && over ? 4 : status;
	}

	/**
	 * What is left to pay on a payable order after the coupon voId ("0" or empty: the one already locked to
	 * it, if any), locking that coupon to the order; null if the order or the coupon cannot be used.
	 */
	static Double due(StubServer s, JsonObject order, String voId) {
		return payable(order) ? due(s, order.get("soId").getAsString(), order.get("total").getAsDouble(),
				order.get("username").getAsString(), voId) : null;
	}

	/** The rule of due for any payable order (a service order too): its id, total and user. */
	static Double due(StubServer s, String soId, double total, String username, String voId) {
		JsonObject coupon = null;
		for (JsonObject c : list(s, "coupons")) {
			boolean lockedHere = status(c) == 2 && c.get("soId").getAsString().equals(soId);
			if (voId.isEmpty() || voId.equals("0") ? lockedHere : c.get("sviId").getAsString().equals(voId)) {
				coupon = c;
			}
		}
		if (coupon == null) {
			return voId.isEmpty() || voId.equals("0") ? total : null;
		}
		int status = status(coupon);
		if (!coupon.get("username").getAsString().equals(username)
				|| !(status == 1 || status == 2 && coupon.get("soId").getAsString().equals(soId))) {
			return null;
		}
		releaseCoupons(s, soId, coupon);
		coupon.addProperty("status", 2);
		coupon.addProperty("soId", soId);
		return Math.max(0, total - coupon.get("vouchersValue").getAsDouble());
	}

	/** Marks the coupons locked to an order used: the order is paid. */
	static void spendCoupons(StubServer s, String soId) {
		for (JsonObject c : list(s, "coupons")) {
			if (status(c) == 2 && c.get("soId").getAsString().equals(soId)) {
				c.addProperty("status", 3);
			}
		}
	}

	/** Frees the coupons locked to an order, except keep. */
	static void releaseCoupons(StubServer s, String soId, JsonObject keep) {
		for (JsonObject c : list(s, "coupons")) {
			if (c != keep && c.get("status").getAsInt() == 2 && c.get("soId").getAsString().equals(soId)) {
				c.addProperty("status", 1);
				c.remove("soId");
			}
		}
	}

	static String money(double v) {
		return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(Math.round(v * 100) / 100.0);
	}
}
