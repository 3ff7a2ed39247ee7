package stubserver;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import com.google.gson.JsonObject;

/** Housekeeping: app download, web pages, add-on-service orders. */
public class MiscApi {

	public static void register(final StubServer s) {
		String url = s.data.getAsJsonObject("version").get("url").getAsString();
		s.register(url.substring(url.lastIndexOf('/') + 1),
				r -> new StubServer.Raw("application/vnd.android.package-archive", apk(s.data.getAsJsonObject("version"))));
		s.register("ownerApply", r -> {
			JsonObject o = new JsonObject();
			boolean ok = !r.get("name").isEmpty() && r.get("telephone").matches("1[3-9]\\d{9}")
					&& !r.get("cityCode").isEmpty() && !r.get("address").isEmpty();
			if (ok) {
				JsonObject apply = new JsonObject();
				apply.addProperty("id", s.nextId("ownerApply"));
				for (String f : new String[] { "username", "name", "telephone", "cityCode", "address" }) {
					apply.addProperty(f, r.get(f));
				}
				s.array("ownerApplications").add(apply);
			}
			o.addProperty("status", ok ? "success" : "error");
			return o;
		});
	}

	/** The release package of the current version: a zip (as an APK is) naming its version. */
	static byte[] apk(JsonObject version) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(bytes);
		zip.putNextEntry(new ZipEntry("META-INF/version.properties"));
		zip.write(("versionCode=" + version.get("code").getAsInt() + "\nversionName=" + version.get("name").getAsString()
				+ "\n").getBytes(StandardCharsets.UTF_8));
		zip.closeEntry();
		zip.close();
		return bytes.toByteArray();
	}
}
