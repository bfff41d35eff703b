/*
 * Part of the stand-in back end (see StubServer).
 */
package stubserver;

class ClientApi {

	static void register(StubServer s) {
	}
}
