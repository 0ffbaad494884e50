package com.umeng.message.entity;

import java.util.Map;

/** Stand-in for a Umeng push message: its extra fields and custom text. */
public class UMessage {
    public Map<String, String> extra;
    public String custom;
}
