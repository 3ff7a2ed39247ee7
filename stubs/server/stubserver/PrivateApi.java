package stubserver;

/** The private custom trip: request, follow, pay. */
public class PrivateApi {

	public static void register(final StubServer s) {
	}
}
