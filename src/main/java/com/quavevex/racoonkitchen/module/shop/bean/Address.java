/*
 * Serializable record of a member's shipping address with recipient name, phone, postal code, and
 * province, city, region and street detail; defaultStatus starts at 1.
 */
package com.quavevex.racoonkitchen.module.shop.bean;

import java.io.Serializable;

public class Address implements Serializable {
    public long id;
    public long memberId;
    public String name;
    public String phoneNumber;
    public int defaultStatus = 1;
    public String postCode;
    public String province;
    public String city;
    public String region;
    public String detailAddress;
}
