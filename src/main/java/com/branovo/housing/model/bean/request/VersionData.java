/*
 * Holds a server version and a local version, each as an int code and a name, plus the package
 * download Url; it compares nothing itself.
 */
package com.branovo.housing.model.bean.request;

public class VersionData {

	private int serCode;//服务器返回的版本号
	private int locCode;//本地版本号
	private String serName;//服务器版本名称
	private String locName;//本地版本名称
	private String Url;//安装包下载地址


	public VersionData() {
		super();
	}

	/**
	 * Sets all five fields at once, with the download address as the last argument.
	 */
	public VersionData(int serCode, int locCode, String serName,
            String locName, String url) {
		super();
		this.serCode = serCode;
		this.locCode = locCode;
		this.serName = serName;
		this.locName = locName;
		// The field is spelled Url, so it differs from the parameter url only by case and needs no
		// this. prefix.
		Url = url;
	}


	public int getSerCode() {
		return serCode;
	}

	public void setSerCode(int serCode) {
		this.serCode = serCode;
	}

	public int getLocCode() {
		return locCode;
	}

	public void setLocCode(int locCode) {
		this.locCode = locCode;
	}

	public String getSerName() {
		return serName;
	}

	public void setSerName(String serName) {
		this.serName = serName;
	}

	public String getLocName() {
		return locName;
	}

	public void setLocName(String locName) {
		this.locName = locName;
	}

	public String getUrl() {
		return Url;
	}

	public void setUrl(String url) {
		Url = url;
	}

	/**
	 * Prints all five fields in bracketed name=value form.
	 */
	@Override
	public String toString() {
		return "VersionData [serCode=" + serCode + ", locCode=" + locCode
				+ ", serName=" + serName + ", locName=" + locName + ", Url="
				+ Url + "]";
	}

}
