/*
 * Carries either a boolean flag or a request code with grant results, depending on which
 * constructor is used. The fields the chosen constructor does not set keep their defaults: false,
 * 0 or null.
 */
package com.ralteto.lqgk.bean;

public class UpdataCode {
    int requestcode;
    boolean ishava;

    int[] grantResults;

    /**
     * This constructor leaves requestcode at 0 and grantResults null.
     */
    public UpdataCode(boolean ishava) {
        this.ishava = ishava;
    }

    /**
     * The getter is named ishava, the same as the field, rather than isIshava.
     */
    public boolean ishava() {
        return ishava;
    }

    public void setIshava(boolean ishava) {
        this.ishava = ishava;
    }
    /**
     * This constructor leaves ishava false, and it stores the array by reference.
     */
    public UpdataCode(int requestcode, int[] grantResults) {
        this.requestcode = requestcode;
        this.grantResults = grantResults;
    }

    public int[] getGrantResults() {
        return grantResults;
    }

    public void setGrantResults(int[] grantResults) {
        this.grantResults = grantResults;
    }

    public int getRequestcode() {
        return requestcode;
    }

    public void setRequestcode(int requestcode) {
        this.requestcode = requestcode;
    }


}
