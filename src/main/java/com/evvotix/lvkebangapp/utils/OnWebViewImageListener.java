/*
 * Callback handed a larger image URL when a WebView image is clicked.
 */
package com.evvotix.lvkebangapp.utils;

/**
 * WebView图片点击的回调接口
 * 
 */
public interface OnWebViewImageListener {
	public void onImageClick(String bigImageUrl);
}
