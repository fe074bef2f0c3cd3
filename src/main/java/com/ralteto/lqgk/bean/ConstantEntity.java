/*
 * Pairs a request code with an int array of grant results, the same shape as an Android
 * permission-result callback. The one-argument constructor leaves the array null.
 */
package com.ralteto.lqgk.bean;

public class ConstantEntity {
    public ConstantEntity(int requestcode, int[] grantResults) {
        this.requestcode = requestcode;
        // The array is stored by reference, so later changes to it by the caller show through this
        // object.
        this.grantResults = grantResults;
    }

    public int[] getGrantResults() {
        return grantResults;
    }

    public void setGrantResults(int[] grantResults) {
        this.grantResults = grantResults;
    }

    int[] grantResults;
    int  requestcode;

    public int getRequestcode() {
        return requestcode;
    }

    public void setRequestcode(int requestcode) {
        this.requestcode = requestcode;
    }

    public ConstantEntity(int requestcode) {
        this.requestcode = requestcode;
    }
}
