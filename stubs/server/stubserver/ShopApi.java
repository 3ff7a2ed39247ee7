/*
 * Registers stub handlers for a per-user cart, for quoting and booking cars, guides, tickets and
 * leisure items, and for service orders and their payment, all kept in StubServer tables and
 * arrays. Server-side helpers (carItem, guideItem, ticketItems, pleasureItems) price and check
 * each item, which then either goes into the cart or is turned by newOrder into an unpaid order.
 * Car and ticket stock count every order that is not cancelled. Payment handlers go through due,
 * which accepts only orders with status 1 and leaves coupon rules to OrderApi. The card payment
 * also checks the amount and an md5, then calls paid, which sets status 2 and issues ticket codes.
 */
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Travel services: cart, car, guide, tickets, leisure, service orders and their payment. A service order
 * ("totalOrderDtos") holds the items it was made of; orderStatus 0 cancelled, 1 unpaid, 2 paid, 3 done.
 */
public class ShopApi {

	static final String[] CART = { "carReserveDto", "guideReserveDto", "ticketsReserveDto", "pleasureReserveDto" };
	static final String[] ITEMS = { "carReserveDtos", "guideReserveDtos", "ticketsReserveInfoDtos", "pleasureReserveDtos" };
	static final String[] FLAGS = { "isCarOrder", "isGuideOrder", "isTicketsOrder", "isPleasureOrder" };
	static final String[] IDS = { "scrId", "sgrId", "strId", "sprId" };
	static final String[] CAR_TITLES = { "经济型专车", "舒适型专车", "商务型专车" };
	static final int CAR = 0, GUIDE = 1, TICKET = 2, PLEASURE = 3;
	static final int PAGE = 10;
	static final long PAY_SECONDS = 30 * 60;

