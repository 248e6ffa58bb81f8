package com.app.niudaojia.bean;

/**
 * One dictionary entry (car type, goods type, province or city). A province has an empty or
 * "null" parentId; a city's parentId is its province's id. selected is kept on the client only.
 */
public class DictionaryBean extends BaseBean {
	private String id;
	private String parentId;
	private String lookupValue;
	/**
	 * Client-side only. It drives the tick in DictionaryAdapter.
	 */
	private boolean selected;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getLookupValue() {
		return lookupValue;
	}

	public void setLookupValue(String lookupValue) {
		this.lookupValue = lookupValue;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	/**
	 * Copies every field of the given entry into this one.
	 */
	public void copy(DictionaryBean bean) {
		// selected is copied too, so the target shows the source's tick. A null bean throws.
		this.id = bean.id;
		this.parentId = bean.parentId;
		this.lookupValue = bean.lookupValue;
		this.selected = bean.selected;
	}
}
