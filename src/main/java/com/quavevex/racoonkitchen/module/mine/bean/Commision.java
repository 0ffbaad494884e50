/*
 * Plain public-field record holding a change amount, the resulting final value, a note, type,
 * status, time, and user and order ids.
 */
package com.quavevex.racoonkitchen.module.mine.bean;

public class Commision {
    public int changeValue;
    public String createTime;
    public int finalValue;
    public int id;
    public String note;
    public int type;
    public int status;
    public int userId;
    public int orderId;
}