	public static void register(final StubServer s) throws Exception {
		s.load("shop.json");
		s.table("nextIds").addProperty("stoId", 9001); // apart from house order ids: a coupon locks to an order by id

		s.register("findShopping", r -> {
			JsonObject o = cart(s, r.get("username")).deepCopy();
			o.add("roomReserveDto", new JsonArray());
			return o;
		});
		s.register("findNum", r -> {
			int n = 0;
			for (String k : CART) {
				n += cart(s, r.get("username")).getAsJsonArray(k).size();
			}
			return reply("connt", String.valueOf(n));
		});
		s.register("delShopping", r -> {
			int type = r.getInt("shoppingType", 0);
			if (type < 1 || type > 4) {
				return reply("status", "fail");
			}
			int kind = new int[] { CAR, GUIDE, PLEASURE, TICKET }[type - 1];
			JsonArray items = cart(s, r.get("username")).getAsJsonArray(CART[kind]);
			JsonObject item = find(items, IDS[kind], r.get("shoppingId"));
			return reply("status", item != null && items.remove(item) ? "success" : "fail");
		});
		s.register("shoppingPromptlyPay", r -> {
			JsonObject cart = cart(s, r.get("username"));
			String[] ids = { r.get("carIds"), r.get("guideIds"), r.get("ticketsIds"), r.get("pleasureIds") };
			JsonArray[] lists = new JsonArray[4];
			int count = 0;
			for (int i = 0; i < 4; i++) {
				lists[i] = new JsonArray();
				for (String id : new LinkedHashSet<String>(Arrays.asList(ids[i].split(",")))) {
					JsonObject item = find(cart.getAsJsonArray(CART[i]), IDS[i], id);
					if (item != null) {
						lists[i].add(item);
						count++;
					}
				}
			}
			if (count == 0) {
				return reply("status", "fail");
			}
			for (int i = 0; i < 4; i++) {
				for (JsonElement item : lists[i]) {
					cart.getAsJsonArray(CART[i]).remove(item);
				}
			}
			JsonObject o = reply("status", "success");
			o.addProperty("stoId", str(newOrder(s, r, lists), "stoId"));
			return o;
		});

		s.register("getCarPriceEX", r -> carQuote(s, r.get("carType"), r.get("UseTime"), r.get("cityCodeR"), r.get("address")));
		s.register("addCarReserve", r -> {
			JsonObject item = carItem(s, r.get("carType"), r.get("UseTime"), r.get("cityCodeR"), r.get("shuttleAddress"));
			if (item == null) {
				return reply("status", "fail");
			}
			cart(s, r.get("username")).getAsJsonArray(CART[CAR]).add(item);
			return reply("status", "success");
		});
		s.register("carPromptlyPay", r -> {
			JsonObject item = carItem(s, r.get("carType"), r.get("useTime"), r.get("cityCodeR"), r.get("shuttleAddress"));
			return item == null ? reply("status", "fail") : reply("stoId", str(newOrder(s, r, only(CAR, item)), "stoId"));
		});
		s.register("getGuidePrice", r -> {
			int price = guidePrice(s, r.get("sex"), r.get("useTime"), r.get("cityCodeR"));
			JsonObject o = new JsonObject();
			o.addProperty("price", price);
			o.addProperty("PriceMarkGuide", price > 0 ? "0.0" : "2.0");
			return o;
		});
		s.register("addGuideReserve", r -> {
			JsonObject item = guideItem(s, r);
			if (item == null) {
				return reply("status", "fail");
			}
			cart(s, r.get("username")).getAsJsonArray(CART[GUIDE]).add(item);
			return reply("status", "success");
		});
		s.register("guidePromptlyPay", r -> {
			JsonObject item = guideItem(s, r);
			return item == null ? reply("status", "fail") : reply("stoId", str(newOrder(s, r, only(GUIDE, item)), "stoId"));
		});

		s.register("findTickets", r -> {
			List<JsonObject> found = new ArrayList<JsonObject>();
			for (JsonElement e : s.array("tickets")) {
				JsonObject p = e.getAsJsonObject();
				if ((r.get("citycode").isEmpty() || str(p, "citycode").equals(r.get("citycode")))
						&& str(p, "scenicName").contains(r.get("scenicName"))) {
					JsonObject row = p.deepCopy();
					row.remove("goods");
					int min = Integer.MAX_VALUE;
					for (JsonElement g : p.getAsJsonArray("goods")) {
						min = Math.min(min, num(g.getAsJsonObject(), "price"));
					}
					row.addProperty("price", String.valueOf(min));
					found.add(row);
				}
			}
			int page = r.getInt("beginPage", 1);
			JsonObject o = new JsonObject();
			o.add("scenicInfoDtosa", StubServer.GSON.toJsonTree(found.subList(Math.min(found.size(), (page - 1) * PAGE),
					Math.min(found.size(), page * PAGE))));
			o.addProperty("countPage", (found.size() + PAGE - 1) / PAGE);
			return o;
		});
		s.register("findProduct", r -> {
			JsonObject p = find(s.array("tickets"), "tsiId", r.get("spiId").isEmpty() ? r.get("tsiId") : r.get("spiId"));
			JsonObject o = new JsonObject();
			if (p != null) {
				o.add("goods", p.get("goods"));
			}
			return o;
		});
		s.register("findPrice", r -> {
			JsonObject goods = goods(s, r.get("goodsId"));
			JsonObject o = goods == null ? reply("status", "0") : ticketPrice(s, goods, r.get("date"));
			if (goods != null) {
				o.add("imgList", product(s, goods).get("imgList"));
			}
			return o;
		});
		s.register("ticketsPromptlyPay", r -> {
			String[] why = new String[1];
			JsonArray items = ticketItems(s, r, why);
			if (items == null) {
				return reply("message", why[0]);
			}
			JsonObject o = reply("message", "success");
			o.addProperty("stoId", str(newOrder(s, r, only(TICKET, items)), "stoId"));
			return o;
		});
		s.register("addTicketsReserve", r -> {
			String[] why = new String[1];
			JsonArray items = ticketItems(s, r, why);
			if (items == null) {
				return reply("message", why[0]);
			}
			cart(s, r.get("username")).getAsJsonArray(CART[TICKET]).addAll(items);
			return reply("message", "success");
		});

		s.register("findPleasurePicture", r -> {
			JsonArray found = new JsonArray();
			for (JsonElement e : s.array("pleasures")) {
				JsonObject p = e.getAsJsonObject();
				if ((r.get("citycode").isEmpty() || str(p, "areaCode").equals(r.get("citycode")))
						&& str(p, "pleasureTitle").contains(r.get("playName"))) {
					JsonObject row = p.deepCopy();
					row.remove("pleasurePriceDtos");
					found.add(row);
				}
			}
			JsonObject o = new JsonObject();
			o.add("pleasureInfoDtos", found);
			return o;
		});
		s.register("queryPleasureInfo", r -> {
			JsonObject p = find(s.array("pleasures"), "spiId", r.get("spiId"));
			JsonArray prices = new JsonArray();
			if (p != null) {
				for (JsonElement e : p.getAsJsonArray("pleasurePriceDtos")) {
					if (!str(e.getAsJsonObject(), "sppId").equals(r.get("sppId"))) {
						prices.add(e);
					}
				}
			}
			JsonObject o = new JsonObject();
			o.add("pleasurePriceDtos", prices);
			return o;
		});
		s.register("pleasurePromptlyPay", r -> {
			String[] why = new String[1];
			JsonArray items = pleasureItems(s, r, why);
			return items == null ? reply("message", why[0]) : reply("stoId", str(newOrder(s, r, only(PLEASURE, items)), "stoId"));
		});
		s.register("addPleasureReserve", r -> {
			String[] why = new String[1];
			JsonArray items = pleasureItems(s, r, why);
			if (items == null) {
				return reply("message", why[0]);
			}
			cart(s, r.get("username")).getAsJsonArray(CART[PLEASURE]).addAll(items);
			return reply("message", "success");
		});

		s.register("queryShopping", r -> orders(s, r.get("username"), o -> r.get("status").isEmpty()
				|| str(o, "orderStatus").equals(r.get("status"))));
		s.register("findOrder", r -> orders(s, r.get("username"), o -> text(o).contains(r.get("description"))));
		s.register("orderdetail", r -> {
			JsonObject o = order(s, r.get("stoId"));
			long left = 0;
			if (payable(o)) {
				long made = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(str(o, "createTime")).getTime();
				left = Math.max(0, PAY_SECONDS - (System.currentTimeMillis() - made) / 1000);
			}
			JsonObject d = reply("second", String.valueOf(left));
			if (o == null) {
				return d;
			}
			d.add("carReserveDtos", o.get(ITEMS[CAR]));
			d.add("guideReserveDtos", o.get(ITEMS[GUIDE]));
			d.add("ticketsReserveDto", o.get(ITEMS[TICKET]));
			d.add("pleasureReserveDtos", o.get(ITEMS[PLEASURE]));
			return d;
		});
		s.register("cancelOrder", r -> {
			JsonObject o = order(s, r.get("stoId"));
			if (o == null || !str(o, "orderStatus").equals("1")) {
				return reply("status", "fail");
			}
			o.addProperty("orderStatus", "0");
			OrderApi.releaseCoupons(s, str(o, "stoId"), null);
			return reply("status", "success");
		});
		s.register("delOrder", r -> reply("status", s.array("totalOrderDtos").remove(order(s, r.get("stoId"))) ? "success" : "fail"));
		s.register("resendCode", r -> {
			for (JsonElement e : s.array("totalOrderDtos")) {
				JsonObject t = find(e.getAsJsonObject().getAsJsonArray(ITEMS[TICKET]), "strId", r.get("strId"));
				JsonObject handing = t == null ? null : t.getAsJsonObject("ticketsHandingDto");
				if (handing != null && str(handing, "thirdOrderid").equals(r.get("sthId"))) {
					handing.addProperty("sendNums", handing.get("sendNums").getAsInt() + 1);
					return reply("message", "success");
				}
			}
			return reply("message", "该门票尚未出票，无法重发");
		});

		s.register("shoppingVIPCardPay", r -> {
			JsonObject o = order(s, r.get("stoId"));
			String why = o == null ? "订单不存在" : !str(o, "orderStatus").equals("1") ? "订单不是待付款状态"
					: !str(o, "totalPrice").equals(r.get("amount")) ? "支付金额与订单不符"
					: !StubServer.md5("特色服务" + r.get("stoId") + r.get("amount")).equals(r.get("md5")) ? "校验失败" : null;
			Double due = why == null ? due(s, o, r.get("voId")) : null;
			if (why == null && due == null) {
				why = "优惠券不可用";
			} else if (why == null) {
				paid(s, o);
			}
			return new StubServer.Raw("text/html; charset=utf-8", "<html><body><h3>乐享卡支付</h3><p>" + (why == null
					? "支付成功，订单" + r.get("stoId") + "已付款，乐享卡已扣款￥" + OrderApi.money(due) : "支付失败：" + why) + "</p></body></html>");
		});
		s.register("shoppingCartUnionPay", r -> {
			Double due = due(s, order(s, r.get("stoId")), r.get("voId"));
			JsonObject tn = new JsonObject();
			tn.addProperty("tn", due != null ? String.format("UP%s%010d", r.get("stoId"), Math.round(due * 100)) : null);
			return StubServer.jresult(tn);
		});
		s.register("shoppingAliPay", r -> {
			Double due = due(s, order(s, r.get("stoId")), r.get("voId"));
			JsonObject res = reply("status", due != null ? "1" : "0");
			if (due != null) {
				JsonObject j = reply("soId", r.get("stoId"));
				j.addProperty("total", OrderApi.money(due));
				j.addProperty("title", "特色服务");
				res.add("jresult", j);
			}
			return res;
		});
		s.register("buidShopping2", r -> {
			Double due = due(s, order(s, r.get("stoId")), r.get("voId"));
			return due == null ? null : StubServer.wxPackage("wx" + r.get("stoId") + Math.round(due * 100));
		});
	}

