/*
 * Pairs a request code with an int array of grant results. The one-argument constructor leaves the
 * array null.
 */
package com.ralteto.lqgk.bean;

public class PicCode {
    public PicCode(int requestcode, int[] grantResults) {
        this.requestcode = requestcode;
        // The array is kept by reference and not copied, so the caller and this object share its
        // contents.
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

    public PicCode(int requestcode) {
        this.requestcode = requestcode;
    }
}
