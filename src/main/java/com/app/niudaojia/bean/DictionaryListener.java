/*
 * Callback receiving a chosen dictionary entry, or a city entry together with pBean.
 */
package com.app.niudaojia.bean;

public interface DictionaryListener {
	public void update(DictionaryBean bean);
	public void updateCity(DictionaryBean pBean,DictionaryBean bean);
}
