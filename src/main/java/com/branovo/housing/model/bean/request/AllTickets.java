/*
 * Paged result shape in which productInfoDtos holds the products and countPage is an int count.
 * Each product nests a ScenicInfoDto, a PageDto and a goods list whose element types come from
 * AllTicketsBean. No logic runs here, and every field is public and starts null or zero.
 */
package com.branovo.housing.model.bean.request;

import com.branovo.housing.model.bean.response.AllTicketsBean;

import java.util.ArrayList;

public class AllTickets {

    public ArrayList<ProductInfoDtos> productInfoDtos;
    public int countPage;

    /**
     * Non-static inner class, so creating one with new needs an enclosing AllTickets instance; the
     * same holds for the other two nested classes.
     */
    public class ProductInfoDtos {
        public String age;
        public String spiId;
        public String productId;
        public String productName;
        public String offerCrowd;
        public String mainName;
        public String modifyTime;
        public String createTime;
        public String operator;
        public String productType;
        public String isDelete;
        public String introdution;
        public String explanation;
        public String freePolicy;
        public String serviceGuarantee;
        public String productStatus;
        public String oldPeople;
        public String imgUrl;
        /**
         * Nested venue details; ScenicInfoDto repeats pageDto and goods at its own level.
         */
        public ScenicInfoDto scenicInfoDto;
        public PageDto pageDto;
        public ArrayList<AllTicketsBean.GoodDto> goods;
        public String placeId;
    }
    public class ScenicInfoDto {
        public ArrayList<String> imgList;
        public String scenicId;
        public String productName;
        public String maxPrice;
        public String googleData;
        public String baiduData;
        public String operator;
        public String modifyTime;
        public String createTime;
        public String isDelete;
        public ArrayList<AllTicketsBean.OpenTimesDto> openTimesDto;
        public String scenicName;
        public String placeInfo;
        public String placeLevel;
        public String placeTown;
        public String placeXian;
        public String placeCity;
        public String placeProvince;
        public String placeCountry;
        public String placeToAddr;
        public String aheadHour;
        public String price;
        public String placeAct;
        public String tsiId;
        public String placeImage;
        public PageDto pageDto;
        public ArrayList<String> openTimes;
        public ArrayList<AllTicketsBean.GoodDto> goods;
    }
    /**
     * Three int bounds that are zero until set; this code enforces no relation between them.
     */
    public class PageDto {
        public int beginIndex;
        public int step;
        public int endIndex;
    }
}
