package stubserver;

/** Builds the stub server with every endpoint group registered. */
public class Apis {

	public static StubServer create() throws Exception {
		StubServer s = new StubServer();
		s.load("base.json");
		AccountApi.register(s);
		return s;
	}
}
