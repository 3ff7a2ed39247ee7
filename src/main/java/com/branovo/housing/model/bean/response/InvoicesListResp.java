/*
 * Wraps one page of invoice results: the listTitle list of InvoicesListItem rows, plus a roomSize
 * count and a beginPage number, both held as long. Only storage and toString are provided;
 * roomSize is not computed from the list and may differ from its size.
 */
package com.branovo.housing.model.bean.response;

import java.util.ArrayList;

public class InvoicesListResp extends BaseResp{

	private static final long serialVersionUID = -7287456233937368012L;
	private ArrayList<InvoicesListItem> listTitle;
	private long roomSize;
	private long beginPage;
	
	public InvoicesListResp() {
		super();
	}
	
	/**
	 * Keeps the caller's list reference without copying it, so later changes to that list show
	 * through getListTitle.
	 */
	public InvoicesListResp(ArrayList<InvoicesListItem> listTitle, long roomSize, long beginPage) {
		super();
		this.listTitle = listTitle;
		this.roomSize = roomSize;
		this.beginPage = beginPage;
	}

	public ArrayList<InvoicesListItem> getListTitle() {
		return listTitle;
	}

	public void setListTitle(ArrayList<InvoicesListItem> listTitle) {
		this.listTitle = listTitle;
	}

	public long getRoomSize() {
		return roomSize;
	}

	public void setRoomSize(long roomSize) {
		this.roomSize = roomSize;
	}

	public long getBeginPage() {
		return beginPage;
	}

	public void setBeginPage(long beginPage) {
		this.beginPage = beginPage;
	}
	
	@Override
	public String toString() {
		return "InvoicesListResp [listTitle=" + listTitle + ", roomSize=" + roomSize + ", beginPage=" + beginPage + "]";
	}

}
