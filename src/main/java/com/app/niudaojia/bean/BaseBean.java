/*
 * Serializable root class; beans extending it inherit serializability and this serialVersionUID.
 */
package com.app.niudaojia.bean;

import java.io.Serializable;

/**
 * bean基类
 *
 */
public class BaseBean implements Serializable {

	private static final long serialVersionUID = 1L;
}