	/** The user's cart; items of days already past are dropped ("失效商品将自动删除"). */
	static JsonObject cart(StubServer s, String username) {
		JsonObject carts = s.table("carts");
		if (!carts.has(username)) {
			JsonObject c = new JsonObject();
			for (String k : CART) {
				c.add(k, new JsonArray());
			}
			carts.add(username, c);
		}
		JsonObject c = carts.getAsJsonObject(username);
		for (String k : CART) {
			JsonArray kept = new JsonArray();
			for (JsonElement e : c.getAsJsonArray(k)) {
				if (str(e.getAsJsonObject(), "useTime").compareTo(today(0)) >= 0) {
					kept.add(e);
				}
			}
			c.add(k, kept);
		}
		return c;
	}

	static JsonArray[] only(int kind, JsonElement items) {
		JsonArray[] lists = { new JsonArray(), new JsonArray(), new JsonArray(), new JsonArray() };
		if (items.isJsonArray()) {
			lists[kind].addAll(items.getAsJsonArray());
		} else {
			lists[kind].add(items);
		}
		return lists;
	}

	/** Stores an unpaid service order of the items; its total is the sum of their totalPrice. */
	static JsonObject newOrder(StubServer s, StubServer.Request r, JsonArray[] lists) {
		JsonObject o = reply("stoId", String.valueOf(s.nextId("stoId")));
		o.addProperty("reserveUn", r.get("username"));
		o.addProperty("linkman", r.get("linkman"));
		o.addProperty("telephone", r.get("telephone"));
		o.addProperty("orderStatus", "1");
		o.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		o.addProperty("isRoomOrder", "0");
		int total = 0;
		for (int i = 0; i < 4; i++) {
			o.addProperty(FLAGS[i], lists[i].size() > 0 ? "1" : "0");
			if (lists[i].size() > 0) {
				o.add(ITEMS[i], lists[i]);
			}
			for (JsonElement e : lists[i]) {
				total += num(e.getAsJsonObject(), "totalPrice");
			}
		}
		o.addProperty("totalPrice", String.valueOf(total));
		s.array("totalOrderDtos").add(o);
		return o;
	}

