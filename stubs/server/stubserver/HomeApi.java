package stubserver;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** Home feed, recommendations, special-offer cities, villa/theme lists, feature and voice search. */
public class HomeApi {

	static final int PAGE = 10;
	static final String THEME_PAGE = "http://www.housing.example/mobile_second_action_android24/mobile/themePage?theme=";

	public static void register(final StubServer s) throws Exception {
		s.load("home.json");
		s.register("quryRoomInfo", r -> {
			JsonObject feed = s.data.getAsJsonObject("homeFeed");
			JsonObject o = new JsonObject();
			JsonArray rooms = new JsonArray();
			boolean discount = false;
			for (JsonObject h : Houses.all(s)) {
				if (h.get("recommend").getAsBoolean()) {
					rooms.add(recommendRoom(h));
					discount |= h.get("numDiscount").getAsDouble() < 1;
				}
			}
			JsonArray cities = new JsonArray();
			for (JsonElement e : s.array("tejiaCities")) {
				cities.add(pick(e.getAsJsonObject(), "picture", "title", "detailed"));
			}
			JsonArray zhuti = new JsonArray();
			for (JsonElement e : s.array("themes")) {
				JsonObject t = pick(e.getAsJsonObject(), "picture", "title");
				t.addProperty("detailed", THEME_PAGE + e.getAsJsonObject().get("theme").getAsString());
				zhuti.add(t);
			}
			o.add("fenxiang", feed.get("fenxiang"));
			o.addProperty("isDiscount", discount);
			o.add("bannerPictures", feed.get("banners"));
			o.add("cityPictures", cities);
			o.add("videoList", feed.get("videos"));
			o.add("recommendRooms", rooms);
			o.add("housesPictures", new JsonArray());
			o.add("providePictures", new JsonArray());
			o.add("zhutiPhoto", zhuti);
			return o;
		});
		s.register("recommend", r -> {
			JsonObject lists = new JsonObject();
			lists.add("themePicList", tiles(s, "themes", 1));
			lists.add("picList", tiles(s, "features", 2));
			return StubServer.jresult(lists);
		});
		s.register("queryTeJiaCity", r -> {
			JsonObject o = new JsonObject();
			o.addProperty("messageCode", "200");
			JsonArray cities = new JsonArray();
			for (JsonElement e : s.array("tejiaCities")) {
				cities.add(pick(e.getAsJsonObject(), "sipId", "title", "picture", "detailed", "type", "orderNum",
						"startStatus", "theme"));
			}
			o.add("teJiaCity", cities);
			return o;
		});
		s.register("queryTeJiaCityRoom", r -> {
			JsonObject o = new JsonObject();
			JsonObject city = null;
			for (JsonElement e : s.array("tejiaCities")) {
				if (e.getAsJsonObject().get("theme").getAsString().equals(r.get("areaCode"))) {
					city = e.getAsJsonObject();
				}
			}
			if (city == null) {
				o.addProperty("messageCode", "404");
				return o;
			}
			JsonObject info = pick(city, "info", "syn");
			info.add("title", city.get("promo"));
			info.add("photo", city.get("picture"));
			JsonArray rooms = new JsonArray();
			for (JsonObject h : Houses.all(s)) {
				if (h.get("cityCode").getAsString().equals(r.get("areaCode"))) {
					JsonObject d = h.getAsJsonObject("roomInfoDto");
					JsonObject row = pick(h, "sriId", "title", "cityName", "photoSrc", "bestNumber");
					row.add("areaName", h.getAsJsonObject("cityDto").get("area"));
					for (String f : new String[] { "houseTypeRoom", "houseTypeHall", "houseTypeKitchen", "houseTypeToilet" }) {
						row.add(f, d.get(f));
					}
					row.addProperty("oldPrice", String.valueOf(h.get("price").getAsInt()));
					row.addProperty("nowPrice", String.valueOf((int) h.get("nowPrice").getAsDouble()));
					rooms.add(row);
				}
			}
			o.addProperty("messageCode", "200");
			o.add("teJiaCityInfo", info);
			o.add("teJiaCityRooms", rooms);
			return o;
		});
		s.register("houseListTheme", r -> {
			List<JsonObject> found = new ArrayList<JsonObject>();
			for (JsonObject h : Houses.all(s)) {
				if (h.get("category").getAsString().equals(r.get("type"))) {
					found.add(h);
				}
			}
			return Houses.page(found, r.getInt("beginPage", 1), PAGE);
		});
		s.register("featureHouseList", r -> {
			String city = r.get("areaCode").isEmpty() ? r.get("address") : r.get("areaCode");
			List<JsonObject> found = new ArrayList<JsonObject>();
			for (JsonObject h : Houses.all(s)) {
				if ((city.isEmpty() || h.get("cityCode").getAsString().equals(city)) && (r.get("provideCode").isEmpty()
						|| h.getAsJsonArray("provideCodes").toString().matches(".*\\b" + r.get("provideCode") + "\\b.*"))) {
					found.add(h);
				}
			}
			JsonObject page = Houses.page(found, r.getInt("beginPage", 1), PAGE);
			page.add("queryRoomProvideDtos", page.remove("jresult"));
			return page;
		});
		s.register("voiceHouseList", r -> {
			String key = r.get("roomKey");
			List<JsonObject> found = new ArrayList<JsonObject>();
			for (JsonObject h : Houses.all(s)) {
				boolean hit = !key.isEmpty() && (key.contains(h.get("cityName").getAsString())
						|| key.contains(h.get("tradearea").getAsString()) || h.get("title").getAsString().contains(key));
				for (JsonElement w : h.getAsJsonArray("typeNmes")) {
					hit |= !key.isEmpty() && key.contains(w.getAsString());
				}
				if (hit) {
					found.add(h);
				}
			}
			return Houses.page(found, r.getInt("beginPage", 1), PAGE);
		});
		s.register("themePage", r -> {
			StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body>");
			boolean web = r.get("bridge").equals("web"); // the home banner's page, in WebViewActivity: that bridge's names
			String room = web ? "searchRoom" : "roomDetails", city = web ? "searchCity" : "roomList";
			for (JsonElement e : s.array("themes")) {
				if (e.getAsJsonObject().get("theme").getAsString().equals(r.get("theme"))) {
					html.append("<h1>").append(e.getAsJsonObject().get("title").getAsString()).append("</h1>");
				}
			}
			for (JsonObject h : Houses.all(s)) {
				if (h.get("theme").getAsString().equals(r.get("theme"))) {
					html.append("<p><a href=\"javascript:android.").append(room).append("('").append(h.get("sriId").getAsString())
							.append("')\">").append(h.get("title").getAsString()).append("</a> <a href=\"javascript:android.").append(city).append("('")
							.append(h.get("cityName").getAsString()).append("')\">").append(h.get("cityName").getAsString())
							.append("</a></p>");
				}
			}
			return new StubServer.Raw("text/html; charset=utf-8", html.append("</body></html>").toString());
		});
	}

