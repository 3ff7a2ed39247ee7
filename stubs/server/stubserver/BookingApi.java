package stubserver;

/** Booking a house: inventory, packages, Tujia products, guests, order creation. */
public class BookingApi {

	public static void register(final StubServer s) {
	}
}