	/**
	 * Car quote from the city's rule, or in PriceMarkCar (and price) why it cannot be booked: 1.0 no car of
	 * that type left that day, 2.0 city not served, 3.0 not at least a day ahead, 4.0 no address beyond the city.
	 */
	static JsonObject carQuote(StubServer s, String type, String day, String city, String address) {
		JsonObject rule = find(s.array("carPrices"), "cityCodeR", city);
		int t = type.matches("[123]") ? Integer.parseInt(type) : 0;
		String mark = null;
		if (day.compareTo(today(1)) < 0) {
			mark = "3.0";
		} else if (rule == null || t == 0) {
			mark = "2.0";
		} else if (address.replace(str(rule, "cityName"), "").trim().isEmpty()) {
			mark = "4.0";
		} else if (carsBooked(s, city, type, day) >= rule.get("stock").getAsInt()) {
			mark = "1.0";
		}
		JsonObject q = reply("price", mark != null ? mark : rule.getAsJsonArray("prices").get(t - 1).getAsString());
		if (mark == null) {
			for (String k : new String[] { "containKm", "containHour", "overKmPrice", "overTimePrice" }) {
				q.add(k, rule.get(k));
			}
		}
		q.addProperty("PriceMarkCar", mark == null ? "0.0" : mark);
		return q;
	}

