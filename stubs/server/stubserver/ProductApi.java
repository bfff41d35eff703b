/*
 * Part of the stand-in back end (see StubServer).
 */
package stubserver;

class ProductApi {

	static void register(StubServer s) {
	}
}
