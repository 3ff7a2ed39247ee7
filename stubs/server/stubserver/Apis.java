package stubserver;

/** Builds the stub server with every endpoint group registered. */
public class Apis {

	public static StubServer create() throws Exception {
		StubServer s = new StubServer();
		s.load("base.json");
		s.load("houses.json");
		AccountApi.register(s);
		HomeApi.register(s);
		SearchApi.register(s);
		DetailApi.register(s);
		BookingApi.register(s);
		OrderApi.register(s);
		ShopApi.register(s);
		PrivateApi.register(s);
		MiscApi.register(s);
		AddonApi.register(s);
		return s;
	}
}
