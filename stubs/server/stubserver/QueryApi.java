/*
 * Part of the stand-in back end (see StubServer): the business queries — policies, performance,
 * income, outlets — and the postils of policies and clients.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

class QueryApi {

	/** Policies a page, as PolicyQueryFragment pages them. */
	static final int POLICIES_PER_PAGE = 10;

	/**
	 * Postils by usType ("1" policy, "0" client) and code: the records' own "postil" fields, then
	 * the submitted ones in their place.
	 */
	private static final Map<String, String> POSTILS = new HashMap<>();

	static void register(StubServer s) {
		for (JsonElement e : s.records("policies")) {
			JsonObject p = e.getAsJsonObject();
			if (p.has("postil")) {
				POSTILS.put("1:" + StubServer.str(p, "policyNo"), StubServer.str(p, "postil"));
			}
		}
		for (JsonElement e : s.records("clients")) {
			JsonObject c = e.getAsJsonObject();
			if (c.has("postil")) {
				POSTILS.put("0:" + StubServer.str(c, "clientId"), StubServer.str(c, "postil"));
			}
		}
		// QUERY_POLICY: the user's policies of the kind code and child risk code, of the state when
		// one is given, one page per "page"; an empty array past the last page.
		s.on("/policyNew/queryPolicyList.cay", req -> {
			String state = StubServer.str(req, "state");
			JsonArray list = new JsonArray();
			for (JsonElement e : s.ofUser("policies", StubServer.str(req, "userId"))) {
				JsonObject p = e.getAsJsonObject();
				if (StubServer.str(p, "kindCode").equals(StubServer.str(req, "kindCode"))
						&& StubServer.str(p, "childRiskCode").equals(StubServer.str(req, "childRiskCode"))
						&& (state.isEmpty() || StubServer.str(p, "state").equals(state))) {
					list.add(p);
				}
			}
			return StubServer.page(list, StubServer.str(req, "page"), POLICIES_PER_PAGE).toString();
		});
		// QUERY_PIZHU_POLICY: all the user's policies.
		s.on("/policy/queryPolicyList.cay", req -> s.ofUser("policies", StubServer.str(req, "userId")).toString());
		// QUERY_POLICY_ClIENT: one client's policies, by CLIENT_ID or CUST_ID.
		s.on("/policy/userPolicy.cay", req -> {
			String clientId = StubServer.str(req, "CLIENT_ID");
			String custId = StubServer.str(req, "CUST_ID");
			JsonArray list = new JsonArray();
			for (JsonElement e : s.records("policies")) {
				JsonObject p = e.getAsJsonObject();
				if (!clientId.isEmpty() && StubServer.str(p, "clientId").equals(clientId)
						|| !custId.isEmpty() && StubServer.str(p, "CUST_ID").equals(custId)) {
					list.add(p);
				}
			}
			return list.toString();
		});
		// QUERY_YEJI: premium and count of the user's policies for each of the user's businesses.
		s.on("/yeji/queryYeJi.cay", req -> {
			String userId = StubServer.str(req, "userId");
			JsonArray answer = new JsonArray();
			for (JsonElement u : s.records("users")) {
				JsonObject user = u.getAsJsonObject();
				if (!StubServer.str(user, "userId").equals(userId)) {
					continue;
				}
				for (JsonElement x : user.getAsJsonArray("xians")) {
					JsonObject xian = x.getAsJsonObject();
					BigDecimal premium = BigDecimal.ZERO;
					int count = 0;
					for (JsonElement e : s.ofUser("policies", userId)) {
						JsonObject p = e.getAsJsonObject();
						if (StubServer.str(p, "kindCode").equals(StubServer.str(xian, "businessId"))) {
							premium = premium.add(new BigDecimal(StubServer.str(p, "premium")));
							count++;
						}
					}
					JsonObject yeji = new JsonObject();
					yeji.addProperty("businessName", StubServer.str(xian, "businessName"));
					yeji.addProperty("premium", premium.setScale(2).toPlainString());
					yeji.addProperty("count", String.valueOf(count));
					answer.add(yeji);
				}
			}
			return answer.toString();
		});
		// QUERY_SHOURU (the bare base address): the user's fees summed per month of start date,
		// oldest month first.
		s.on("", req -> {
			Map<String, BigDecimal> months = new TreeMap<>();
			for (JsonElement e : s.ofUser("policies", StubServer.str(req, "userId"))) {
				JsonObject p = e.getAsJsonObject();
				String month = StubServer.str(p, "startDate").substring(0, 7);
				months.merge(month, new BigDecimal(StubServer.str(p, "fee")), BigDecimal::add);
			}
			JsonArray answer = new JsonArray();
			for (Map.Entry<String, BigDecimal> m : months.entrySet()) {
				JsonObject shouru = new JsonObject();
				shouru.addProperty("month", m.getKey());
				shouru.addProperty("fee", m.getValue().setScale(2).toPlainString());
				answer.add(shouru);
			}
			return answer.toString();
		});
		// QUERY_INTERNETLIST: the outlets of the org number.
		s.on("/interNet/queryInterNetList.cay", req -> {
			JsonArray answer = new JsonArray();
			for (JsonElement e : s.records("outlets")) {
				if (StubServer.str(e.getAsJsonObject(), "orgnum").equals(StubServer.str(req, "orgnum"))) {
					answer.add(e);
				}
			}
			return answer.toString();
		});
		// QUERY_DETAIL_PIZHU: {"postil": ...} of the policy (usType "1") or client (usType "0"),
		// "" when it has none.
		s.on("/postil/queryPostil.cay", req -> {
			String postil = postil(StubServer.str(req, "usType"), code(req));
			JsonObject answer = new JsonObject();
			answer.addProperty("postil", postil == null ? "" : postil);
			return answer.toString();
		});
		// SUBMIT_DETAIL_PIZHU: keeps the postil in memory, so the next query answers it.
		s.on("/postil/insertPostil.cay", req -> {
			POSTILS.put(StubServer.str(req, "usType") + ":" + code(req), StubServer.str(req, "postil"));
			JsonObject answer = new JsonObject();
			answer.addProperty("postil", StubServer.str(req, "postil"));
			return answer.toString();
		});
	}

	/** A policy's postil goes by its policy number, a client's by the client id in userCode. */
	static String code(JsonObject req) {
		return "1".equals(StubServer.str(req, "usType")) ? StubServer.str(req, "policyNo")
				: StubServer.str(req, "userCode");
	}

	/** The postil of a policy (usType "1", by policy number) or client ("0", by id); null if none. */
	static String postil(String usType, String code) {
		return POSTILS.get(usType + ":" + code);
	}
}
