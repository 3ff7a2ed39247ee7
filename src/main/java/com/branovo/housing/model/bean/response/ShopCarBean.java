/*
 * Holds five public lists of reservation records, one list per record type, with every record kept
 * as public mutable fields and no logic of its own. All five nested types are non-static inner
 * classes, so each instance carries a hidden reference to an enclosing ShopCarBean. Java
 * serialization of a record therefore writes that bean too, which works because ShopCarBean is
 * itself Serializable. Prices, counts, times and flags in the reservation records are Strings, so
 * any arithmetic or comparison needs parsing first; only PleasureHandingDto uses boxed numbers.
 */
package com.branovo.housing.model.bean.response;

import java.io.Serializable;
import java.util.ArrayList;

public class ShopCarBean implements Serializable {

    /**
     * None of these lists is initialized here, so any of them is null until assigned and callers
     * must check before iterating.
     */
    public ArrayList<PleasureReserveDto> pleasureReserveDto;
    public ArrayList<GuideReserveDto> guideReserveDto;
    public ArrayList<TicketsReserveDto> ticketsReserveDto;
    public ArrayList<CarReserveDto> carReserveDto;
    public ArrayList<RoomReserveDto> roomReserveDto;

    /**
     * Creating one outside a ShopCarBean instance method needs an enclosing instance, as in
     * bean.new PleasureReserveDto().
     */
    public class PleasureReserveDto implements Serializable{
        public String modifyTime;
        public String operator;
        public String useTime;
        public String remark;
        public String reserveTime;
        public String totalPrice;
        public String reserveNums;
        public String status;
        public String pleasureTitle;
        public String reserveUn;
        public String reserveClient;
        public String isType;
        public String pictureUrl;
        public String pleasureAddress;
        public String unitPrice;
        public String createTime;
        public String spcRid;
        public String spiRid;
        public String sprId;
        public String isSrc;
        public String pleasureType;
        public String isDelete;
        /**
         * Nested handling record; serializing a PleasureReserveDto also serializes this object and
         * its own enclosing ShopCarBean.
         */
        public PleasureHandingDto pleasureHandingDto;
        public String pleasureCity;
    }
    /**
     * Numeric fields are boxed, so a missing value stays null, and unboxing it into an int or long
     * throws NullPointerException.
     */
    public class PleasureHandingDto implements Serializable{
        public String modifyTime;
        public String operator;
        public Integer sendNums;
        public String contactPhone;
        public Long sphId;
        public String createTime;
        public Integer isDelete;
        public Integer status;
        public String contactName;
        public String handleUn;
        public String sprRid;
    }
    public class GuideReserveDto implements Serializable{
        public String modifyTime;
        public String operator;
        public String useTime;
        public String remark;
        public String reserveTime;
        public String totalPrice;
        public String reserveNums;
        public String status;
        public String guideTitle;
        public String reserveUn;
        public String reserveClient;
        public String guideType;
        public String pictureUrl;
        public String guideRid;
        public String unitPrice;
        public String createTime;
        public String spcRid;
        public String sgrId;
        public String isDelete;
        public String reserveCity;
        public String priceMark;

    }
    public class TicketsReserveDto implements Serializable{
        public String modifyTime;
        public String operator;
        public String useTime;
        public String remark;
        public String createTime;
        public String spcRid;
        public String ticketsType;
        public String reserveTime;
        public String totalPrice;
        public String ticketsNums;
        public String status;
        public String reserveUn;
        public String reserveClient;
        public String isDelete;
        public String ticketsAddress;
        public String strId;
        public String unitPrice;
        public String ticketsTitle;
        public String reserveCity;

        /**
         * From goodsId on, the fields add goods, product and booker details; all are plain Strings
         * with no format checks.
         */
        public String goodsId;
        public String productId;
        public String bookerName;
        public String bookerMobile;
        public String bookerEmail;
        public String img;
    }
    public class CarReserveDto implements Serializable{

        public String modifyTime;
        public String operator;
        public String useTime;
        public String shuttleTime;
        public String remark;
        public String reserveTime;
        public String totalPrice;
        public String reserveNums;
        public String carType;
        public String status;
        public String mapCoordinates;
        public String carTitle;
        public String carRid;
        public String reserveUn;
        public String reserveClient;
        public String isDelete;
        public String unitPrice;
        public String pictureUrl;
        public String priceMark;
        public String createTime;
        public String spcRid;
        public String scrId;
        public String reserveCity;
        public String shuttleAddress;
    }
    /**
     * Declares no fields, so entries in roomReserveDto carry no data of their own.
     */
    public class RoomReserveDto implements Serializable{}
}
