package com.branovo.housing.model.bean.response;

import java.util.ArrayList;

/**
 * 房间详情和评论以及提供的服务
 * 
 * @ClassName: HouseDetailsRoomDetails
 * 
 */
public class HouseDetailsRoomDetails extends BaseResp {

	private static final long serialVersionUID = 5445383534862770122L;

	private ArrayList<SimilerRoom> similarRoomDtos;// 同城房屋简介
	private ArrayList<RoomPhoto> roomPhotoDtos;
	private ArrayList<LocationInfo> locationInfoDtos;
	private ArrayList<ProvideDetailedDtosResp> cloudProvideDtos;
	/**
	 * roomPhotoDtoCount and evaluationCount are set independently of roomPhotoDtos and
	 * evaluationDetailsDtos. Nothing here keeps them equal to the list sizes, and both default to
	 * 0.
	 */
	private int roomPhotoDtoCount;// 图片总数
	private ArrayList<EvaluationDetails> evaluationDetailsDtos;// 评论列表
	private CityData cityDto;// 城市数据
	private int evaluationCount;// 总评论数
	private String score;
	private ArrayList<RoomFacilities> roomFacilitiesDtos;// 房屋的服务
	private ArrayList<AddedServices> addedServicesDtos;// 显示的房间的服务
	/**
	 * A public field with no accessors that the constructor never sets. It stays null unless
	 * assigned directly, and toString omits it along with score.
	 */
	public ArrayList<RoomRelationDetailDtos> roomRelationDetailDtos;
	

	private HouseDetailsRoomInfo roomInfoDto;

	public HouseDetailsRoomDetails() {

	}
	
	
	/**
	 * @param similarRoomDtos
	 * @param roomPhotoDtos
	 * @param locationInfoDtos
	 * @param roomPhotoDtoCount
	 * @param evaluationDetailsDtos
	 * @param cityDto
	 * @param addedServicesDtos
	 * @param evaluationCount
	 * @param roomFacilitiesDtos
	 * @param roomInfoDto
	 * @param cloudProvideDtos
	 * @param score
	 */
	public HouseDetailsRoomDetails(
			ArrayList<SimilerRoom> similarRoomDtos,
			ArrayList<RoomPhoto> roomPhotoDtos, ArrayList<LocationInfo> locationInfoDtos,
			int roomPhotoDtoCount,
			ArrayList<EvaluationDetails> evaluationDetailsDtos, CityData cityDto,
			ArrayList<AddedServices> addedServicesDtos,
			int evaluationCount, ArrayList<RoomFacilities> roomFacilitiesDtos,
			HouseDetailsRoomInfo roomInfoDto,ArrayList<ProvideDetailedDtosResp> cloudProvideDtos,String score) {
		// Parameter order differs from the field order, with roomInfoDto and cloudProvideDtos near
		// the end and score last. The lists are stored as given, not copied, so later changes by
		// the caller show through.
		this.score = score;
		this.similarRoomDtos = similarRoomDtos;
		this.roomPhotoDtos = roomPhotoDtos;
		this.locationInfoDtos = locationInfoDtos;
		this.roomPhotoDtoCount = roomPhotoDtoCount;
		this.evaluationDetailsDtos = evaluationDetailsDtos;
		this.cityDto = cityDto;
		this.addedServicesDtos = addedServicesDtos;
		this.evaluationCount = evaluationCount;
		this.roomFacilitiesDtos = roomFacilitiesDtos;
		this.roomInfoDto = roomInfoDto;
		this.cloudProvideDtos = cloudProvideDtos;
	}


	/**
	 * @return the score
	 */
	public String getScore() {
		return score;
	}


	/**
	 * @param score the score to set
	 */
	public void setScore(String score) {
		this.score = score;
	}


	/**
	 * @return the similarRoomDtos
	 */
	public ArrayList<SimilerRoom> getSimilarRoomDtos() {
		return similarRoomDtos;
	}


	/**
	 * @param similarRoomDtos the similarRoomDtos to set
	 */
	public void setSimilarRoomDtos(ArrayList<SimilerRoom> similarRoomDtos) {
		this.similarRoomDtos = similarRoomDtos;
	}


	/**
	 * @return the roomPhotoDtos
	 */
	public ArrayList<RoomPhoto> getRoomPhotoDtos() {
		return roomPhotoDtos;
	}


	/**
	 * @param roomPhotoDtos the roomPhotoDtos to set
	 */
	public void setRoomPhotoDtos(ArrayList<RoomPhoto> roomPhotoDtos) {
		this.roomPhotoDtos = roomPhotoDtos;
	}


	/**
	 * @return the locationInfoDtos
	 */
	public ArrayList<LocationInfo> getLocationInfoDtos() {
		return locationInfoDtos;
	}


