package stubserver;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonObject;

/** House search: lists, voice search, trade areas, price calendars. */
public class SearchApi {

	static final int PAGE = 10;

	public static void register(final StubServer s) {
		s.register("houseList", r -> {
			List<JsonObject> found = new ArrayList<JsonObject>();
			for (JsonObject h : Houses.all(s)) {
				if (matches(h, r)) {
					found.add(h);
				}
			}
			return Houses.page(found, r.getInt("beginPage", 1), PAGE);
		});
	}

	static boolean matches(JsonObject h, StubServer.Request r) {
		String city = r.get("address");
		String fuzzy = r.get("fuzzy");
		return (city.isEmpty() || h.get("cityCode").getAsString().equals(city))
				&& (fuzzy.isEmpty() || (h.get("title").getAsString() + h.get("cityName").getAsString()
						+ h.get("tradearea").getAsString()).contains(fuzzy));
	}
}
