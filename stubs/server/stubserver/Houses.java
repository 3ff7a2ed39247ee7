package stubserver;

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
