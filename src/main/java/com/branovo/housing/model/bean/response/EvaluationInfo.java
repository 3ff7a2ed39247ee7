package com.branovo.housing.model.bean.response;

/**
 * A single review row. Every numeric field is a wrapper type, so an absent value stays null, and
 * unboxing it into int or long throws NullPointerException.
 */
public class EvaluationInfo extends BaseResp{

	private static final long serialVersionUID = -972427990348922888L;
	
	private Long seiId;
	private Long soRid;
	private Long sriRid;
	/**
	 * The three room ratings and evaluation have no range check here. Any Integer is stored as
	 * given, including null or negative values.
	 */
	private Integer roomAmbient;
	private Integer roomDevice;
	private Integer roomService;
	private Integer evaluation;
	/* 标题 */
	private String title;
	/* 内容*/
	private String evaluationContent;
	/*
	 * 追加评论
	 */
	private String additionalContent;
	/* 回复*/
	private String reply;
	/* 追加回复*/
	private String additionaReply;
	/* 客户评论标签 */
	private String reserveUn;
	/* 房东评论标签 */
	private String landlordUn;
	/**
	 * Timestamps are plain Strings with no format enforced. Sorting them as text is correct only
	 * if every producer uses the same fixed-width format.
	 */
	private String createTime;
	private String operator;
	private String modifyTime;
	/**
	 * isDelete is an Integer flag. Compare it with equals, not ==, because == on Integer compares
	 * references and is reliable only inside the cached range -128 to 127.
	 */
	private Integer isDelete;

	public EvaluationInfo() {
		
	}

	/**
	 * Eighteen positional parameters, many sharing a type: three Longs, five Integers and ten
	 * Strings. Any two of the same type can be swapped without a compile error, so match this
	 * order exactly.
	 */
	public EvaluationInfo(Long seiId, Long soRid, Long sriRid,
			Integer roomAmbient, Integer roomDevice, Integer roomService,
			Integer evaluation, String title, String evaluationContent,
			String additionalContent, String reply, String additionaReply,
			String reserveUn, String landlordUn, String createTime,
			String operator, String modifyTime, Integer isDelete) {
		super();
		this.seiId = seiId;
		this.soRid = soRid;
		this.sriRid = sriRid;
		this.roomAmbient = roomAmbient;
		this.roomDevice = roomDevice;
		this.roomService = roomService;
		this.evaluation = evaluation;
		this.title = title;
		this.evaluationContent = evaluationContent;
		this.additionalContent = additionalContent;
		this.reply = reply;
		this.additionaReply = additionaReply;
		this.reserveUn = reserveUn;
		this.landlordUn = landlordUn;
		this.createTime = createTime;
		this.operator = operator;
		this.modifyTime = modifyTime;
		this.isDelete = isDelete;
	}
	
	
	/**
	 * @return the seiId
	 */
	public Long getSeiId() {
		return seiId;
	}


	/**
	 * @param seiId the seiId to set
	 */
	public void setSeiId(Long seiId) {
		this.seiId = seiId;
	}


	/**
	 * @return the soRid
	 */
	public Long getSoRid() {
		return soRid;
	}


	/**
	 * @param soRid the soRid to set
	 */
	public void setSoRid(Long soRid) {
		this.soRid = soRid;
	}


	/**
	 * @return the sriRid
	 */
	public Long getSriRid() {
		return sriRid;
	}


	/**
	 * @param sriRid the sriRid to set
	 */
	public void setSriRid(Long sriRid) {
		this.sriRid = sriRid;
	}


	/**
	 * @return the roomAmbient
	 */
	public Integer getRoomAmbient() {
		return roomAmbient;
	}


	/**
	 * @param roomAmbient the roomAmbient to set
	 */
	public void setRoomAmbient(Integer roomAmbient) {
		this.roomAmbient = roomAmbient;
	}


	/**
	 * @return the roomDevice
	 */
	public Integer getRoomDevice() {
		return roomDevice;
	}


