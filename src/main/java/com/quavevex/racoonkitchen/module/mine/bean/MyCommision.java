/*
 * Plain holder of two int totals, commission and unCommission, with no logic.
 */
package com.quavevex.racoonkitchen.module.mine.bean;

public class MyCommision {
    public int commission;
    public int unCommission;
}
