/*
 * Part of the stand-in back end (see StubServer).
 */
package stubserver;

class QueryApi {

	static void register(StubServer s) {
	}
}
