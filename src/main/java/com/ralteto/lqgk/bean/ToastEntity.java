package com.ralteto.lqgk.bean;

/**
 * The page's toast request, parsed from JSON such as {"text":"..."}.
 */
public class ToastEntity extends BaseEntity {
    private String text = "";

    public String getText() {
        return text;
    }
}
