package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/** One house: details and collections. */
public class DetailApi {

	static final String[] DETAIL_FIELDS = { "roomInfoDto", "roomPhotoDtos", "cloudProvideDtos", "roomFacilitiesDtos",
			"addedServicesDtos", "evaluationDetailsDtos", "cityDto" };

	public static void register(final StubServer s) {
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
					for (String f : new String[] { "sriId", "title", "photoSrc", "price" }) {
						row.addProperty(f, o.get(f).getAsString());
					}
					similar.add(row);
				}
			}
			d.add("similarRoomDtos", similar);
			d.add("locationInfoDtos", new JsonArray());
			d.add("roomRelationDetailDtos", new JsonArray());
			d.addProperty("roomPhotoDtoCount", h.getAsJsonArray("roomPhotoDtos").size());
			d.addProperty("evaluationCount", h.getAsJsonArray("evaluationDetailsDtos").size());
			d.add("score", h.get("score"));
			JsonObject j = new JsonObject();
			j.addProperty("isDiscount", h.get("numDiscount").getAsDouble() < 1);
			j.addProperty("collect", "no");
			j.add("roomDetails", d);
			return StubServer.jresult(j);
		});
	}
}
