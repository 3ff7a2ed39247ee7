package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** One house: details (with its review scores and similar houses) and the users' collections. */
public class DetailApi {

	static final String[] DETAIL_FIELDS = { "roomInfoDto", "roomPhotoDtos", "cloudProvideDtos", "roomFacilitiesDtos",
			"addedServicesDtos", "evaluationDetailsDtos", "cityDto" };

	static final String[] SIMILAR_FIELDS = { "sriId", "title", "photoSrc", "price", "bestNumber", "houseTypeRoom",
			"houseTypeHall", "houseTypeToilet" };

	public static void register(final StubServer s) throws Exception {
		s.load("detail.json");
		s.register("houseDetails", r -> {
			JsonObject h = Houses.find(s, r.get("sriId"));
			if (h == null) {
				return new JsonObject();
			}
			JsonObject d = new JsonObject();
			for (String f : DETAIL_FIELDS) {
				d.add(f, h.get(f).deepCopy());
			}
			JsonArray similar = new JsonArray();
			for (JsonObject o : Houses.all(s)) {
				if (o != h && o.get("cityCode").equals(h.get("cityCode"))) {
					JsonObject row = new JsonObject();
					for (String f : SIMILAR_FIELDS) {
						row.addProperty(f, o.get(f).getAsString());
					}
					similar.add(row);
				}
			}
			d.add("similarRoomDtos", similar);
			d.add("locationInfoDtos", new JsonArray());
			d.add("roomRelationDetailDtos", similar.deepCopy());
			d.addProperty("roomPhotoDtoCount", h.getAsJsonArray("roomPhotoDtos").size());
			JsonArray reviews = h.getAsJsonArray("evaluationDetailsDtos");
			d.addProperty("evaluationCount", reviews.size());
			d.add("score", h.get("score"));
			JsonObject j = new JsonObject();
			j.addProperty("isDiscount", h.get("numDiscount").getAsDouble() < 1);
			j.addProperty("collect", collection(s, r.get("username"), r.get("sriId")) != null ? "yes" : "no");
			if (reviews.size() > 0) {
				int good = 0;
				for (JsonElement e : reviews) {
					good += e.getAsJsonObject().getAsJsonObject("evaluationInfoDto").get("evaluation").getAsInt() >= 4 ? 1 : 0;
				}
				j.addProperty("haoping", good * 100 / reviews.size());
				j.addProperty("service", String.valueOf(average(reviews, "roomService")));
				j.addProperty("service_ex", average(reviews, "evaluation"));
				j.addProperty("device", average(reviews, "roomDevice"));
				j.addProperty("ambient", average(reviews, "roomAmbient"));
			}
			j.add("roomDetails", d);
			return StubServer.jresult(j);
		});
		s.register("collect", r -> {
			JsonObject h = Houses.find(s, r.get("sriId"));
			if (h == null || AccountApi.user(s, r.get("username")) == null) {
				return success("fail");
			}
			if (collection(s, r.get("username"), r.get("sriId")) == null) {
				JsonObject c = new JsonObject();
				c.addProperty("username", r.get("username"));
				c.addProperty("sriRid", h.get("sriId").getAsString());
				c.addProperty("photoSrc", r.get("photoSrc").isEmpty() ? h.get("photoSrc").getAsString() : r.get("photoSrc"));
				c.add("title", h.get("title"));
				c.addProperty("createTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
				s.array("collections").add(c);
			}
			return success("success");
		});
		s.register("deleteCollect", r -> {
			JsonObject c = collection(s, r.get("username"), r.get("sriId"));
			if (c == null) {
				return success("fail");
			}
			s.array("collections").remove(c);
			return success("success");
		});
		s.register("collectList", r -> {
			JsonArray list = new JsonArray();
			JsonArray all = s.array("collections");
			for (int i = all.size() - 1; i >= 0; i--) {
				if (all.get(i).getAsJsonObject().get("username").getAsString().equals(r.get("username"))) {
					list.add(all.get(i));
				}
			}
			return StubServer.jresult(list);
		});
	}

	/** The user's collection of the house, or null. */
	static JsonObject collection(StubServer s, String username, String sriId) {
		for (JsonElement e : s.array("collections")) {
			JsonObject c = e.getAsJsonObject();
			if (c.get("username").getAsString().equals(username) && c.get("sriRid").getAsString().equals(sriId.trim())) {
				return c;
			}
		}
		return null;
	}

	static double average(JsonArray reviews, String field) {
		double sum = 0;
		for (JsonElement e : reviews) {
			sum += e.getAsJsonObject().getAsJsonObject("evaluationInfoDto").get(field).getAsDouble();
		}
		return Math.round(sum * 10 / reviews.size()) / 10.0;
	}

	static JsonObject success(String value) {
		JsonObject o = new JsonObject();
		o.addProperty("success", value);
		return StubServer.jresult(o);
	}
}
