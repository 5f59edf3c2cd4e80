/*
 * Record for one step of a flash run: a title, the request parameters, the request result, the raw
 * response body, an untyped extra object and a flag marking the response body as not to be shown.
 * FlashReport keeps these keyed by title and creates them on demand.
 */
package app.report2;

import app.net2.BaseEntity;

/**
 * 刷写过程信息
 */
public final class FlashProcess extends BaseEntity {
	/**
	 * Typed as Object so any extra data can be attached; callers must cast it back to whatever
	 * type they stored.
	 */
	private Object ontherInfo;
	private String processTitle;
	private String requestParams;
	private String requestResult;
	private String responseBody;
	/**
	 * Defaults to false, so a new process shows its response body unless this is set.
	 */
	private boolean isNotNeedShowResponseBody;

	/**
	 * 获取其他信息
	 * @return
	 */
	public Object getOntherInfo() {
		return ontherInfo;
	}

	/**
	 * 获取流程标题
	 * @return
	 */
	public String getProcessTitle() {
		return processTitle;
	}

	/**
	 * 获取请求参数
	 * @return
	 */
	public String getRequestParams() {
		return requestParams;
	}

	/**
	 * 获取请求结果
	 * @return
	 */
	public String getRequestResult() {
		return requestResult;
	}

	/**
	 * 获取响应数据
	 * @return
	 */
	public String getResponseBody() {
		return responseBody;
	}

	/**
	 * 是否无需展示响应的数据
	 * @return
	 */
	public boolean isNotNeedShowResponseBody() {
		return isNotNeedShowResponseBody;
	}

	/**
	 * 设置是否无需展示响应的数据
	 * @param isNotNeedShowResponseBody
	 */
	public void setNotNeedShowResponseBody(boolean isNotNeedShowResponseBody) {
		this.isNotNeedShowResponseBody = isNotNeedShowResponseBody;
	}

	/**
	 * 设置其他信息
	 * @param ontherInfo
	 */
	public void setOntherInfo(Object ontherInfo) {
		this.ontherInfo = ontherInfo;
	}

	/**
	 * 设置流程标题
	 * @param processTitle
	 */
	public void setProcessTitle(String processTitle) {
		this.processTitle = processTitle;
	}

	/**
	 * 设置请求参数
	 * @param requestParams
	 */
	public void setRequestParams(String requestParams) {
		this.requestParams = requestParams;
	}

	/**
	 * 设置请求结果
	 * @param requestResult
	 */
	public void setRequestResult(String requestResult) {
		this.requestResult = requestResult;
	}

	/**
	 * 设置响应数据
	 * @param responseBody
	 */
	public void setResponseBody(String responseBody) {
		this.responseBody = responseBody;
	}
	
}
