/*
 * Carries one dictionary entry for a service type: a name, two photo strings and a numeric type
 * code, set through the constructor or the setters and returned unchanged by the getters.
 */
package com.branovo.housing.model.bean.response;

public class ProvideDictionaryDto extends BaseResp {

	private static final long serialVersionUID = 1L;
	private String typeName;// 类型名称
	private String modilePhoto;// 一级图片
	private String modilePhoto2;// 二级图片
	/**
	 * typeCode is an Integer rather than an int, so it is null when no code was supplied, and
	 * unboxing it into an int without a check throws NullPointerException.
	 */
	private Integer typeCode;// 类型编码

	public ProvideDictionaryDto() {

	}

	public ProvideDictionaryDto(String typeName, String modilePhoto, String modilePhoto2, Integer typeCode) {
		super();
		this.typeName = typeName;
		this.modilePhoto = modilePhoto;
		this.modilePhoto2 = modilePhoto2;
		this.typeCode = typeCode;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getModilePhoto() {
		return modilePhoto;
	}

	public void setModilePhoto(String modilePhoto) {
		this.modilePhoto = modilePhoto;
	}

	public String getModilePhoto2() {
		return modilePhoto2;
	}

	public void setModilePhoto2(String modilePhoto2) {
		this.modilePhoto2 = modilePhoto2;
	}

	public Integer getTypeCode() {
		return typeCode;
	}

	public void setTypeCode(Integer typeCode) {
		this.typeCode = typeCode;
	}

	@Override
	public String toString() {
		return "ProvideDictionaryDto [typeName=" + typeName + ", modilePhoto=" + modilePhoto + ", modilePhoto2="
				+ modilePhoto2 + ", typeCode=" + typeCode + "]";
	}

}
