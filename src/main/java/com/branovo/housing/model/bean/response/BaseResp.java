package com.branovo.housing.model.bean.response;

import java.io.Serializable;

/** Superclass of the server responses: {@code msg} carries an error text, empty or absent on success. */
public class BaseResp implements Serializable {

	/**
	 * Changing this value makes previously serialized instances fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 7350210548063415093L;

	private String msg;

	public BaseResp() {
		super();
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
