/*
 * Part of the stand-in back end (see StubServer): the version check.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class SettingApi {

	static void register(StubServer s) {
		// UPDATE: the newest release record (highest versionCode) as {version, VersionMes, downUrl,
		// isupdate}; the app prompts when version is above its own version code.
		s.on("/login/loginCheck.cay", req -> {
			JsonObject newest = null;
			for (JsonElement e : s.records("releases")) {
				JsonObject r = e.getAsJsonObject();
				if (newest == null || r.get("versionCode").getAsInt() > newest.get("versionCode").getAsInt()) {
					newest = r;
				}
			}
			if (newest == null) {
				return "";
			}
			JsonObject answer = new JsonObject();
			answer.addProperty("version", newest.get("versionCode").getAsInt());
			answer.addProperty("VersionMes", "发现新版本 " + StubServer.str(newest, "versionName") + "（"
					+ StubServer.str(newest, "date") + "）：" + StubServer.str(newest, "notes"));
			answer.addProperty("downUrl", StubServer.str(newest, "downUrl"));
			answer.addProperty("isupdate", StubServer.str(newest, "force"));
			return answer.toString();
		});
	}
}
