package com.quavevex.racoonkitchen.api;

/**
 * The envelope of every reply of the app's server: code 200 is success, 401 a missing or
 * expired token (see app.network.ApiCallback), msg the reason of any other code.
 */
public class ApiBaseBean<T> {
    public int code;
    public String msg;
    public T data;
}