	/**
	 * @param roomDevice the roomDevice to set
	 */
	public void setRoomDevice(Integer roomDevice) {
		this.roomDevice = roomDevice;
	}


	/**
	 * @return the roomService
	 */
	public Integer getRoomService() {
		return roomService;
	}


	/**
	 * @param roomService the roomService to set
	 */
	public void setRoomService(Integer roomService) {
		this.roomService = roomService;
	}


	/**
	 * @return the evaluation
	 */
	public Integer getEvaluation() {
		return evaluation;
	}


	/**
	 * @param evaluation the evaluation to set
	 */
	public void setEvaluation(Integer evaluation) {
		this.evaluation = evaluation;
	}


	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}


	/**
	 * @param title the title to set
	 */
	public void setTitle(String title) {
		this.title = title;
	}


	/**
	 * @return the evaluationContent
	 */
	public String getEvaluationContent() {
		return evaluationContent;
	}


	/**
	 * @param evaluationContent the evaluationContent to set
	 */
	public void setEvaluationContent(String evaluationContent) {
		this.evaluationContent = evaluationContent;
	}


	/**
	 * @return the additionalContent
	 */
	public String getAdditionalContent() {
		return additionalContent;
	}


	/**
	 * @param additionalContent the additionalContent to set
	 */
	public void setAdditionalContent(String additionalContent) {
		this.additionalContent = additionalContent;
	}


	/**
	 * @return the reply
	 */
	public String getReply() {
		return reply;
	}


	/**
	 * @param reply the reply to set
	 */
	public void setReply(String reply) {
		this.reply = reply;
	}


	/**
	 * @return the additionaReply
	 */
	public String getAdditionaReply() {
		return additionaReply;
	}


	/**
	 * @param additionaReply the additionaReply to set
	 */
	public void setAdditionaReply(String additionaReply) {
		this.additionaReply = additionaReply;
	}


	/**
	 * @return the reserveUn
	 */
	public String getReserveUn() {
		return reserveUn;
	}


	/**
	 * @param reserveUn the reserveUn to set
	 */
	public void setReserveUn(String reserveUn) {
		this.reserveUn = reserveUn;
	}


	/**
	 * @return the landlordUn
	 */
	public String getLandlordUn() {
		return landlordUn;
	}


	/**
	 * @param landlordUn the landlordUn to set
	 */
	public void setLandlordUn(String landlordUn) {
		this.landlordUn = landlordUn;
	}


	/**
	 * @return the createTime
	 */
	public String getCreateTime() {
		return createTime;
	}


	/**
	 * @param createTime the createTime to set
	 */
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}


	/**
	 * @return the operator
	 */
	public String getOperator() {
		return operator;
	}


	/**
	 * @param operator the operator to set
	 */
	public void setOperator(String operator) {
		this.operator = operator;
	}


	/**
	 * @return the modifyTime
	 */
	public String getModifyTime() {
		return modifyTime;
	}


	/**
	 * @param modifyTime the modifyTime to set
	 */
	public void setModifyTime(String modifyTime) {
		this.modifyTime = modifyTime;
	}


	/**
	 * @return the isDelete
	 */
	public Integer getIsDelete() {
		return isDelete;
	}


	/**
	 * @param isDelete the isDelete to set
	 */
	public void setIsDelete(Integer isDelete) {
		this.isDelete = isDelete;
	}


	@Override
	public String toString() {
		return "EvaluationDetails [seiId=" + seiId + ", soRid=" + soRid
				+ ", sriRid=" + sriRid + ", roomAmbient=" + roomAmbient
				+ ", roomDevice=" + roomDevice + ", roomService="
				+ roomService + ", evaluation=" + evaluation + ", title="
				+ title + ", evaluationContent=" + evaluationContent
				+ ", additionalContent=" + additionalContent + ", reply="
				+ reply + ", additionaReply=" + additionaReply + ", reserveUn="
				+ reserveUn + ", landlordUn=" + landlordUn + ", createTime="
				+ createTime + ", operator=" + operator + ", modifyTime="
				+ modifyTime + ", isDelete=" + isDelete + "]";
	}

	
}
