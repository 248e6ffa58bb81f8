package com.app.niudaojia.widgt.wheel;

/**
 * 滚轮-单击监听
 */
public interface OnWheelClickedListener {
    /**
     * 滚轮-单击监听
     *
     * @param wheel 滚轮对象
     * @param itemIndex 项的下标
     */
    public void onItemClicked(WheelView wheel, int itemIndex);
}
