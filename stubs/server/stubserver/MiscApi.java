package stubserver;

/** Housekeeping: app download, web pages, add-on-service orders. */
public class MiscApi {

	public static void register(final StubServer s) {
	}
}
