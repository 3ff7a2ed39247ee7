package stubserver;

/** Travel services: cart, car, guide, tickets, leisure, service orders and their payment. */
public class ShopApi {

	public static void register(final StubServer s) {
	}
}
