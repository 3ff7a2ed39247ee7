/*
 * Plain holder of one item line and its traveller's details, all as public fields, with toString
 * listing every field.
 */
package com.branovo.housing.model.bean.response;

import java.io.Serializable;

public class OrderMsg implements Serializable {

	/**
	 * The two int fields default to 0 when unset, and every String field defaults to null and
	 * prints as null in toString.
	 */
	public int index;
	public int imageView;
	public String sppIdString;
	public String nameString;
	public String priceString;
	public String timeString;
	public String numString;
	public String travellerCredentials;
	public String travellerCredentialsType;
	public String travellerEmail;
	public String travellerEnName;
	public String travellerMobile;
	public String travellerName;
	@Override
	public String toString() {
		return "OrderMsg [index=" + index + ", imageView=" + imageView + ", sppIdString=" + sppIdString
				+ ", nameString=" + nameString + ", priceString=" + priceString + ", timeString=" + timeString
				+ ", numString=" + numString + ", travellerCredentials=" + travellerCredentials
				+ ", travellerCredentialsType=" + travellerCredentialsType + ", travellerEmail=" + travellerEmail
				+ ", travellerEnName=" + travellerEnName + ", travellerMobile=" + travellerMobile + ", travellerName="
				+ travellerName + "]";
	}

	
}
