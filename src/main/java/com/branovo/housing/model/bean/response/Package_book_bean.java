/*
 * Booking price data: jresult holds an isNull flag, a total and a list of RoomPackagePriceDto date
 * and price pairs.
 */
package com.branovo.housing.model.bean.response;

import java.io.Serializable;
import java.util.ArrayList;

public class Package_book_bean {

	public Jresult jresult;

	
	public class Jresult implements Serializable {
		public boolean isNull;

		public int total;
		public ArrayList<RoomPackagePriceDto> roomPackagePriceDto;
	}
	
	public class RoomPackagePriceDto implements Serializable{
		public String pagDate;
		public String pagPrice;
	}
}
