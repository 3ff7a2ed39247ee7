/*
 * Request bean carrying the username and sriId pair, matching CollectReq without photoSrc.
 */
package com.branovo.housing.model.bean.request;

public class DeleteCollectReq extends BaseReq {

	private static final long serialVersionUID = 1L;

	private String username;
	private String sriId;

	/**
	 * Both fields stay null until set.
	 */
	public DeleteCollectReq() {
	}

	public DeleteCollectReq(String username, String sriId) {
		this.username = username;
		this.sriId = sriId;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getSriId() {
		return sriId;
	}

	public void setSriId(String sriId) {
		this.sriId = sriId;
	}

	/**
	 * Prints both fields in bracketed name=value form, for example DeleteCollectReq [username=a,
	 * sriId=b].
	 */
	@Override
	public String toString() {
		return "DeleteCollectReq [username=" + username + ", sriId=" + sriId
				+ "]";
	}

}
