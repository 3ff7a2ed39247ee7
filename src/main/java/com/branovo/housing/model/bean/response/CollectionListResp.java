/*
 * Wraps a list of CollectionItemResp entries under jresult; the getter returns the stored list
 * itself, so changes made through it show in this object, and toString prints each element through
 * ArrayList's toString.
 */
package com.branovo.housing.model.bean.response;

import java.util.ArrayList;

/**
 * <li>Description:收藏列表</li>
 */
public class CollectionListResp extends BaseResp {

	private static final long serialVersionUID = 1L;

	public CollectionListResp() {
		super();
	}

	public CollectionListResp(ArrayList<CollectionItemResp> jresult) {
		super();
		this.jresult = jresult;
	}

	private ArrayList<CollectionItemResp> jresult;

	public ArrayList<CollectionItemResp> getJresult() {
		return jresult;
	}

	public void setJresult(ArrayList<CollectionItemResp> jresult) {
		this.jresult = jresult;
	}

	@Override
	public String toString() {
		return "CollectionListResp [jresult=" + jresult + "]";
	}

}
