/*
 * Part of the stand-in back end (see StubServer): the product lists.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

class ProductApi {

	/** Products a page. */
	static final int PRODUCTS_PER_PAGE = 5;

	static void register(StubServer s) {
		// PRODUCTS: the products of the request's insure type (business id), one page per "page",
		// an empty array past the last page.
		s.on("/product/pList.cay", req -> {
			JsonArray list = new JsonArray();
			for (JsonElement e : s.records("products")) {
				if (StubServer.str(e.getAsJsonObject(), "insureType").equals(StubServer.str(req, "insureType"))) {
					list.add(e);
				}
			}
			return StubServer.page(list, StubServer.str(req, "page"), PRODUCTS_PER_PAGE).toString();
		});
	}
}
