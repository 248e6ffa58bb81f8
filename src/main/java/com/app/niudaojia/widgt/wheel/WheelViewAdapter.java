package com.app.niudaojia.widgt.wheel;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * 滚轮引擎接口-滚轮的适配器必须实现此接口
 */
public interface WheelViewAdapter {
        /**
         * 获取空的项
         * 当item未初始化时，回调此函数：{@link #getItem(int, android.view.View, android.view.ViewGroup)}
         * @param convertView 可重复使用的视图对象，如果废弃项不是null，或者如果它是null你应该创建一个新项
         * @param parent 将来的视图的父对象
         * @return 空的项
         */
        public View getEmptyItem(View convertView, ViewGroup parent);
        /**
         * 获取一个显示指定项的视图
         *
         * @param index 项下标
         * @param convertView 可重复使用的视图对象，如果废弃项不是null，或者如果它是null你应该创建一个新项
         * @param parent 将来的视图的父对象
         * @return 在指定位置的视图
         */
        public View getItem(int index, View convertView, ViewGroup parent);

        /**
         * 获取视图的项数
         * @return 总的项数
         */
        public int getItemsCount();

        /**
         * 寄存数据集观察者的变化
         *
         * @param observer 被注册的观察者
         * @see #unregisterDataSetObserver(android.database.DataSetObserver)
         */
        void registerDataSetObserver(DataSetObserver observer);

        /**
         * 注销数据集观察者的变化
         *
         * @param observer 被注销的观察者
         * @see #registerDataSetObserver(android.database.DataSetObserver)
         */
        void unregisterDataSetObserver(DataSetObserver observer);
}
