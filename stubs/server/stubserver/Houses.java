package stubserver;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** The houses of seed/houses.json and the shapes the app reads them in. */
public class Houses {

	static final String[] LIST_FIELDS = { "sriId", "title", "price", "rulePrice", "nowPrice", "numDiscount", "discount",
			"photoSrc", "houseTypeRoom", "houseTypeHall", "houseTypeToilet", "bestNumber", "score", "typeNmes" };

	public static List<JsonObject> all(StubServer s) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonElement e : s.array("houses")) {
			list.add(e.getAsJsonObject());
		}
		return list;
	}

	public static JsonObject find(StubServer s, String sriId) {
		for (JsonObject h : all(s)) {
			if (h.get("sriId").getAsString().equals(sriId.trim())) {
				return h;
			}
		}
		return null;
	}

	/** The house's price for night d: Friday and Saturday nights add its weekendRise. */
	public static int nightPrice(JsonObject house, LocalDate d) {
		boolean weekend = d.getDayOfWeek() == DayOfWeek.FRIDAY || d.getDayOfWeek() == DayOfWeek.SATURDAY;
		return house.get("price").getAsInt() + (weekend ? house.get("weekendRise").getAsInt() : 0);
	}

	/** The rooms of the house still free on night d. */
	public static int free(StubServer s, JsonObject house, LocalDate d) {
		return house.get("rooms").getAsInt() - booked(s, house, null, d);
	}

	/** Rooms of the house (of one Tujia product, if productId is given) that live orders (status 1-4) hold on night d. */
	public static int booked(StubServer s, JsonObject house, String productId, LocalDate d) {
		int n = 0;
		for (JsonElement e : s.array("orders")) {
			JsonObject o = e.getAsJsonObject();
			long status = o.get("orderStatus").getAsLong();
			if (o.get("sriRid").getAsString().equals(house.get("sriId").getAsString()) && status >= 1 && status <= 4
					&& (productId == null || o.has("productId") && o.get("productId").getAsString().equals(productId))
					&& !d.isBefore(LocalDate.parse(o.get("startTime").getAsString().substring(0, 10)))
					&& d.isBefore(LocalDate.parse(o.get("endTime").getAsString().substring(0, 10)))) {
				n += o.get("roomnums").getAsInt();
			}
		}
		return n;
	}

	/** A house as a list row (HouseResp). */
	public static JsonObject listItem(JsonObject house) {
		JsonObject o = new JsonObject();
		for (String f : LIST_FIELDS) {
			o.add(f, house.get(f));
		}
		return o;
	}

	/** One page of houses as HouseListResp: roomSize is the page count. */
	public static JsonObject page(List<JsonObject> houses, int beginPage, int size) {
		JsonArray rows = new JsonArray();
		boolean discount = false;
		for (int i = (beginPage - 1) * size; i < houses.size() && i < beginPage * size; i++) {
			rows.add(listItem(houses.get(i)));
			discount |= houses.get(i).get("numDiscount").getAsDouble() < 1;
		}
		JsonObject o = new JsonObject();
		o.addProperty("beginPage", beginPage);
		o.addProperty("roomSize", (houses.size() + size - 1) / size);
		o.addProperty("isDiscount", discount);
		o.add("jresult", rows);
		return o;
	}
}
