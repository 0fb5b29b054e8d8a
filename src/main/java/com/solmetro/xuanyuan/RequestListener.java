/*
 * Callback pair for a request: onComplete gets the response string, onFailure an error message.
 */
package com.solmetro.xuanyuan;

public interface RequestListener {
	public abstract void onComplete(final String response);
	public abstract void onFailure(String err);
}
