/*
 * Part of the stand-in back end (see StubServer).
 */
package stubserver;

class SettingApi {

	static void register(StubServer s) {
	}
}
