/*
 * Part of the stand-in back end (see StubServer): the client list, client postils, client searches
 * and the client-management summary and single-client view.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashSet;
import java.util.Set;

class ClientApi {

	/** Clients a page, for QUERY_CLIENT. */
	static final int CLIENTS_PER_PAGE = 10;

	static void register(StubServer s) {
		// QUERY_CLIENT: the user's clients holding a policy of the business riskCode, by client id,
		// one page per "page".
		s.on("/user/queryUserList.cay", req -> {
			JsonArray list = new JsonArray();
			for (JsonElement e : s.ofUser("clients", StubServer.str(req, "userId"))) {
				if (count(policiesOf(s, e.getAsJsonObject()), "kindCode", StubServer.str(req, "riskCode")) > 0) {
					list.add(e);
				}
			}
			return StubServer.page(list, StubServer.str(req, "page"), CLIENTS_PER_PAGE).toString();
		});
		// QUERY_CLIENT_PIZHU: the user's clients that have a client postil (usType "0", keyed by
		// client id).
		s.on("/user/queryPostilUserList.cay", req -> {
			JsonArray list = new JsonArray();
			for (JsonElement e : s.ofUser("clients", StubServer.str(req, "userId"))) {
				String postil = QueryApi.postil("0", StubServer.str(e.getAsJsonObject(), "clientId"));
				if (postil != null && !postil.isEmpty()) {
					list.add(e);
				}
			}
			return list.toString();
		});
		// QUERY_CLIENT_KEY: searchType 1 name, 2 contract number (policy number), both by part.
		s.on("/queryEhcache/queryUserEhcache.cay", req -> search(s, req));
		// QUERY_CLIENT_KEY_TOJY: searchType 3 economic level, 4 policy count range "a-b", 5 cover
		// level, 6 start-date range "from=to"; an empty end of a range is open.
		s.on("/user/searchUserJJ.cay", req -> search(s, req));
		// QUERY_JY: the user's client and policy counts; "" for a business or child risk the user
		// doesn't hold.
		s.on("/user/queryUserJYAll.cay", req -> {
			String userId = StubServer.str(req, "userId");
			JsonObject user = null;
			for (JsonElement e : s.records("users")) {
				if (StubServer.str(e.getAsJsonObject(), "userId").equals(userId)) {
					user = e.getAsJsonObject();
				}
			}
			if (user == null) {
				return "{}";
			}
			Set<String> businesses = new HashSet<>();
			Set<String> childRisks = new HashSet<>();
			for (JsonElement x : user.getAsJsonArray("xians")) {
				businesses.add(StubServer.str(x.getAsJsonObject(), "businessId"));
				for (String child : StubServer.str(x.getAsJsonObject(), "childRiskCode").split(",")) {
					childRisks.add(child);
				}
			}
			JsonArray clients = s.ofUser("clients", userId);
			int sxClients = 0;
			int cxClients = 0;
			int jcxClients = 0;
			for (JsonElement e : clients) {
				JsonArray policies = policiesOf(s, e.getAsJsonObject());
				sxClients += count(policies, "kindCode", "02") > 0 ? 1 : 0;
				cxClients += count(policies, "childRiskCode", "05") > 0 ? 1 : 0;
				jcxClients += count(policies, "childRiskCode", "01") > 0 ? 1 : 0;
			}
			JsonObject answer = new JsonObject();
			answer.addProperty("t_accnt_count", String.valueOf(clients.size()));
			answer.addProperty("s_accnt_count", businesses.contains("02") ? String.valueOf(sxClients) : "");
			answer.addProperty("sx_bd_count", businesses.contains("02")
					? String.valueOf(count(s.ofUser("policies", userId), "kindCode", "02")) : "");
			answer.addProperty("cx_accnt_count", childRisks.contains("05") ? String.valueOf(cxClients) : "");
			answer.addProperty("jcx_accnt_count", childRisks.contains("01") ? String.valueOf(jcxClients) : "");
			return answer.toString();
		});
		// QUERY_JYST: one client's ratings and counts by CUST_ID; "{}" for an unknown client.
		s.on("/user/queryUserJYOnly.cay", req -> {
			JsonObject client = null;
			for (JsonElement e : s.records("clients")) {
				if (StubServer.str(e.getAsJsonObject(), "CUST_ID").equals(StubServer.str(req, "CUST_ID"))) {
					client = e.getAsJsonObject();
				}
			}
			if (client == null) {
				return "{}";
			}
			JsonArray policies = policiesOf(s, client);
			Set<String> held = new HashSet<>();
			BigDecimal sxPremium = BigDecimal.ZERO;
			for (JsonElement e : policies) {
				held.add(StubServer.str(e.getAsJsonObject(), "kindCode"));
				if ("02".equals(StubServer.str(e.getAsJsonObject(), "kindCode"))) {
					sxPremium = sxPremium.add(new BigDecimal(StubServer.str(e.getAsJsonObject(), "premium")));
				}
			}
			String economic = StubServer.str(client, "economicLevel");
			int sx = count(policies, "kindCode", "02");
			JsonObject answer = new JsonObject();
			answer.addProperty("jjsl", economic);
			// Protection grows with the businesses held: none L1, one L2, two L3, three or more L4.
			answer.addProperty("bzzk", "L" + Math.min(4, held.size() + 1));
			// Potential: low for a low economic level, high for a high one holding at most two
			// businesses, middle otherwise.
			answer.addProperty("kzqn", "Low".equals(economic) ? "L"
					: "High".equals(economic) && held.size() <= 2 ? "H" : "M");
			answer.addProperty("sxbdjs", String.valueOf(sx));
			// The average life premium a policy; unknown without life policies.
			answer.addProperty("jjbf", sx == 0 ? "" : sxPremium.divide(BigDecimal.valueOf(sx), 2,
					RoundingMode.HALF_UP).stripTrailingZeros().toPlainString());
			answer.addProperty("cxjs", String.valueOf(count(policies, "childRiskCode", "05")));
			answer.addProperty("jcxjs", String.valueOf(count(policies, "childRiskCode", "01")));
			return answer.toString();
		});
	}

	/** The user's clients that the search type and key name, by client id. */
	private static String search(StubServer s, JsonObject req) {
		String key = StubServer.str(req, "searchKey").trim();
		String type = StubServer.str(req, "searchType");
		JsonArray list = new JsonArray();
		for (JsonElement e : s.ofUser("clients", StubServer.str(req, "userId"))) {
			if (matches(s, e.getAsJsonObject(), type, key)) {
				list.add(e);
			}
		}
		return list.toString();
	}

	private static boolean matches(StubServer s, JsonObject client, String type, String key) {
		JsonArray policies = policiesOf(s, client);
		switch (type) {
		case "1":
			return StubServer.str(client, "clientName").contains(key);
		case "2":
			for (JsonElement e : policies) {
				if (StubServer.str(e.getAsJsonObject(), "policyNo").contains(key)) {
					return true;
				}
			}
			return false;
		case "3":
			String level = "高".equals(key) ? "High" : "中等".equals(key) ? "Middle" : "一般".equals(key) ? "Low" : "";
			return StubServer.str(client, "economicLevel").equals(level);
		case "4":
			String[] range = key.split("-", 2);
			try {
				int from = range[0].trim().isEmpty() ? 0 : Integer.parseInt(range[0].trim());
				int to = range.length < 2 || range[1].trim().isEmpty() ? Integer.MAX_VALUE
						: Integer.parseInt(range[1].trim());
				return policies.size() >= from && policies.size() <= to;
			} catch (NumberFormatException e) {
				return false;
			}
		case "5":
			return StubServer.str(client, "coverLevel").equals(key);
		case "6":
			String[] dates = key.split("=", 2);
			String start = dates[0].trim();
			String end = dates.length < 2 ? "" : dates[1].trim();
			for (JsonElement e : policies) {
				String date = StubServer.str(e.getAsJsonObject(), "startDate");
				if (date.compareTo(start) >= 0 && (end.isEmpty() || date.compareTo(end) <= 0)) {
					return true;
				}
			}
			return false;
		default:
			return false;
		}
	}

	/** The policies of a client, by its CUST_ID. */
	private static JsonArray policiesOf(StubServer s, JsonObject client) {
		JsonArray out = new JsonArray();
		for (JsonElement e : s.records("policies")) {
			if (StubServer.str(e.getAsJsonObject(), "CUST_ID").equals(StubServer.str(client, "CUST_ID"))) {
				out.add(e);
			}
		}
		return out;
	}

	/** How many records have the value under key. */
	private static int count(JsonArray records, String key, String value) {
		int n = 0;
		for (JsonElement e : records) {
			n += StubServer.str(e.getAsJsonObject(), key).equals(value) ? 1 : 0;
		}
		return n;
	}
}
