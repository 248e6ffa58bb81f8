package com.app.niudaojia.net.message;

/**
 * Reply envelope {success, message, code, data}; subclasses add data. A non-empty code is a
 * system error (EventBus.checkSystemError).
 */
public class BaseMessage {
	private boolean success;
	private String message;
	private String code;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
