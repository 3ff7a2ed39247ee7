/*
 * Serializable apartment record pairing a map position with a thumbnail drawable ID and display
 * strings, plus a shared static list of sample records. The static block fills infos once, when
 * the class is first initialized, so every reader sees the same twelve entries. Because the list
 * and each record are mutable, a change made through one caller is visible to all others. Prices
 * are kept as text such as "100", so numeric use needs parsing.
 */
package com.branovo.housing.model.bean;

import com.branovo.housing.R;

import java.io.Serializable;
import java.util.ArrayList;

public class Info implements Serializable {
    private static final long serialVersionUID = -1010711775392052966L;

    /**
     * Public, non-final and shared across the process, so reassigning or clearing it replaces the
     * sample data for every user of the class.
     */
    public static ArrayList<Info> infos;

    static {
        // Entries are appended in a fixed order, so list positions 0 to 11 follow the order of
        // these calls. Several records repeat the same name, price and layout text with different
        // coordinates.
        infos = new ArrayList<Info>();
        infos.add(new Info(34.242652, 108.911171, R.drawable.private_car,
                "北京精装公寓-温馨舒适大一居", "100", "大一居", "大一居", "公寓"));
        infos.add(new Info(34.212346, 108.921161, R.drawable.private_car,
                "北京精装公寓-温馨舒适大一居", "100", "大一居", "大一居", "公寓"));
        infos.add(new Info(34.242952, 108.932171, R.drawable.private_guide,
                "北京精装公寓-温馨舒适大两居", "200", "大两居", "大两居", "公寓"));

        infos.add(new Info(34.242852, 108.943171, R.drawable.private_play,
                "北京精装公寓-温馨舒适大三居", "300", "大三居", "大三居", "公寓"));
        infos.add(new Info(34.242152, 108.951971, R.drawable.private_enter,
                "北京精装公寓-温馨舒适大四居", "400", "大四居", "大四居", "公寓"));

        infos.add(new Info(34.223455, 108.961361, R.drawable.private_car,
                "北京精装公寓-温馨舒适大一居", "100", "大一居", "大一居", "公寓"));
        infos.add(new Info(34.272152, 108.972971, R.drawable.private_guide,
                "北京精装公寓-温馨舒适大两居", "200", "大两居", "大两居", "公寓"));

        infos.add(new Info(34.243852, 108.983117, R.drawable.private_play,
                "北京精装公寓-温馨舒适大三居", "300", "大三居", "大三居", "公寓"));
        infos.add(new Info(34.252152, 108.992171, R.drawable.private_guide,
                "北京精装公寓-温馨舒适大两居", "200", "大两居", "大两居", "公寓"));

        infos.add(new Info(34.253852, 108.978817, R.drawable.private_play,
                "北京精装公寓-温馨舒适大三居", "300", "大三居", "大三居", "公寓"));
        infos.add(new Info(34.292112, 108.996171, R.drawable.private_guide,
                "北京精装公寓-温馨舒适大两居", "200", "大两居", "大两居", "公寓"));

        infos.add(new Info(34.153852, 108.976817, R.drawable.private_play,
                "北京精装公寓-温馨舒适大三居", "300", "大三居", "大三居", "公寓"));
    }

    /**
     * 公寓缩略图ID
     */
    private int imgId;

    /**
     * Stored as doubles. The constructor takes latitude before longitude, matching the sample
     * values, where the first number is near 34 and the second near 108.
     */
    private double latitude;
    private double longitude;

    private String name;
    /**
     * Kept as a String, not a number, as in the sample value "200".
     */
    private String price;
    private String one;
    private String two;
    private String type;

    /**
     * Copies each argument straight into its field with no checks, so null strings are accepted
     * and stored as they are.
     */
    public Info(double latitude, double longitude, int imgId, String name,
                String price, String one, String two, String type) {
        super();
        this.latitude = latitude;
        this.longitude = longitude;
        this.imgId = imgId;
        this.name = name;
        this.price = price;
        this.one = one;
        this.two = two;
        this.type = type;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getImgId() {
        return imgId;
    }

    public void setImgId(int imgId) {
        this.imgId = imgId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOne() {
        return one;
    }

    public void setOne(String one) {
        this.one = one;
    }

    public String getTwo() {
        return two;
    }

    public void setTwo(String two) {
        this.two = two;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
