package com.tormeren.home.interf;

/**
 * 页面的视图与数据初始化。
 */
public interface BaseViewInterface {

	void initView();

	void initData();
}
