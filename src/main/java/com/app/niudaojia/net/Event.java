package com.app.niudaojia.net;

import java.util.ArrayList;
import java.util.List;

/**
 * 一次网络请求：请求参数、结果与返回值
 */
public class Event {

	private int eventCode;
	private Object[] params;
	private boolean success;
	private Exception failException;
	private String sysErrorCode;
	private List<Object> returnParams = new ArrayList<Object>();

	public Event(int eventCode, Object... params) {
		this.eventCode = eventCode;
		this.params = params == null ? new Object[0] : params;
	}

	public int getEventCode() {
		return eventCode;
	}

	/**
	 * Some callers push fewer params than EventBus reads: past the last one it is null.
	 */
	public Object getParamAtIndex(int i) {
		return i < params.length ? params[i] : null;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public Exception getFailException() {
		return failException;
	}

	public void setFailException(Exception failException) {
		this.failException = failException;
	}

	public void addReturnParam(Object o) {
		returnParams.add(o);
	}

	public Object getReturnParamAtIndex(int i) {
		return i < returnParams.size() ? returnParams.get(i) : null;
	}

	public String getSysErrorCode() {
		return sysErrorCode;
	}

	public void setSysErrorCode(String sysErrorCode) {
		this.sysErrorCode = sysErrorCode;
	}
}
