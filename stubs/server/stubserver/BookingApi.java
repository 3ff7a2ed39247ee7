package stubserver;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.ToIntFunction;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Booking a house: inventory, packages, Tujia products, guests, order creation.
 * A night costs the house price (a Tujia product's price) plus the weekend surcharge on Friday and Saturday,
 * plus the package's addPrice; the rooms free on a night are the seeded rooms less those of the room orders
 * (status 1-4) staying that night.
 */
public class BookingApi {

	static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

	public static void register(final StubServer s) throws Exception {
		s.load("booking.json");

		s.register("findNums", r -> {
			JsonObject house = Houses.find(s, r.get("sriId"));
			JsonArray packs = s.table("packages").getAsJsonArray(r.get("sriId"));
			List<LocalDate> stay = nights(r.get("startTime"), r.get("endTime"));
			ToIntFunction<LocalDate> free = d -> Houses.free(s, house, d);
			int rooms = least(stay, free);
			JsonArray nums = new JsonArray();
			for (LocalDate d : calendarDays()) {
				JsonObject n = new JsonObject();
				n.addProperty("date", d.toString());
				n.addProperty("size", free.applyAsInt(d));
				nums.add(n);
			}
			JsonArray packages = new JsonArray();
			for (JsonElement e : packs) {
				JsonObject p = e.getAsJsonObject();
				JsonObject o = new JsonObject();
				for (String f : new String[] { "srpId", "packageName", "resType", "isAdd", "addContent" }) {
					o.add(f, p.get(f));
				}
				o.addProperty("miniPrice", String.valueOf(least(stay, d -> nightPrice(house, p, d))));
				o.addProperty("isRes", rooms > 0);
				packages.add(o);
			}
			JsonObject o = new JsonObject();
			o.addProperty("dayNums", rooms);
			o.add("nums", nums);
			o.add("roomPackageDtos", packages);
			return o;
		});

		s.register("packagePrice", r -> {
			JsonObject house = Houses.find(s, r.get("sriId"));
			JsonArray packs = s.table("packages").getAsJsonArray(r.get("sriId"));
			JsonObject p = find(packs, "srpId", r.get("spId"));
			List<LocalDate> stay = nights(r.get("startTime"), r.get("endTime"));
			JsonObject j = new JsonObject();
			JsonArray prices = new JsonArray();
			int total = 0;
			boolean bookable = p != null && least(stay, d -> Houses.free(s, house, d)) > 0;
			if (bookable) {
				for (LocalDate d : stay) {
					JsonObject n = new JsonObject();
					n.addProperty("pagDate", d + " 00:00:00");
					n.addProperty("pagPrice", String.valueOf(nightPrice(house, p, d)));
					prices.add(n);
					total += nightPrice(house, p, d);
				}
			}
			j.addProperty("isNull", bookable);
			j.addProperty("total", total);
			j.add("roomPackagePriceDto", prices);
			return StubServer.jresult(j);
		});

		s.register("addPackageOrder", r -> {
			JsonObject house = Houses.find(s, r.get("roomid"));
			JsonArray packs = s.table("packages").getAsJsonArray(r.get("roomid"));
			JsonObject p = packs == null ? null : find(packs, "srpId", r.get("spId"));
			List<LocalDate> stay = nights(r.get("starttime"), r.get("endtime"));
			int roomnums = r.getInt("roomnums", 0);
			if (p == null || !orderable(s, r, roomnums)
					|| least(stay, d -> Houses.free(s, house, d)) < roomnums) {
				return failed();
			}
			int total = 0;
			for (LocalDate d : stay) {
				total += nightPrice(house, p, d) * roomnums;
			}
			JsonObject order = order(s, house, r, total);
			order.add("spId", p.get("srpId"));
			order.add("productName", p.get("packageName"));
			return created(order);
		});

		s.register("findTjRoomProduct", r -> {
			JsonObject house = tujiaHouse(s, r.get("hotelId"), r.get("thirdPk"));
			List<LocalDate> stay = nights(r.get("startTime"), r.get("endTime"));
			JsonArray products = new JsonArray();
			JsonArray days = new JsonArray();
			if (house != null) {
				for (JsonElement e : tujiaProducts(s, house)) {
					products.add(product(s, house, e.getAsJsonObject(), stay, stay));
				}
				for (LocalDate d : calendarDays()) {
					int inventory = 0;
					int price = Integer.MAX_VALUE;
					for (JsonElement e : tujiaProducts(s, house)) {
						inventory += tujiaFree(s, house, e.getAsJsonObject(), d);
						price = Math.min(price, tujiaPrice(e.getAsJsonObject(), d));
					}
					days.add(day(d, price, "true", inventory));
				}
			}
			JsonObject o = StubServer.jresult(products);
			o.add("result", days);
			return o;
		});

		s.register("findTjRoomOneProduct", r -> {
			JsonObject house = tujiaHouse(s, r.get("hotelId"), r.get("thirdPk"));
			JsonArray products = new JsonArray();
			JsonObject p = house == null ? null : find(tujiaProducts(s, house), "productId", r.get("productid"));
			if (p != null) {
				products.add(product(s, house, p, nights(r.get("startTime"), r.get("endTime")), calendarDays()));
			}
			return StubServer.jresult(products);
		});

		s.register("findTjPrice", r -> {
			JsonObject house = Houses.find(s, r.get("sriId"));
			JsonObject tj = s.table("tujia").getAsJsonObject(r.get("sriId"));
			JsonObject p = tj == null ? null : find(tj.getAsJsonArray("products"), "productId", r.get("rPid"));
			List<LocalDate> stay = nights(r.get("startTime"), r.get("endTime"));
			int rooms = p == null ? 0 : least(stay, d -> tujiaFree(s, house, p, d));
			JsonArray prices = new JsonArray();
			int total = 0;
			if (rooms > 0) {
				for (LocalDate d : stay) {
					JsonObject n = new JsonObject();
					n.addProperty("date", d.toString());
					n.addProperty("price", String.valueOf(tujiaPrice(p, d)));
					prices.add(n);
					total += tujiaPrice(p, d);
				}
			}
			JsonObject map = new JsonObject();
			map.addProperty("total", total);
			map.addProperty("nums", rooms);
			JsonObject o = StubServer.jresult(prices);
			o.add("resultMap", map);
			return o;
		});

		s.register("addTjOrder", r -> {
			JsonObject house = Houses.find(s, r.get("roomid"));
			JsonObject tj = s.table("tujia").getAsJsonObject(r.get("roomid"));
			JsonObject p = tj == null ? null : find(tj.getAsJsonArray("products"), "productId", r.get("productId"));
			List<LocalDate> stay = nights(r.get("starttime"), r.get("endtime"));
			int roomnums = r.getInt("roomnums", 0);
			if (p == null || !orderable(s, r, roomnums) || least(stay, d -> tujiaFree(s, house, p, d)) < roomnums) {
				return failed();
			}
			int total = 0;
			for (LocalDate d : stay) {
				total += tujiaPrice(p, d) * roomnums;
			}
			JsonObject order = order(s, house, r, total);
			order.add("productId", p.get("productId"));
			order.add("productName", p.get("productName"));
			return created(order);
		});

		s.register("selectAll", r -> {
			JsonArray list = new JsonArray();
			for (JsonElement e : s.array("guests")) {
				if (e.getAsJsonObject().get("username").getAsString().equals(r.get("username"))) {
					list.add(e.deepCopy());
				}
			}
			JsonObject o = new JsonObject();
			o.add("listOrderPerson", list);
			return o;
		});

		s.register("addOrderPerson", r -> {
			if (AccountApi.user(s, r.get("username")) == null || r.get("name").isEmpty() || r.get("number").isEmpty()) {
				return success(false);
			}
			JsonObject g = new JsonObject();
			g.addProperty("sorpeRid", String.valueOf(s.nextId("guests")));
			g.addProperty("username", r.get("username"));
			copyGuest(r, g);
			g.addProperty("createTime", LocalDateTime.now().format(TIME));
			g.addProperty("isDelete", "1");
			s.array("guests").add(g);
			return success(true);
		});

		s.register("updateOrderPerson", r -> {
			JsonObject g = find(s.array("guests"), "sorpeRid", r.get("sorpeRid"));
			if (g == null || r.get("name").isEmpty() || r.get("number").isEmpty()) {
				return success(false);
			}
			copyGuest(r, g);
			return success(true);
		});

		s.register("delete", r -> {
			for (Iterator<JsonElement> it = s.array("guests").iterator(); it.hasNext();) {
				if (it.next().getAsJsonObject().get("sorpeRid").getAsString().equals(r.get("sorpeRid"))) {
					it.remove();
					return success(true);
				}
			}
			return success(false);
		});
	}

	/** The nights of a stay from today on: start up to (not including) end; none when the dates are not such a stay. */
	static List<LocalDate> nights(String start, String end) {
		List<LocalDate> list = new ArrayList<LocalDate>();
		try {
			LocalDate d = LocalDate.parse(start);
			if (d.isBefore(LocalDate.now())) {
				return list;
			}
			for (; d.isBefore(LocalDate.parse(end)); d = d.plusDays(1)) {
				list.add(d);
			}
		} catch (Exception e) {
			list.clear();
		}
		return list;
	}

	/** The days a calendar shows: from the 1st of this month, three months. */
	static List<LocalDate> calendarDays() {
		List<LocalDate> list = new ArrayList<LocalDate>();
		LocalDate first = LocalDate.now().withDayOfMonth(1);
		for (LocalDate d = first; d.isBefore(first.plusMonths(3)); d = d.plusDays(1)) {
			list.add(d);
		}
		return list;
	}

	/** The least value over the nights; 0 for no nights. */
	static int least(List<LocalDate> stay, ToIntFunction<LocalDate> f) {
		int min = stay.isEmpty() ? 0 : Integer.MAX_VALUE;
		for (LocalDate d : stay) {
			min = Math.min(min, f.applyAsInt(d));
		}
		return min;
	}

	static int nightPrice(JsonObject house, JsonObject pkg, LocalDate d) {
		return Houses.nightPrice(house, d) + pkg.get("addPrice").getAsInt();
	}

	static int tujiaPrice(JsonObject product, LocalDate d) {
		DayOfWeek w = d.getDayOfWeek();
		return product.get("price").getAsInt() + (w == DayOfWeek.FRIDAY || w == DayOfWeek.SATURDAY ? product.get("weekend").getAsInt() : 0);
	}

	static int tujiaFree(StubServer s, JsonObject house, JsonObject product, LocalDate d) {
		return product.get("rooms").getAsInt() - Houses.booked(s, house, product.get("productId").getAsString(), d);
	}

	static JsonObject find(JsonArray list, String key, String value) {
		for (JsonElement e : list) {
			if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/** The house whose Tujia hotel and room key these are. */
	static JsonObject tujiaHouse(StubServer s, String hotelId, String thirdPk) {
		for (String sriId : s.table("tujia").keySet()) {
			JsonObject tj = s.table("tujia").getAsJsonObject(sriId);
			if (tj.get("hotelId").getAsString().equals(hotelId) && tj.get("thirdPk").getAsString().equals(thirdPk)) {
				return Houses.find(s, sriId);
			}
		}
		return null;
	}

	static JsonArray tujiaProducts(StubServer s, JsonObject house) {
		return s.table("tujia").getAsJsonObject(house.get("sriId").getAsString()).getAsJsonArray("products");
	}

	/** A Tujia product for the stay: least price, bookable for every night, and the daily info of days. */
	static JsonObject product(StubServer s, JsonObject house, JsonObject p, List<LocalDate> stay, List<LocalDate> days) {
		JsonObject o = new JsonObject();
		for (String f : new String[] { "productId", "productName", "ranplanId", "unitTypeId" }) {
			o.add(f, p.get(f));
		}
		o.add("hotelId", house.getAsJsonObject("roomInfoDto").get("thirdHotel"));
		o.addProperty("price", String.valueOf(least(stay.isEmpty() ? days : stay, d -> tujiaPrice(p, d))));
		o.addProperty("res", least(stay, d -> tujiaFree(s, house, p, d)) > 0);
		JsonArray daily = new JsonArray();
		for (LocalDate d : days) {
			daily.add(day(d, tujiaPrice(p, d), p.get("cancelable").getAsString(), tujiaFree(s, house, p, d)));
		}
		o.add("dailyInfoDtos", daily);
		return o;
	}

	static JsonObject day(LocalDate d, int price, String cancelable, int inventory) {
		JsonObject o = new JsonObject();
		o.addProperty("date", d.toString());
		o.addProperty("price", String.valueOf(price));
		o.addProperty("cancelable", cancelable);
		o.addProperty("inventory", inventory);
		return o;
	}

	static boolean orderable(StubServer s, StubServer.Request r, int roomnums) {
		return AccountApi.user(s, r.get("username")) != null && roomnums > 0 && !r.get("linkman").isEmpty()
				&& !r.get("phoneno").isEmpty();
	}

	/** Stores a new room order (status 1, awaiting payment) in the shared orders. */
	static JsonObject order(StubServer s, JsonObject house, StubServer.Request r, int total) {
		JsonObject o = new JsonObject();
		o.addProperty("soId", (long) s.nextId("orders"));
		o.addProperty("sriRid", house.get("sriId").getAsLong());
		o.addProperty("username", r.get("username"));
		o.add("title", house.get("title"));
		o.add("photoSrc", house.get("photoSrc"));
		o.addProperty("startTime", r.get("starttime"));
		o.addProperty("endTime", r.get("endtime"));
		o.addProperty("roomnums", r.getInt("roomnums", 0));
		o.addProperty("linkman", r.get("linkman"));
		o.addProperty("phoneno", r.get("phoneno"));
		o.addProperty("total", (float) total);
		o.addProperty("orderStatus", 1L);
		o.addProperty("reserveUn", r.get("username"));
		o.addProperty("invoiceType", 0L);
		o.addProperty("createTime", LocalDateTime.now().format(TIME));
		s.array("orders").add(o);
		return o;
	}

	static JsonObject created(JsonObject order) {
		JsonObject j = new JsonObject();
		j.addProperty("result", "ok");
		j.addProperty("soId", order.get("soId").getAsString());
		j.addProperty("sriRid", order.get("sriRid").getAsString());
		j.add("title", order.get("title"));
		j.add("starttime", order.get("startTime"));
		j.add("endtime", order.get("endTime"));
		j.addProperty("roomnums", order.get("roomnums").getAsString());
		j.add("linkman", order.get("linkman"));
		j.add("phoneno", order.get("phoneno"));
		j.addProperty("total", String.valueOf(order.get("total").getAsInt()));
		return StubServer.jresult(j);
	}

	static JsonObject failed() {
		JsonObject j = new JsonObject();
		j.addProperty("result", "fail");
		return StubServer.jresult(j);
	}

	static void copyGuest(StubServer.Request r, JsonObject g) {
		for (String f : new String[] { "name", "cardtype", "number", "sex", "birthdate" }) {
			g.addProperty(f, r.get(f));
		}
	}

	static JsonObject success(boolean ok) {
		JsonObject o = new JsonObject();
		o.addProperty("success", ok ? "01" : "00");
		return o;
	}
}