	/** A house as the home feed's RecommendRoomsResp. */
	static JsonObject recommendRoom(JsonObject h) {
		JsonObject o = pick(h, "sriId", "title", "photoSrc", "houseTypeRoom", "houseTypeHall", "houseTypeToilet",
				"bestNumber", "price", "nowPrice", "numDiscount", "discount");
		o.add("roomPhoto", h.get("photoSrc"));
		o.addProperty("area", String.valueOf((int) h.getAsJsonObject("roomInfoDto").get("area").getAsDouble()));
		return o;
	}

	/** The recommend tiles (RecommendBeanResp) of a seed list; a tap searches by their theme. */
	static JsonArray tiles(StubServer s, String list, int type) {
		JsonArray out = new JsonArray();
		int n = 0;
		for (JsonElement e : s.array(list)) {
			JsonObject t = pick(e.getAsJsonObject(), "sipId", "theme", "title", "picture");
			t.addProperty("type", type);
			t.addProperty("prictueType", type);
			t.addProperty("orderNum", ++n);
			t.addProperty("detailed", type == 1 ? THEME_PAGE + t.get("theme").getAsString() : "");
			out.add(t);
		}
		return out;
	}

	static JsonObject pick(JsonObject from, String... fields) {
		JsonObject o = new JsonObject();
		for (String f : fields) {
			if (from.has(f)) {
				o.add(f, from.get(f));
			}
		}
		return o;
	}
}
