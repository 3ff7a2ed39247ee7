package stubserver;

import java.time.DayOfWeek;
import java.time.LocalDate;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Add-on services of a stay (seed/addon.json: per house, the weekend rise of the car and guide day prices and
 * how many of each it has a day): car and guide day prices, and room orders with services (formationOrder).
 * A house's services are the cloudServices of its cloudProvideDtos: spsId 1-3 the car types (191 出行专车),
 * 4 and 5 the male and female guide (190 私人导游), priced per day; others at servicePrice per person.
 */
public class AddonApi {

	public static void register(final StubServer s) throws Exception {
		s.load("addon.json");
		s.register("carPrice", r -> quote(s, r.get("roomId"), r.get("carType").matches("[123]") ? r.getInt("carType", 0) : 0,
				r.get("theCarDate"), 1, "PriceMarkCar"));
		s.register("guidePrice", r -> quote(s, r.get("roomId"), r.get("sex").matches("[12]") ? 3 + r.getInt("sex", 0) : 0,
				r.get("theGuideDate"), 1, "PriceMarkGuide"));
		s.register("formationOrder", r -> {
			JsonObject h = Houses.find(s, r.get("roomid"));
			LocalDate in = date(r.get("starttime"));
			LocalDate out = date(r.get("endtime"));
			int rooms = r.getInt("roomnums", 0);
			if (h == null || AccountApi.user(s, r.get("username")) == null || in == null || out == null
					|| !in.isBefore(out) || rooms < 1 || r.get("linkman").isEmpty()) {
				return BookingApi.failed();
			}
			double price = 0;
			for (LocalDate d = in; d.isBefore(out); d = d.plusDays(1)) {
				JsonObject night = SearchApi.dayRule(s, h, d);
				if (night.get("nums").getAsInt() < rooms) {
					return BookingApi.failed();
				}
				price += night.get("rulePrice").getAsDouble() * rooms;
			}
			long total = Math.round(price * h.get("numDiscount").getAsDouble());
			JsonArray wanted = new JsonArray();
			if (r.get("CspsId").equals("191")) {
				wanted.add(wanted(r.get("carType").matches("[123]") ? r.getInt("carType", 0) : 0, r.get("theCarDate"), 1));
			}
			if (r.get("GspsId").equals("190")) {
				wanted.add(wanted(r.get("sex").matches("[12]") ? 3 + r.getInt("sex", 0) : 0, r.get("theGuideDate"), 1));
			}
			if (!r.get("respone").isEmpty()) {
				wanted.addAll(JsonParser.parseString(r.get("respone")).getAsJsonArray());
			}
			JsonArray services = new JsonArray();
			for (JsonElement e : wanted) {
				JsonObject w = e.getAsJsonObject();
				int spsId = w.get("spsRid").getAsInt();
				int nums = w.get("provideNums").getAsInt();
				JsonObject item = service(h, spsId);
				LocalDate day = date(w.get("serviceStart").getAsString());
				if (item == null || nums < 1 || day == null || day.isBefore(in) || day.isAfter(out)) {
					return BookingApi.failed();
				}
				int each = item.get("servicePrice").getAsInt();
				JsonObject q = null;
				if (spsId <= 5) {
					q = quote(s, r.get("roomid"), spsId, day.toString(), nums, "priceMark");
					if (!q.get("priceMark").getAsString().equals("0.0")) {
						return BookingApi.failed();
					}
					each = q.get("price").getAsInt();
				}
				JsonObject sv = new JsonObject();
				sv.addProperty("spsRid", spsId);
				sv.add("typeName", item.get("typeName"));
				sv.add("serviceTile", item.get("serviceTitle"));
				sv.addProperty("serviceStart", day.toString());
				sv.addProperty("provideNums", nums);
				sv.addProperty("provideTotal", (long) each * nums);
				if (q != null) {
					sv.add("priceMark", q.get("priceMark"));
				}
				services.add(sv);
				total += (long) each * nums;
			}
			JsonObject o = BookingApi.order(s, h, r, (int) total);
			o.addProperty("startTime", in.toString());
			o.addProperty("endTime", out.toString());
			o.add("services", services);
			return BookingApi.created(o);
		});
	}

	/**
	 * The day price of service spsId (1-5) at the house: its servicePrice, plus the house's weekendRise on Saturdays
	 * and Sundays. When nums of it cannot be had that day, price and mark say why: 1 none left (the house's stock
	 * less what active orders took), 2 not offered, 3 the day is past.
	 */
	static JsonObject quote(StubServer s, String roomId, int spsId, String day, int nums, String markKey) {
		JsonObject h = Houses.find(s, roomId);
		JsonObject item = h == null || spsId < 1 || spsId > 5 ? null : service(h, spsId);
		LocalDate d = date(day);
		JsonObject rule = s.table("addonRules").getAsJsonObject(roomId.trim());
		int code = 0;
		if (item == null || d == null || rule == null) {
			code = 2;
		} else if (d.isBefore(LocalDate.now())) {
			code = 3;
		} else if (taken(s, roomId.trim(), spsId, d) + nums > rule.get("stock").getAsInt()) {
			code = 1;
		}
		JsonObject o = new JsonObject();
		if (code == 0) {
			boolean weekend = d.getDayOfWeek() == DayOfWeek.SATURDAY || d.getDayOfWeek() == DayOfWeek.SUNDAY;
			o.addProperty("price", item.get("servicePrice").getAsInt() + (weekend ? rule.get("weekendRise").getAsInt() : 0));
		} else {
			o.addProperty("price", code);
		}
		o.addProperty(markKey, code + ".0");
		return o;
	}

	/** How many of service spsId active orders (status 1-4) of the house hold for that day. */
	static int taken(StubServer s, String sriId, int spsId, LocalDate d) {
		int n = 0;
		for (JsonElement e : s.array("orders")) {
			JsonObject o = e.getAsJsonObject();
			long status = o.get("orderStatus").getAsLong();
			if (o.has("services") && o.get("sriRid").getAsString().equals(sriId) && status >= 1 && status <= 4) {
				for (JsonElement x : o.getAsJsonArray("services")) {
					JsonObject sv = x.getAsJsonObject();
					if (sv.get("spsRid").getAsInt() == spsId && sv.get("serviceStart").getAsString().equals(d.toString())) {
						n += sv.get("provideNums").getAsInt();
					}
				}
			}
		}
		return n;
	}

	/** The house's service (a cloudServices item) with that spsId, or null. */
	static JsonObject service(JsonObject h, int spsId) {
		for (JsonElement g : h.getAsJsonArray("cloudProvideDtos")) {
			for (JsonElement c : g.getAsJsonObject().getAsJsonArray("cloudServices")) {
				if (c.getAsJsonObject().get("spsId").getAsInt() == spsId) {
					return c.getAsJsonObject();
				}
			}
		}
		return null;
	}

	static JsonObject wanted(int spsId, String day, int nums) {
		JsonObject w = new JsonObject();
		w.addProperty("spsRid", spsId);
		w.addProperty("serviceStart", day);
		w.addProperty("provideNums", nums);
		return w;
	}

	/** A day written y-M-d, with or without leading zeros; null if it is none. */
	static LocalDate date(String day) {
		try {
			String[] p = day.trim().split("-");
			return LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
		} catch (RuntimeException e) {
			return null;
		}
	}
}
