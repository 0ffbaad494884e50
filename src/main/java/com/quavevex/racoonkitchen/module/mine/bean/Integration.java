/*
 * Plain public-field record holding an integral change, the resulting total, a note, type, time
 * and user id.
 */
package com.quavevex.racoonkitchen.module.mine.bean;

public class Integration {
    public int id;
    public int integralChange;
    public int integralFinal;
    public String note;
    public int type;
    public String createTime;
    public int userId;
}
