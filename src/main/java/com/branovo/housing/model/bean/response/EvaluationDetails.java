package com.branovo.housing.model.bean.response;

import java.util.ArrayList;

/**
 * 评论实体
 * 
 *
 */
public class EvaluationDetails extends BaseResp{

	private static final long serialVersionUID = 5519648768508800864L;
	
	/**
	 * Check-in and check-out times are held as plain Strings. Nothing here parses or orders them,
	 * so an endTime earlier than startTime is accepted.
	 */
	private String startTime;//入住时间
	private String reserveName;//订房人姓名
	private String endTime;//退房时间
	private EvaluationInfo evaluationInfoDto;//评论
	/**
	 * The overall score is kept as text. Parse it before comparing, since as Strings "10" sorts
	 * before "9".
	 */
	private String allScore;//总评分
	private String landlordName;//房东姓名
	private ArrayList<String> evaluationPhotoDtos;//评论图片列表

	public EvaluationDetails() {
		
	}
	
	/**
	 * Parameters follow a different order from the fields, and startTime, reserveName and endTime
	 * are all Strings, so swapping them still compiles. Call sites must match this order exactly.
	 */
	public EvaluationDetails(String startTime, String reserveName, String endTime,
			EvaluationInfo evaluationInfoDto, String allScore,
			String landlordName, ArrayList<String> evaluationPhotoDtos) {
		this.startTime = startTime;
		this.reserveName = reserveName;
		this.endTime = endTime;
		this.evaluationInfoDto = evaluationInfoDto;
		this.allScore = allScore;
		this.landlordName = landlordName;
		this.evaluationPhotoDtos = evaluationPhotoDtos;
	}

	/**
	 * @return the startTime
	 */
	public String getStartTime() {
		return startTime;
	}

	/**
	 * @param startTime the startTime to set
	 */
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	/**
	 * @return the reserveName
	 */
	public String getReserveName() {
		return reserveName;
	}

	/**
	 * @param reserveName the reserveName to set
	 */
	public void setReserveName(String reserveName) {
		this.reserveName = reserveName;
	}

	/**
	 * @return the endTime
	 */
	public String getEndTime() {
		return endTime;
	}

	/**
	 * @param endTime the endTime to set
	 */
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	/**
	 * @return the evaluationInfoDto
	 */
	public EvaluationInfo getEvaluationInfoDto() {
		return evaluationInfoDto;
	}

	/**
	 * @param evaluationInfoDto the evaluationInfoDto to set
	 */
	public void setEvaluationInfoDto(EvaluationInfo evaluationInfoDto) {
		this.evaluationInfoDto = evaluationInfoDto;
	}

	/**
	 * @return the allScore
	 */
	public String getAllScore() {
		return allScore;
	}

	/**
	 * @param allScore the allScore to set
	 */
	public void setAllScore(String allScore) {
		this.allScore = allScore;
	}

	/**
	 * @return the landlordName
	 */
	public String getLandlordName() {
		return landlordName;
	}

	/**
	 * @param landlordName the landlordName to set
	 */
	public void setLandlordName(String landlordName) {
		this.landlordName = landlordName;
	}

	/**
	 * @return the evaluationPhotoDtos
	 */
	public ArrayList<String> getEvaluationPhotoDtos() {
		// Returns the stored list itself, so changes made by the caller show up in this bean. It
		// is null when never set.
		return evaluationPhotoDtos;
	}

	/**
	 * @param evaluationPhotoDtos the evaluationPhotoDtos to set
	 */
	public void setEvaluationPhotoDtos(ArrayList<String> evaluationPhotoDtos) {
		this.evaluationPhotoDtos = evaluationPhotoDtos;
	}

	@Override
	public String toString() {
		return "EvaluationDetails [startTime=" + startTime + ", reserveName="
				+ reserveName + ", endTime=" + endTime
				+ ", evaluationInfoDto=" + evaluationInfoDto + ", allScore="
				+ allScore + ", landlordName=" + landlordName
				+ ", evaluationPhotoDtos=" + evaluationPhotoDtos + "]";
	}	
	
}