	static int carsBooked(StubServer s, String city, String type, String day) {
		int n = 0;
		for (JsonElement e : s.array("totalOrderDtos")) {
			JsonObject o = e.getAsJsonObject();
			if (!str(o, "orderStatus").equals("0") && o.has(ITEMS[CAR])) {
				for (JsonElement c : o.getAsJsonArray(ITEMS[CAR])) {
					JsonObject car = c.getAsJsonObject();
					if (str(car, "reserveCity").equals(city) && str(car, "carType").equals(type) && str(car, "useTime").equals(day)) {
						n++;
					}
				}
			}
		}
		return n;
	}

	/** A car item priced by the server, or null when the car cannot be booked. */
	static JsonObject carItem(StubServer s, String type, String day, String city, String address) {
		JsonObject q = carQuote(s, type, day, city, address);
		if (!str(q, "PriceMarkCar").equals("0.0")) {
			return null;
		}
		JsonObject car = reply("scrId", String.valueOf(s.nextId("shopItem")));
		car.addProperty("carTitle", CAR_TITLES[Integer.parseInt(type) - 1]);
		car.addProperty("carType", type);
		car.addProperty("useTime", day);
		car.addProperty("shuttleAddress", address);
		car.addProperty("reserveCity", city);
		car.add("unitPrice", q.get("price"));
		car.add("totalPrice", q.get("price"));
		for (String k : new String[] { "containKm", "containHour", "overKmPrice", "overTimePrice", "PriceMarkCar" }) {
			car.add(k.equals("PriceMarkCar") ? "priceMark" : k, q.get(k));
		}
		car.addProperty("pictureUrl", "http://www.housing.example/img/car" + type + ".png");
		car.addProperty("reserveNums", "1");
		return car;
	}

	/** Guide price per day for the city and sex (1 male, 2 female); 0 when none can be booked. */
	static int guidePrice(StubServer s, String sex, String day, String city) {
		JsonObject rule = find(s.array("guidePrices"), "cityCodeR", city);
		if (rule == null || !sex.matches("[12]") || day.compareTo(today(1)) < 0) {
			return 0;
		}
		return rule.getAsJsonArray("prices").get(Integer.parseInt(sex) - 1).getAsInt();
	}

	static JsonObject guideItem(StubServer s, StubServer.Request r) {
		int price = guidePrice(s, r.get("sex"), r.get("useTime"), r.get("cityCodeR"));
		if (price == 0) {
			return null;
		}
		JsonObject g = reply("sgrId", String.valueOf(s.nextId("shopItem")));
		g.addProperty("guideTitle", r.get("sex").equals("1") ? "私人导游（男）" : "私人导游（女）");
		g.addProperty("guideType", r.get("sex"));
		g.addProperty("useTime", r.get("useTime"));
		g.addProperty("reserveCity", r.get("cityCodeR"));
		g.addProperty("unitPrice", String.valueOf(price));
		g.addProperty("totalPrice", String.valueOf(price));
		g.addProperty("remark", r.get("remark"));
		g.addProperty("priceMark", r.get("priceMark"));
		g.addProperty("reserveNums", "1");
		return g;
	}

	static JsonObject goods(StubServer s, String goodsId) {
		for (JsonElement e : s.array("tickets")) {
			JsonObject g = find(e.getAsJsonObject().getAsJsonArray("goods"), "goodsId", goodsId);
			if (g != null) {
				return g;
			}
		}
		return null;
	}

	static JsonObject product(StubServer s, JsonObject goods) {
		return find(s.array("tickets"), "tsiId", str(goods, "spiId"));
	}

	/** Tickets of the kind left on the day: its daily stock less those in orders not cancelled. */
	static int ticketsLeft(StubServer s, JsonObject goods, String day) {
		int left = goods.get("stock").getAsInt();
		for (JsonElement e : s.array("totalOrderDtos")) {
			JsonObject o = e.getAsJsonObject();
			if (!str(o, "orderStatus").equals("0") && o.has(ITEMS[TICKET])) {
				for (JsonElement t : o.getAsJsonArray(ITEMS[TICKET])) {
					if (str(t.getAsJsonObject(), "goodsId").equals(str(goods, "goodsId")) && str(t.getAsJsonObject(), "useTime").equals(day)) {
						left -= num(t.getAsJsonObject(), "ticketsNums");
					}
				}
			}
		}
		return left;
	}

