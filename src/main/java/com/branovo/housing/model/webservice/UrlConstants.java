/*
 * Endpoint addresses of the mobile API, each built by appending a path to one server base, so
 * changing SERVERURL_V2L moves every endpoint at once. The last character tells how a caller
 * completes the address: "?" expects a query string, "=" expects the value of the named parameter,
 * and RECOMMEND takes neither. These are compile-time constant strings, which Java inlines into
 * the classes that use them, so those classes must be recompiled after a change here.
 */
package com.branovo.housing.model.webservice;

public class UrlConstants {

	/**
	 * Must keep its trailing "/" because every path below is appended with no separator.
	 */
	public static final String SERVERURL_V2L = "http://www.housing.example/mobile_second_action_android24/mobile/";

	/**
	 * Passed with a request object to WebApiProvider.getRequest, this gives e.g.
	 * …login?username=abc&pwd=x, since toQuery output is appended directly after the "?".
	 */
	public static final String LOGIN_V2 = SERVERURL_V2L + "login?";
	public static final String REGISTER_V2 = SERVERURL_V2L + "register?";
	public static final String CHECKUSERNAME = SERVERURL_V2L + "checkUserName?";
	public static final String SENDMESSAGE = SERVERURL_V2L + "sendMessage?";
	public static final String CHANGEPASSWORD = SERVERURL_V2L + "changePassword?";

	public static final String HOUSELIST_V2 = SERVERURL_V2L + "houseList?";
	public static final String VOICE_HOUSELIST_V2 = SERVERURL_V2L + "voiceHouseList?";
	public static final String HOUSEFEATURELIST = SERVERURL_V2L + "featureHouseList?";
	/**
	 * Ends in "sriId=", so the room id is appended directly: id 42 gives …houseDetails?sriId=42,
	 * and any further parameter needs its own leading "&".
	 */
	public static final String HOUSEDETAILS_V2 = SERVERURL_V2L + "houseDetails?sriId=";
	public static final String PRICECLEANDER_V2 = SERVERURL_V2L + "priceCalendar?month=";
	public static final String ROOMDATE = SERVERURL_V2L + "roomDate?sriId=";
	/**
	 * Has no "?" or "=", so it is used as the full address.
	 */
	public static final String RECOMMEND = SERVERURL_V2L + "recommend";

	public static final String COLLECTION = SERVERURL_V2L + "collect?";
	public static final String COLLECTIONLIST = SERVERURL_V2L + "collectList?";
	public static final String DELETE_COLLECTION = SERVERURL_V2L + "deleteCollect?";

	public static final String FORMATIONORDER_V2 = SERVERURL_V2L + "formationOrder?";
	public static final String EXTRAS = SERVERURL_V2L + "guidePrice?";
	public static final String CAR = SERVERURL_V2L + "carPrice?";
	public static final String ORDERLIST2 = SERVERURL_V2L + "orderList?";
	public static final String ORDERCANCEL = SERVERURL_V2L + "orderCancel?";

	public static final String COUPONS = SERVERURL_V2L + "coupons?";
	public static final String ORDERQUARYILS2 = SERVERURL_V2L + "orderPriceEnsure?soId=";
	public static final String NOTIFYURL_UNI = SERVERURL_V2L + "uniPayTn?soId=";
	public static final String WXPAY = SERVERURL_V2L + "wxPay?";
	public static final String SHB_PAY_URL_V2 = SERVERURL_V2L + "vipCardPayPage?";

	public static final String ASKFORINVOICE = SERVERURL_V2L + "askForInvoice?";
	public static final String INVOICESLIST = SERVERURL_V2L + "invoicesList?username=";
	public static final String REEXTORTORENSURE = SERVERURL_V2L + "invoiceRegetOrEnsure?";
	public static final String SEEKINVOICEDETAILS = SERVERURL_V2L + "invoiceDetails?stiRid=";
}
