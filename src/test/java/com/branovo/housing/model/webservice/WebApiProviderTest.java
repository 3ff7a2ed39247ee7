/*
 * Calls ApiProvider against the test server and checks which callback each answer reaches. A
 * username check is parsed into CheckUserNameResp, and a request to an unknown path ends in
 * onFailure with its status code.
 */
package com.branovo.housing.model.webservice;

import static org.junit.Assert.assertEquals;

import org.apache.http.Header;
import org.junit.Test;

import com.branovo.housing.ServerTestCase;
import com.branovo.housing.model.bean.callback.BaseCallback;
import com.branovo.housing.model.bean.request.CheckUserNameReq;
import com.branovo.housing.model.bean.response.CheckUserNameResp;
import com.branovo.housing.model.bean.response.HouseListResp;

public class WebApiProviderTest extends ServerTestCase {

	@Test
	public void beanRequestIsSentAsQueryAndTheAnswerParsed() {
		// One slot per phone, chosen by its last digit, so the assertions do not depend on which
		// answer arrives first.
		final String[] got = new String[2];
		for (final String phone : new String[] { "13800000001", "13900000009" }) {
			CheckUserNameReq req = new CheckUserNameReq();
			req.setUsername(phone);
			ApiProvider.checkUserName(req, new BaseCallback<CheckUserNameResp>(CheckUserNameResp.class) {
				@Override
				public void onSuccess(int statusCode, Header[] headers, CheckUserNameResp t) {
					got[phone.endsWith("1") ? 0 : 1] = statusCode + " " + t.getJresult();
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, String msg) {
					got[phone.endsWith("1") ? 0 : 1] = "failure " + statusCode;
				}
			});
		}
		waitFor(() -> got[0] != null && got[1] != null);
		// The server reports the number ending in 1 as existing and the one ending in 9 as not.
		assertEquals("200 exists", got[0]);
		assertEquals("200 notexists", got[1]);
	}

	@Test
	public void httpErrorEndsInOnFailure() {
		final String[] got = new String[1];
		// The server does not answer this path, so the reply is 404.
		ApiProvider.houseList(UrlConstants.SERVERURL_V2L + "noSuchCall?x=1", new BaseCallback<HouseListResp>(HouseListResp.class) {
			@Override
			public void onSuccess(int statusCode, Header[] headers, HouseListResp t) {
				got[0] = "success";
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String msg) {
				got[0] = "failure " + statusCode;
			}
		});
		waitFor(() -> got[0] != null);
		assertEquals("failure 404", got[0]);
	}
}
