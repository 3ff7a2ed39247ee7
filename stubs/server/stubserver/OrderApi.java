package stubserver;

/** House orders and money: order list, cancel, delete, payment, coupons, invoices. */
public class OrderApi {

	public static void register(final StubServer s) {
	}
}
