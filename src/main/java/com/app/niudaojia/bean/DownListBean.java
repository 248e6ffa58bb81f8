/*
 * A named row with a selected flag; GongHuiAdapter shows the name and marks the row selected from
 * the flag.
 */
package com.app.niudaojia.bean;

/**
 * One row of the drop-down list.
 */
public class DownListBean extends BaseBean {
	private String name;
	/**
	 * A plain boolean, so a new row starts unselected.
	 */
	private boolean isSelected;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean getIsSelected() {
		return isSelected;
	}

	public void setIsSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
}
