/*
 * Runs GetServerVersion against the test server and checks that the version code and download URL
 * it parses end up in BaseApplication's static fields.
 */
package com.branovo.housing.tools;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.branovo.housing.ServerTestCase;
import com.branovo.housing.global.BaseApplication;

public class GetServerVersionTest extends ServerTestCase {

	@Test
	public void storesTheServersVersionCode() {
		server.data.getAsJsonObject("version").addProperty("code", 31);
		// Zero marks "not yet received", since the wait below stops once the value changes.
		BaseApplication.serCode = 0;
		new GetServerVersion().execute("http://www.housing-app.example/image/version.xml");
		waitFor(() -> BaseApplication.serCode != 0);
		assertEquals(31, BaseApplication.serCode);
		assertEquals("http://www.housing-app.example/image/housing.apk", BaseApplication.versionData.getUrl());
	}
}
