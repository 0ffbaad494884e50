/*
 * Plain holder of two int totals, integeral and unIntegeral, with no logic.
 */
package com.quavevex.racoonkitchen.module.mine.bean;

public class MyInteragtion {
    public int integeral;
    public int unIntegeral;
}