	/**
	 * @param locationInfoDtos the locationInfoDtos to set
	 */
	public void setLocationInfoDtos(ArrayList<LocationInfo> locationInfoDtos) {
		this.locationInfoDtos = locationInfoDtos;
	}


	/**
	 * @return the roomPhotoDtoCount
	 */
	public int getRoomPhotoDtoCount() {
		return roomPhotoDtoCount;
	}


	/**
	 * @param roomPhotoDtoCount the roomPhotoDtoCount to set
	 */
	public void setRoomPhotoDtoCount(int roomPhotoDtoCount) {
		this.roomPhotoDtoCount = roomPhotoDtoCount;
	}


	/**
	 * @return the evaluationDetailsDtos
	 */
	public ArrayList<EvaluationDetails> getEvaluationDetailsDtos() {
		return evaluationDetailsDtos;
	}


	/**
	 * @param evaluationDetailsDtos the evaluationDetailsDtos to set
	 */
	public void setEvaluationDetailsDtos(
			ArrayList<EvaluationDetails> evaluationDetailsDtos) {
		this.evaluationDetailsDtos = evaluationDetailsDtos;
	}


	/**
	 * @return the cityDto
	 */
	public CityData getCityDto() {
		return cityDto;
	}


	/**
	 * @param cityDto the cityDto to set
	 */
	public void setCityDto(CityData cityDto) {
		this.cityDto = cityDto;
	}


	/**
	 * @return the addedServicesDtos
	 */
	public ArrayList<AddedServices> getAddedServicesDtos() {
		return addedServicesDtos;
	}


	/**
	 * @param addedServicesDtos the addedServicesDtos to set
	 */
	public void setAddedServicesDtos(ArrayList<AddedServices> addedServicesDtos) {
		this.addedServicesDtos = addedServicesDtos;
	}


	/**
	 * @return the evaluationCount
	 */
	public int getEvaluationCount() {
		return evaluationCount;
	}


	/**
	 * @param evaluationCount the evaluationCount to set
	 */
	public void setEvaluationCount(int evaluationCount) {
		this.evaluationCount = evaluationCount;
	}


	/**
	 * @return the roomFacilitiesDtos
	 */
	public ArrayList<RoomFacilities> getRoomFacilitiesDtos() {
		return roomFacilitiesDtos;
	}


	/**
	 * @param roomFacilitiesDtos the roomFacilitiesDtos to set
	 */
	public void setRoomFacilitiesDtos(ArrayList<RoomFacilities> roomFacilitiesDtos) {
		this.roomFacilitiesDtos = roomFacilitiesDtos;
	}


	/**
	 * @return the roomInfoDto
	 */
	public HouseDetailsRoomInfo getRoomInfoDto() {
		return roomInfoDto;
	}


	/**
	 * @param roomInfoDto the roomInfoDto to set
	 */
	public void setRoomInfoDto(HouseDetailsRoomInfo roomInfoDto) {
		this.roomInfoDto = roomInfoDto;
	}


	/**
	 * @return the cloudProvideDtos
	 */
	public ArrayList<ProvideDetailedDtosResp> getCloudProvideDtos() {
		return cloudProvideDtos;
	}


	/**
	 * @param cloudProvideDtos the cloudProvideDtos to set
	 */
	public void setCloudProvideDtos(ArrayList<ProvideDetailedDtosResp> cloudProvideDtos) {
		this.cloudProvideDtos = cloudProvideDtos;
	}


	@Override
	public String toString() {
		// cloudProvideDtos is printed under the label provideDetailedDtos, so search logs for that
		// name.
		return "HouseDetailsRoomDetails [similarRoomDtos=" + similarRoomDtos
				+ ", roomPhotoDtos=" + roomPhotoDtos + ", locationInfoDtos="
				+ locationInfoDtos + ", provideDetailedDtos=" + cloudProvideDtos
				+ ", roomPhotoDtoCount=" + roomPhotoDtoCount
				+ ", evaluationDetailsDtos=" + evaluationDetailsDtos
				+ ", cityDto=" + cityDto + ", addedServicesDtos="
				+ addedServicesDtos + ", evaluationCount=" + evaluationCount
				+ ", roomFacilitiesDtos=" + roomFacilitiesDtos + ", roomInfoDto="
				+ roomInfoDto + "]";
	}

	/**
	 * Non-static inner class, so each instance holds a hidden reference to the enclosing
	 * HouseDetailsRoomDetails. Java serialization of one therefore also writes that outer object.
	 * With no serialVersionUID declared, the version id is computed from the class shape and
	 * changes whenever fields change.
	 */
	public class RoomRelationDetailDtos implements java.io.Serializable {
		public String sriId;
		public String title;
		public String photoSrc;
		public String bestNumber;
		public String houseTypeRoom;
		public String houseTypeToilet;
		public String houseTypeHall;
		/**
		 * Every value is a String, price included. Parse it before any numeric comparison or
		 * arithmetic.
		 */
		public String price;
	}
}
