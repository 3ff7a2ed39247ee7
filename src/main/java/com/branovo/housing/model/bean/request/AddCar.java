/*
 * Request holder of twelve public String fields, username through overTimePrice; even prices and
 * distances are text, and unset fields stay null.
 */
package com.branovo.housing.model.bean.request;

public class AddCar {
    public String username;
    public String shuttleAddress;
    public String carType;
    public String cityCodeR;
    public String UseTime;
    public String sex;
    public String priceMark;
    public String unitPrice;
    public String containKm;
    public String overKmPrice;
    public String containHour;
    public String overTimePrice;
}
