/*
 * Carries the list of PriceCleanderItemResp rules under RoomRules and is nested as jResult in
 * PriceCleanderResp.
 */
package com.branovo.housing.model.bean.response;

import java.util.ArrayList;

public class PriceCleanderJresultResp extends BaseResp {

	private static final long serialVersionUID = 7941526421839844175L;

	private ArrayList<PriceCleanderItemResp> RoomRules;

	public PriceCleanderJresultResp() {
		super();
	}

	public PriceCleanderJresultResp(ArrayList<PriceCleanderItemResp> roomRules) {
		super();
		// The field and the parameter differ only in case, so no this is needed here; renaming the
		// field to roomRules would turn this line into a self-assignment.
		RoomRules = roomRules;
	}

	public ArrayList<PriceCleanderItemResp> getRoomRules() {
		return RoomRules;
	}

	public void setRoomRules(ArrayList<PriceCleanderItemResp> roomRules) {
		RoomRules = roomRules;
	}

	@Override
	public String toString() {
		return "PriceCleanderJresultResp [RoomRules=" + RoomRules + "]";
	}
	
}
