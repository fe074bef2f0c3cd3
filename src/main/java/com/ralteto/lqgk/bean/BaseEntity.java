package com.ralteto.lqgk.bean;

import java.io.Serializable;

/**
 * Common base of the beans parsed from the API.
 */
public class BaseEntity implements Serializable {
}
