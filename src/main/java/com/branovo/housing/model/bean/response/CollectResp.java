/*
 * Wraps one CollectJresultResp under jresult; the getter returns the stored object itself, and
 * toString embeds that object's toString, or null when unset.
 */
package com.branovo.housing.model.bean.response;

/**
 * <li>Description:收藏</li>
 */
public class CollectResp extends BaseResp {

	private static final long serialVersionUID = 1L;

	public CollectResp() {
		super();
	}

	public CollectResp(CollectJresultResp jresult) {
		super();
		this.jresult = jresult;
	}

	private CollectJresultResp jresult;

	public CollectJresultResp getJresult() {
		return jresult;
	}

	public void setJresult(CollectJresultResp jresult) {
		this.jresult = jresult;
	}

	@Override
	public String toString() {
		return "CollectResp [jresult=" + jresult + "]";
	}


}
