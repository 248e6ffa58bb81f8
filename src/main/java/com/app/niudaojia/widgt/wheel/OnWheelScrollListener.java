package com.app.niudaojia.widgt.wheel;

/**
 * 滚轮-滚轮滚动监听
 */
public interface OnWheelScrollListener {
    /**
     * 开始滚动
     * @param wheel 滚轮对象
     */
    public void onScrollingStarted(WheelView wheel);
    /**
     * 滚轮结束滚动事件
     * @param wheel 滚轮对象
     */
    public void onScrollingFinished(WheelView wheel);
}
