package stubserver;

/** Home feed, recommendations, special-offer cities. */
public class HomeApi {

	public static void register(final StubServer s) {
	}
}
