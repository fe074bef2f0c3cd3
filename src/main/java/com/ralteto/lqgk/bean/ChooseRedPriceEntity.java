package com.ralteto.lqgk.bean;

/**
 * One amount of the red packet grid: the amount in yuan as text and whether it is the chosen one.
 */
public class ChooseRedPriceEntity {
    private String value;
    private boolean ischeck;

    public ChooseRedPriceEntity(String value, boolean ischeck) {
        this.value = value;
        this.ischeck = ischeck;
    }

    public String getValue() {
        return value;
    }

    public boolean ischeck() {
        return ischeck;
    }

    public void setIscheck(boolean ischeck) {
        this.ischeck = ischeck;
    }
}
