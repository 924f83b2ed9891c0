package com.example.detection.dto;

/**
 * 校验结果Dto: whether a check passed and, if not, why.
 */
public class ResponseDto {

	/**
	 * Defaults to false, so a new Dto reads as a failed check until setSuccess(true) is called.
	 */
	private boolean success;
	private String message;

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
}
