/*
 * Holds one shared timestamp. lasttiem starts as System.currentTimeMillis() when the class is
 * first initialised, and it is a public mutable static that callers may overwrite.
 */
package com.ralteto.lqgk.utils;

public class ConstantUtil {


    /**
     * Milliseconds since the epoch, captured at class initialisation rather than at app start.
     */
    public static long lasttiem = System.currentTimeMillis();
}