	/** Price of the ticket on the day (weekendPrice on Saturday and Sunday); status "1" if it can be sold. */
	static JsonObject ticketPrice(StubServer s, JsonObject goods, String day) {
		Calendar c = Calendar.getInstance();
		try {
			c.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(day));
		} catch (Exception e) {
			return reply("status", "0");
		}
		int dow = c.get(Calendar.DAY_OF_WEEK);
		JsonObject o = reply("price", str(goods, dow == Calendar.SATURDAY || dow == Calendar.SUNDAY ? "weekendPrice" : "price"));
		o.addProperty("status", day.compareTo(today(0)) >= 0 && ticketsLeft(s, goods, day) > 0 ? "1" : "0");
		return o;
	}

	/**
	 * Ticket items from goodId (a comma list) and ticket ("[goodsId,]name,num,price,date" joined by ";"), priced
	 * by the server; null (the reason in why[0]) if one of them cannot be sold.
	 */
	static JsonArray ticketItems(StubServer s, StubServer.Request r, String[] why) {
		String[] ids = r.get("goodId").split(",");
		String[] tickets = r.get("ticket").split(";");
		JsonArray items = new JsonArray();
		for (int i = 0; i < tickets.length; i++) {
			String[] f = tickets[i].split(",");
			JsonObject goods = i < ids.length ? goods(s, ids[i]) : null;
			if (goods == null || f.length < 4) {
				why[0] = "门票不存在";
				return null;
			}
			int n = f[f.length - 3].matches("\\d+") ? Integer.parseInt(f[f.length - 3]) : 0;
			String day = f[f.length - 1];
			JsonObject price = ticketPrice(s, goods, day);
			if (n < num(goods, "minimum") || n > num(goods, "maximum")) {
				why[0] = str(goods, "goodsName") + "每单可购" + str(goods, "minimum") + "-" + str(goods, "maximum") + "张";
				return null;
			} else if (!str(price, "status").equals("1") || n > ticketsLeft(s, goods, day)) {
				why[0] = str(goods, "goodsName") + "库存不足";
				return null;
			}
			JsonObject product = product(s, goods);
			JsonObject t = reply("strId", String.valueOf(s.nextId("shopItem")));
			t.add("goodsId", goods.get("goodsId"));
			t.add("ticketsTitle", product.get("scenicName"));
			t.add("ticketsType", goods.get("goodsName"));
			t.addProperty("ticketsNums", String.valueOf(n));
			t.addProperty("useTime", day);
			t.add("unitPrice", price.get("price"));
			t.addProperty("totalPrice", String.valueOf(num(price, "price") * n));
			t.add("img", product.get("placeImage"));
			t.add("ticketsAddress", product.get("placeToAddr"));
			t.add("reserveCity", product.get("citycode"));
			t.addProperty("bookerName", r.get("linkman"));
			t.addProperty("bookerMobile", r.get("telephone"));
			t.addProperty("travellers", r.get("travellers"));
			items.add(t);
		}
		return items;
	}

	/**
	 * Leisure items from pleasures ("spiId,sppId,date,num" joined by ";"), priced by the server; null (the
	 * reason in why[0]) if an item is not on sale or the day is sooner than its scheduledTime days ahead.
	 */
	static JsonArray pleasureItems(StubServer s, StubServer.Request r, String[] why) {
		JsonArray items = new JsonArray();
		for (String one : r.get("pleasures").split(";")) {
			String[] f = one.split(",");
			JsonObject info = f.length == 4 ? find(s.array("pleasures"), "spiId", f[0]) : null;
			JsonObject price = info == null ? null : find(info.getAsJsonArray("pleasurePriceDtos"), "sppId", f[1]);
			if (price == null || !str(price, "status").equals("1") || !f[3].matches("[1-9]\\d*")) {
				why[0] = "该项目暂不可预订";
				return null;
			} else if (f[2].compareTo(today(num(price, "scheduledTime"))) < 0) {
				why[0] = str(price, "productName") + "需提前" + str(price, "scheduledTime") + "天预定";
				return null;
			}
			JsonObject p = reply("sprId", String.valueOf(s.nextId("shopItem")));
			p.add("spiRid", info.get("spiId"));
			p.addProperty("pleasureTitle", str(info, "pleasureTitle") + "-" + str(price, "productName"));
			p.add("pleasureAddress", info.get("pleasureAddress"));
			p.add("pleasureType", info.get("pleasureType"));
			p.addProperty("useTime", f[2]);
			p.addProperty("reserveNums", f[3]);
			p.add("unitPrice", price.get("price"));
			p.addProperty("totalPrice", String.valueOf(num(price, "price") * Integer.parseInt(f[3])));
			p.add("pictureUrl", info.get("pictureUrl"));
			p.add("pleasureCity", info.get("areaCode"));
			items.add(p);
		}
		return items;
	}

	/** The user's service orders that pass the filter, newest first; no list at all when there are none. */
	static JsonObject orders(StubServer s, String username, java.util.function.Predicate<JsonObject> filter) {
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonElement e : s.array("totalOrderDtos")) {
			JsonObject o = e.getAsJsonObject();
			if (str(o, "reserveUn").equals(username) && filter.test(o)) {
				found.add(o);
			}
		}
		found.sort((a, b) -> str(b, "createTime").compareTo(str(a, "createTime")));
		JsonObject res = new JsonObject();
		if (!found.isEmpty()) {
			res.add("totalOrderDtos", StubServer.GSON.toJsonTree(found));
		}
		return res;
	}

	/** What a search keyword is matched against: order number, contact and the item titles. */
	static String text(JsonObject o) {
		StringBuilder sb = new StringBuilder(str(o, "stoId") + " " + str(o, "linkman"));
		for (String k : ITEMS) {
			if (o.has(k)) {
				for (JsonElement e : o.getAsJsonArray(k)) {
					for (String t : new String[] { "carTitle", "guideTitle", "ticketsTitle", "pleasureTitle" }) {
						sb.append(" ").append(str(e.getAsJsonObject(), t));
					}
				}
			}
		}
		return sb.toString();
	}

	static JsonObject order(StubServer s, String stoId) {
		return find(s.array("totalOrderDtos"), "stoId", stoId);
	}

	static boolean payable(JsonObject o) {
		return o != null && str(o, "orderStatus").equals("1");
	}

	/** What is left to pay on the service order after the coupon voId, by OrderApi's rule; null if it cannot be paid. */
	static Double due(StubServer s, JsonObject o, String voId) {
		return payable(o) ? OrderApi.due(s, str(o, "stoId"), num(o, "totalPrice"), str(o, "reserveUn"), voId) : null;
	}

	/** Marks the order paid, spends its coupon and issues its e-tickets (voucher code, check code, QR code). */
	static void paid(StubServer s, JsonObject o) {
		o.addProperty("orderStatus", "2");
		OrderApi.spendCoupons(s, str(o, "stoId"));
		if (o.has(ITEMS[TICKET])) {
			for (JsonElement e : o.getAsJsonArray(ITEMS[TICKET])) {
				String strId = str(e.getAsJsonObject(), "strId");
				JsonObject h = reply("serialCode", String.format("%08d", AccountApi.RANDOM.nextInt(100000000)));
				h.addProperty("additional", String.format("%04d", AccountApi.RANDOM.nextInt(10000)));
				h.addProperty("QRCode", "http://www.housing.example/qr/" + strId + ".png");
				h.addProperty("thirdOrderid", "TK" + strId);
				h.addProperty("sendNums", 1);
				e.getAsJsonObject().add("ticketsHandingDto", h);
			}
		}
	}

	static JsonObject find(JsonArray a, String key, String value) {
		if (a != null) {
			for (JsonElement e : a) {
				if (str(e.getAsJsonObject(), key).equals(value)) {
					return e.getAsJsonObject();
				}
			}
		}
		return null;
	}

	static String str(JsonObject o, String key) {
		return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
	}

	static int num(JsonObject o, String key) {
		return Integer.parseInt(str(o, key));
	}

	static JsonObject reply(String key, String value) {
		JsonObject o = new JsonObject();
		o.addProperty(key, value);
		return o;
	}

	/** The day n days from today, yyyy-MM-dd. */
	static String today(int n) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, n);
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}
}
