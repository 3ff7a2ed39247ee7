/*
 * Search-filter request for house listings in which every criterion, including prices, page number
 * and coordinates, is carried as a String, and a null field is simply left null. It can be filled
 * in one step through the fifteen-argument constructor or built empty and set field by field; the
 * two paths differ in how beginPage ends up. model is public and lies outside both the constructor
 * and toString, so it is set only by assigning the field.
 */
package com.branovo.housing.model.bean.request;

public class HouseListReq extends BaseReq {

    private static final long serialVersionUID = 4077456726039292379L;
    /**
     * Public field with no getter or setter; callers read and write it directly.
     */
    public String model;
    /** 所属主题多选 */
    private String theme;
    /** 详细地址 */
    private String address;
    /** 房型数多选 */
    private String houseTypeRoom;
    /** 房间类型多选 */
    private String roomType;
    /** 启始价格 */
    private String priceStart;
    /** 终止价格 */
    private String priceEnd;
    /** 排序 */
    private String ascOrDesc;
    /** 直接排序 */
    private String orderBy;
    /** 页码 */
    private String beginPage = "1";
    /** 供应商编码 */
    private String provideCode;
    /** 地区编码 */
    private String areaCode;
    /** 模糊查询条件 */
    private String fuzzy;
    /** 商圈code码 */
    private String tradearea;

    /** 服务地点经度 */
    private String longitude;
    /** 服务地点纬度 */
    private String latitude;

    /**
     * Keeps the field defaults: beginPage stays "1" and everything else is null, so getBeginPage()
     * returns "1" right after construction.
     */
    public HouseListReq() {
    }

    /**
     * Parameters run theme through tradearea, then longitude before latitude. beginPage is
     * overwritten with whatever is passed, so passing null replaces the "1" default with null
     * instead of keeping it.
     */
    public HouseListReq(String theme, String address, String houseTypeRoom,
                        String roomType, String priceStart, String priceEnd, String ascOrDesc,
                        String orderBy, String beginPage, String provideCode,
                        String areaCode, String fuzzy, String tradearea, String longitude,
                        String latitude) {
        super();
        this.theme = theme;
        this.address = address;
        this.houseTypeRoom = houseTypeRoom;
        this.roomType = roomType;
        this.priceStart = priceStart;
        this.priceEnd = priceEnd;
        this.ascOrDesc = ascOrDesc;
        this.orderBy = orderBy;
        this.beginPage = beginPage;
        this.provideCode = provideCode;
        this.areaCode = areaCode;
        this.fuzzy = fuzzy;
        this.tradearea = tradearea;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    /**
     * Coordinates are text here, while Info holds them as doubles, so moving a value between the
     * two needs conversion.
     */
    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getTradearea() {
        return tradearea;
    }

    public void setTradearea(String tradearea) {
        this.tradearea = tradearea;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getHouseTypeRoom() {
        return houseTypeRoom;
    }

    public void setHouseTypeRoom(String houseTypeRoom) {
        this.houseTypeRoom = houseTypeRoom;
    }

    public String getRoomType() {
        return roomType;
    }

    public void setRoomType(String roomType) {
        this.roomType = roomType;
    }

    public String getPriceStart() {
        return priceStart;
    }

    public void setPriceStart(String priceStart) {
        this.priceStart = priceStart;
    }

    public String getPriceEnd() {
        return priceEnd;
    }

    public void setPriceEnd(String priceEnd) {
        this.priceEnd = priceEnd;
    }

    public String getAscOrDesc() {
        return ascOrDesc;
    }

    public void setAscOrDesc(String ascOrDesc) {
        this.ascOrDesc = ascOrDesc;
    }

    public String getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    public String getBeginPage() {
        return beginPage;
    }

    /**
     * Works like the constructor: any value, null included, replaces the "1" default.
     */
    public void setBeginPage(String beginPage) {
        this.beginPage = beginPage;
    }

    public String getProvideCode() {
        return provideCode;
    }

    public void setProvideCode(String provideCode) {
        this.provideCode = provideCode;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getFuzzy() {
        return fuzzy;
    }

    public void setFuzzy(String fuzzy) {
        this.fuzzy = fuzzy;
    }

    /**
     * Lists theme through fuzzy only; tradearea, longitude, latitude and model do not appear in
     * the output.
     */
    @Override
    public String toString() {
        return "HouseListReq [theme=" + theme + ", address=" + address
                + ", houseTypeRoom=" + houseTypeRoom + ", roomType=" + roomType
                + ", priceStart=" + priceStart + ", priceEnd=" + priceEnd
                + ", ascOrDesc=" + ascOrDesc + ", orderBy=" + orderBy
                + ", beginPage=" + beginPage + ", provideCode=" + provideCode
                + ", areaCode=" + areaCode + ", fuzzy=" + fuzzy + "]";
    }

}
