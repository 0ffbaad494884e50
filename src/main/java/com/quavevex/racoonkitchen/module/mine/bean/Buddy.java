/*
 * Plain public-field holder pairing an icon string with a nickname.
 */
package com.quavevex.racoonkitchen.module.mine.bean;

public class Buddy {
    public String icon;
    public String nickname;
}
