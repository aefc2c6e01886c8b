package com.tormeren.stat.util;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

/**
 * 统计请求：有参数时 POST 表单，否则 GET；回复不需要处理。
 */
public class StatRequest extends StringRequest {

	private final Map<String, String> params;

	public StatRequest(String url, Map<String, String> params) {
		super(params == null ? Request.Method.GET : Request.Method.POST, url, null, null);
		this.params = params;
	}

	@Override
	protected Map<String, String> getParams() {
		return params;
	}

	@Override
	protected void deliverResponse(String response) {
	}
}
