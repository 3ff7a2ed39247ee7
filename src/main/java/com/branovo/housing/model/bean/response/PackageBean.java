/*
 * Package listing with a day count, per-date Nums entries and RoomPackageDtos options, all public
 * fields whose inner types need an enclosing PackageBean to be constructed.
 */
package com.branovo.housing.model.bean.response;

import java.io.Serializable;
import java.util.ArrayList;

public class PackageBean implements Serializable {

	public int dayNums;
	public ArrayList<Nums> nums;
	public ArrayList<RoomPackageDtos> roomPackageDtos;

	public class RoomPackageDtos implements Serializable{
		
		/**
		 * Only isRes is a real boolean; isAdd is a String.
		 */
		public boolean isRes;
		public String addContent;
		public String isAdd;
		public String miniPrice;
		public String packageName;
		public String resType;
		public String srpId;
	}
	
	public class Nums implements Serializable{
		@Override
		public String toString() {
			return "Nums [date=" + date + ", size=" + size + "]";
		}
		public String date;
		public int size;
	}
}
