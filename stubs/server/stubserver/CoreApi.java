/*
 * Part of the stand-in back end (see StubServer): sign-in, the companion app's download address
 * and the message list.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

class CoreApi {

	/** Messages a page, as MessageFragment pages them. */
	static final int MESSAGES_PER_PAGE = 10;

	static void register(StubServer s) {
		// LOGIN: the user's record without the password, "" when id and password don't match.
		s.on("/login/login.cay", req -> {
			for (JsonElement e : s.records("users")) {
				JsonObject user = e.getAsJsonObject();
				if (StubServer.str(user, "userId").equals(StubServer.str(req, "userId"))
						&& StubServer.str(user, "password").equals(StubServer.str(req, "password"))) {
					JsonObject answer = user.deepCopy();
					answer.remove("password");
					return answer.toString();
				}
			}
			return "";
		});
		// YWY_TJ_APK_URL: a JSON string, quotes included.
		s.on("/ywytjurl/url.cay", req -> new JsonPrimitive(StubServer.str(s.data, "ywyTjApkUrl")).toString());
		// MESSAGE_LIST: the messages of the org and business type, newest first. Status "1" (refresh)
		// answers the newest page; status "0" (load more) the page after the given time's message.
		s.on("/mes/mesList.cay", req -> {
			List<JsonObject> list = new ArrayList<>();
			for (JsonElement e : s.records("messages")) {
				JsonObject m = e.getAsJsonObject();
				if (StubServer.str(m, "orgnum").equals(StubServer.str(req, "orgnum"))
						&& StubServer.str(m, "businessType").equals(StubServer.str(req, "businessType"))) {
					list.add(m);
				}
			}
			list.sort((a, b) -> StubServer.str(b, "time").compareTo(StubServer.str(a, "time")));
			String time = StubServer.str(req, "time");
			JsonArray answer = new JsonArray();
			for (JsonObject m : list) {
				boolean older = StubServer.str(m, "time").compareTo(time) < 0;
				if (answer.size() < MESSAGES_PER_PAGE && ("1".equals(StubServer.str(req, "status")) || older)) {
					answer.add(m);
				}
			}
			return answer.toString();
		});
	}
}
