/*
 * Exposes a nested structure through public fields: a ResMaps holding a list of ListRoomVilla
 * records of plain strings.
 */
package com.branovo.housing.model.bean.response;

import java.util.ArrayList;

public class ResMap {

	public ResMaps resMap;

	public class ResMaps {
		public ArrayList<ListRoomVilla> listRoomVilla;

		public class ListRoomVilla {

			public String sriId;
			public String photoSrc;
			public String roominner;
			public String xtitle;
			public String title;
			public String syn;
		}
	}
}
