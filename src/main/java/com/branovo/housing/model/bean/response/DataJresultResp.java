/*
 * Holds the room-rule list for a hotel detail reply; toString prints it through ArrayList's
 * toString, which calls DataRoomRuleDto.toString on each entry. The getter hands out the stored
 * list, not a copy.
 */
package com.branovo.housing.model.bean.response;

import java.util.ArrayList;

/**
 * <li>Description:酒店详情数据</li>
 */
public class DataJresultResp extends BaseResp {

	private static final long serialVersionUID = 2116096679340971222L;
	public DataJresultResp() {
		super();
	}

	public DataJresultResp(ArrayList<DataRoomRuleDto> roomRuleDtos) {
		super();
		this.roomRuleDtos = roomRuleDtos;
	}

	private ArrayList<DataRoomRuleDto> roomRuleDtos;

	public ArrayList<DataRoomRuleDto> getRoomRuleDtos() {
		return roomRuleDtos;
	}

	public void setRoomRuleDtos(ArrayList<DataRoomRuleDto> roomRuleDtos) {
		this.roomRuleDtos = roomRuleDtos;
	}

	@Override
	public String toString() {
		return "DataJresultResp [roomRuleDtos=" + roomRuleDtos + "]";
	}
}
