package com.evvotix.lvkebangapp.utils;

/**
 * WebView图片点击的回调接口
 * 
 */
public interface OnWebViewImageListener {
	/**
	 * Called with the clicked image's URL as the page supplies it.
	 */
	public void onImageClick(String bigImageUrl);
}
