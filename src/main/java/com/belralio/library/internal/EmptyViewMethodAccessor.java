package com.belralio.library.internal;

import android.view.View;

/**
 * 此接口用于让子类访问<code>setEmptyView(View)</code>方法
 */
public interface EmptyViewMethodAccessor {
	/**
	 * 设置空View，外部调用者可见。
	 */
	void setEmptyView(View emptyView);

	/**
	 * 设置空View，但不让外部调用者看到。
	 */
	void setEmptyViewInternal(View emptyView);
}
