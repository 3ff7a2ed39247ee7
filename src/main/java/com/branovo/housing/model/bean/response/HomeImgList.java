package com.branovo.housing.model.bean.response;

import java.util.ArrayList;

/**
 * 获取轮播图
 * 
 */
public class HomeImgList extends BaseResp {

	private static final long serialVersionUID = -8644962543733798129L;

	private String fenxiang;
	
	private boolean isDiscount;

	private ArrayList<CityPicturesResp> cityPictures;// 特价城市
	
	private ArrayList<RecommendRoomsResp> recommendRooms;// 推荐房源

	private ArrayList<BannerPicturesResp> bannerPictures;// 第二个banner图

	private ArrayList<HousesPicturesResp> housesPictures;// 云房图片集合

	private ArrayList<ProvidePicturesResp> providePictures;// 云提供图片

	/**
	 * zhutiPhoto and videoList are public fields with no accessors, and the constructor does not
	 * set them. They stay null until assigned directly, and toString leaves them out, as it does
	 * isDiscount.
	 */
	public ArrayList<ZhutiPhoto> zhutiPhoto;

	public ArrayList<CityPicturesResp> videoList;

	/**
	 * Non-static inner class. Each instance keeps a hidden reference to its HomeImgList and can
	 * only be created through one, as outer.new ZhutiPhoto().
	 */
	public class ZhutiPhoto {
		public String picture;
		public String detailed;
		public String title;
	}

	public HomeImgList() {

	}

	/**
	 * @param isDiscount
	 * @param fenxiang
	 *            特价 页面分享
	 * @param cityPictures
	 *            特价城市
	 * @param recommendRooms
	 *            推荐房源
	 * @param bannerPictures
	 *            第二个banner图
	 * @param housesPictures
	 *            云房图片集合
	 * @param providePictures
	 *            云提供图片
	 */
	public HomeImgList(String fenxiang,
			boolean isDiscount,
			ArrayList<CityPicturesResp> cityPictures,
			ArrayList<RecommendRoomsResp> recommendRooms,
			ArrayList<BannerPicturesResp> bannerPictures,
			ArrayList<HousesPicturesResp> housesPictures,
			ArrayList<ProvidePicturesResp> providePictures) {
		// Argument order is fenxiang then isDiscount, which differs from the field order. The list
		// arguments are stored as given, so later changes by the caller show through.
		this.fenxiang = fenxiang;
		this.cityPictures = cityPictures;
		this.recommendRooms = recommendRooms;
		this.bannerPictures = bannerPictures;
		this.housesPictures = housesPictures;
		this.providePictures = providePictures;
		this.isDiscount = isDiscount;
	}

	/**
	 * The accessors isDiscount() and setDiscount() give the JavaBean property the name discount.
	 * Getter-based mapping therefore uses discount, while field-based mapping uses isDiscount.
	 */
	public boolean isDiscount() {
		return isDiscount;
	}

	public void setDiscount(boolean isDiscount) {
		this.isDiscount = isDiscount;
	}

	public String getFenxiang() {
		return fenxiang;
	}

	public void setFenxiang(String fenxiang) {
		this.fenxiang = fenxiang;
	}

	/**
	 * @return the cityPictures
	 */
	public ArrayList<CityPicturesResp> getCityPictures() {
		return cityPictures;
	}

	/**
	 * @param cityPictures
	 *            the cityPictures to set
	 */
	public void setCityPictures(ArrayList<CityPicturesResp> cityPictures) {
		this.cityPictures = cityPictures;
	}

	/**
	 * @return the recommendRooms
	 */
	public ArrayList<RecommendRoomsResp> getRecommendRooms() {
		return recommendRooms;
	}

	/**
	 * @param recommendRooms
	 *            the recommendRooms to set
	 */
	public void setRecommendRooms(ArrayList<RecommendRoomsResp> recommendRooms) {
		this.recommendRooms = recommendRooms;
	}

	/**
	 * @return the bannerPictures
	 */
	public ArrayList<BannerPicturesResp> getBannerPictures() {
		return bannerPictures;
	}

	/**
	 * @param bannerPictures
	 *            the bannerPictures to set
	 */
	public void setBannerPictures(
			ArrayList<BannerPicturesResp> bannerPictures) {
		this.bannerPictures = bannerPictures;
	}

	/**
	 * @return the housesPictures
	 */
	public ArrayList<HousesPicturesResp> getHousesPictures() {
		return housesPictures;
	}

	/**
	 * @param housesPictures
	 *            the housesPictures to set
	 */
	public void setHousesPictures(
			ArrayList<HousesPicturesResp> housesPictures) {
		this.housesPictures = housesPictures;
	}

	/**
	 * @return the providePictures
	 */
	public ArrayList<ProvidePicturesResp> getProvidePictures() {
		return providePictures;
	}

	/**
	 * @param providePictures
	 *            the providePictures to set
	 */
	public void setProvidePictures(
			ArrayList<ProvidePicturesResp> providePictures) {
		this.providePictures = providePictures;
	}

	@Override
	public String toString() {
		return "HomeImgList [fenxiang=" + fenxiang + ", cityPictures="
				+ cityPictures + ", recommendRooms=" + recommendRooms
				+ ", bannerPictures=" + bannerPictures + ", housesPictures="
				+ housesPictures + ", providePictures=" + providePictures + "]";
	}

}
