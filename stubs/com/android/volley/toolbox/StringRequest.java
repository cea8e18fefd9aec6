// Stand-in for Volley 1.0.19's StringRequest, with the constructor the app calls: it sends an Authorization header.
package com.android.volley.toolbox;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

public class StringRequest extends Request<String> {
	private Listener<String> mListener;
	private final String mAuth;

	public StringRequest(int method, String url, String auth, Listener<String> listener, ErrorListener errorListener) {
		super(method, url, errorListener);
		mAuth = auth;
		mListener = listener;
	}

	/**
	 * Volley's own StringRequest takes no auth argument and adds no headers; this stub puts a
	 * non-null auth value into an Authorization header on top of the base headers.
	 */
	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		if (mAuth == null) {
			return super.getHeaders();
		}
		Map<String, String> headers = new HashMap<String, String>(super.getHeaders());
		headers.put("Authorization", mAuth);
		return headers;
	}

	@Override
	protected void onFinish() {
		super.onFinish();
		mListener = null;
	}

	@Override
	protected void deliverResponse(String response) {
		if (mListener != null) {
			mListener.onResponse(response);
		}
	}

	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		String parsed;
		try {
			parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
		} catch (UnsupportedEncodingException e) {
			parsed = new String(response.data);
		}
		return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
	}
}
