/*
 * A MainActivity subclass that adds and overrides nothing, so it behaves exactly as MainActivity.
 */
package com.ralteto.lqgk.ui.main;

public class SecondActivity extends MainActivity {

}
