/*
 * Registers four stub handlers on the StubServer after loading search.json. The house list keeps
 * the houses that matches accepts, optionally sorts them by nowPrice in either direction, and
 * pages them by PAGE. The trade-area handler wraps the tree stored under the requested city code.
 * The two calendar handlers build per-night entries with dayRule from the Houses price and
 * free-room counts: roomDate covers the first of the current month through 60 days ahead, and
 * priceCalendar covers the requested month in the year that lies within six months of today.
 */
package stubserver;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** House search: lists, trade areas, price calendars (seed/search.json: trade-area trees, per-room date rules). */
public class SearchApi {

	/** Rows per page: the lists treat fewer than 8 rows as the last page. */
	static final int PAGE = 8;
	/** "Near a point" radius in km. */
	static final double NEAR_KM = 5;

	public static void register(final StubServer s) throws Exception {
		s.load("search.json");
		s.register("houseList", r -> {
			List<JsonObject> found = new ArrayList<JsonObject>();
			for (JsonObject h : Houses.all(s)) {
				if (matches(h, r)) {
					found.add(h);
				}
			}
			if ("price".equals(r.get("orderBy"))) {
				found.sort(Comparator.comparingDouble(h -> h.get("nowPrice").getAsDouble()));
				if ("desc".equals(r.get("ascOrDesc"))) {
					Collections.reverse(found);
				}
			}
			return Houses.page(found, r.getInt("beginPage", 1), PAGE);
		});
		s.register("codeTradearea", r -> {
			JsonObject city = new JsonObject();
			JsonArray tree = s.table("tradeareas").getAsJsonArray(r.get("cityCode"));
			city.add("tradeareaOneDtos", tree == null ? new JsonArray() : tree);
			JsonArray cities = new JsonArray();
			if (tree != null) {
				cities.add(city);
			}
			JsonObject o = new JsonObject();
			o.add("codeTradeareaDtos", cities);
			return o;
		});
		s.register("roomDate", r -> {
			JsonArray rules = new JsonArray();
			JsonObject h = Houses.find(s, r.get("sriId"));
			LocalDate today = LocalDate.now();
			for (LocalDate d = today.withDayOfMonth(1); h != null && !d.isAfter(today.plusDays(60)); d = d.plusDays(1)) {
				rules.add(dayRule(s, h, d));
			}
			JsonObject j = new JsonObject();
			j.add("roomRuleDtos", rules);
			JsonObject o = new JsonObject();
			o.add("jResult", j);
			o.addProperty("sriId", r.getInt("sriId", 0));
			return o;
		});
		s.register("priceCalendar", r -> {
			int month = r.getInt("month", 1);
			LocalDate today = LocalDate.now();
			int year = today.getYear();
			for (int y = year - 1; y <= year + 1; y++) {
				if (Math.abs(y * 12 + month - today.getYear() * 12 - today.getMonthValue()) <= 6) {
					year = y;
				}
			}
			JsonArray rules = new JsonArray();
			JsonObject h = Houses.find(s, r.get("sriId"));
			for (LocalDate d = LocalDate.of(year, month, 1); h != null && d.getMonthValue() == month; d = d.plusDays(1)) {
				rules.add(dayRule(s, h, d));
			}
			JsonObject j = new JsonObject();
			j.add("RoomRules", rules);
			JsonObject o = new JsonObject();
			o.add("jResult", j);
			o.addProperty("month", month);
			o.addProperty("sriId", r.getInt("sriId", 0));
			return o;
		});
	}

	static boolean matches(JsonObject h, StubServer.Request r) {
		String place = h.get("cityName").getAsString() + h.get("tradearea").getAsString()
				+ h.getAsJsonObject("roomInfoDto").get("address").getAsString();
		String city = r.get("address");
		if (!city.isEmpty() && !h.get("cityCode").getAsString().equals(city)) {
			return false;
		}
		for (String part : r.get("tradearea").split("/")) {
			if (!place.contains(part.trim())) {
				return false;
			}
		}
		double lat = number(r.get("latitude"));
		double lng = number(r.get("longitude"));
		if (!Double.isNaN(lat) && !Double.isNaN(lng)) {
			String[] at = h.getAsJsonObject("roomInfoDto").get("mapCoordinates").getAsString().split(",");
			if (km(lat, lng, Double.parseDouble(at[1]), Double.parseDouble(at[0])) > NEAR_KM) {
				return false;
			}
		} else if (!(h.get("title").getAsString() + place).contains(r.get("fuzzy"))) {
			return false;
		}
		int rooms = h.get("houseTypeRoom").getAsInt();
		double price = h.get("nowPrice").getAsDouble();
		double start = number(r.get("priceStart"));
		double end = number(r.get("priceEnd"));
		return oneOf(r.get("theme"), h.get("theme").getAsInt())
				&& oneOf(r.get("roomType"), h.get("roomType").getAsInt())
				&& (oneOf(r.get("houseTypeRoom"), rooms) || rooms >= 5 && oneOf(r.get("houseTypeRoom"), 5))
				&& !(price < start) && !(price > end);
	}

	/** True when codes ("2,3," or "2") is empty or lists code. */
	static boolean oneOf(String codes, int code) {
		if (codes.isEmpty()) {
			return true;
		}
		for (String c : codes.split(",")) {
			if (c.trim().equals(String.valueOf(code))) {
				return true;
			}
		}
		return false;
	}

	static double number(String s) {
		try {
			return Double.parseDouble(s);
		} catch (NumberFormatException e) {
			return Double.NaN;
		}
	}

	static double km(double lat1, double lng1, double lat2, double lng2) {
		double x = Math.toRadians(lng2 - lng1) * Math.cos(Math.toRadians((lat1 + lat2) / 2));
		double y = Math.toRadians(lat2 - lat1);
		return Math.sqrt(x * x + y * y) * 6371;
	}

	/**
	 * A room's rule for one night: its price (Friday and Saturday nights add weekendRise), the discounted
	 * special price, and the rooms left after the active orders (status 1-4) that cover that night.
	 */
	static JsonObject dayRule(StubServer s, JsonObject h, LocalDate d) {
		String id = h.get("sriId").getAsString();
		double price = Houses.nightPrice(h, d);
		int rooms = Houses.free(s, h, d);
		JsonObject o = new JsonObject();
		o.addProperty("srrId", Long.parseLong(id + d.toString().replace("-", "")));
		o.addProperty("sriRid", h.get("sriId").getAsLong());
		o.addProperty("ruleTime", d.toString());
		o.addProperty("rulePrice", price);
		double discount = h.get("numDiscount").getAsDouble();
		if (discount < 1) {
			o.addProperty("specialprice", Math.round(price * discount * 10) / 10.0);
		}
		o.addProperty("nums", Math.max(0, rooms));
		o.addProperty("month", d.getMonthValue());
		return o;
	}
}
