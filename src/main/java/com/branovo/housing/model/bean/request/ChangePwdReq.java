/*
 * Carries a phone number and the new password for a password change or recovery, stored as given
 * with no checks.
 */
package com.branovo.housing.model.bean.request;

/** 修改（找回）密码 */
public class ChangePwdReq extends BaseReq {

	private static final long serialVersionUID = 2799565651624127321L;
	private String phoneno;
	private String pwd;

	public ChangePwdReq() {
		super();
	}

	public String getPhoneno() {
		return phoneno;
	}

	public void setPhoneno(String phoneno) {
		this.phoneno = phoneno;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}
}
