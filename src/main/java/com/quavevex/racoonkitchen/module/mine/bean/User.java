/*
 * Plain public-field user record holding profile strings, counters, integration totals and a token
 * string; it has no methods and no checks.
 */
package com.quavevex.racoonkitchen.module.mine.bean;

public class User {
    public int id;
    public int memberLevelId;
    public String password;
    public int historyIntegration;
    public String username;
    public String phone;
    public int status;
    public String nickname;
    public int focus;
    public int focused;
    public int praise;
    public int visit;
    public int integration;
    public String icon;
    public String token;
}
