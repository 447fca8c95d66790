/*
 * Resolves contact users and loads user or group images into ImageViews with Picasso, prefixing
 * relative paths with SITE_URL and falling back to bundled drawables.
 */
package com.evvotix.lvkebangapp.utils;

import android.content.Context;
import android.widget.ImageView;

import com.evvotix.lvkebangapp.R;
import com.evvotix.lvkebangapp.domain.User;
import com.evvotix.lvkebangapp.framework.AppContext;
import com.squareup.picasso.Picasso;

public class UserUtils {
	/**
	 * 头像、群组图片所在的站点根地址，可改（测试时与 ApiHttpClient.API_URL 一起指向本机服务）
	 */
	public static String SITE_URL = "http://www.appsite.example";

	/**
	 * 根据username获取相应user，昵称以username填充
	 * @param username
	 * @return
	 */
	public static User getUserInfo(String username){
		// A username missing from the contact list gets a fresh User, and the nick is overwritten
		// with the username in both cases.
		User user = AppContext.instance().getContactList().get(username);
		if(user == null){
		    user = new User(username);
		}
		if(user != null){
		    user.setNick(username);
		}
		return user;
	}
	
	/**
	 * 设置用户头像
	 * @param context
	 * @param imageUrl
	 * @param imageView
	 */
	public static void setUserAvatar(Context context, String imageUrl, ImageView imageView){
		// A non-empty path is appended directly to SITE_URL, so it needs its own leading slash;
		// the default avatar shows while loading and stands in for an empty path.
		if (StringUtils.isNotEmpty(imageUrl)) {
			Picasso.with(context)
					.load(SITE_URL+imageUrl)
					.placeholder(R.drawable.default_avatar)
					.into(imageView);
		}else{
			Picasso.with(context)
					.load(R.drawable.default_avatar)
					.into(imageView);

		}
	}
	
	public static void setGroupAvatar(Context context, String imageUrl, ImageView imageView){
		if (StringUtils.isNotEmpty(imageUrl)) {
			Picasso.with(context)
					.load(SITE_URL+imageUrl)
					.placeholder(R.drawable.groups_icon)
					.into(imageView);
		}else{
			Picasso.with(context).load(R.drawable.groups_icon).into(imageView);
		}
	}
	
	/**
	 * 获取群组头像地址
	 * @param avatar	头像地址
	 * @param newAvatar	新头像文件名称
	 * @return
	 */
	public static String getGroupAvatar(String avatar, String newAvatar){
		// A non-empty avatar is returned unchanged; only an empty one is rebuilt from newAvatar
		// under upload/, or null if both are empty.
		if (!StringUtils.isNotEmpty(avatar)) {
			if (StringUtils.isNotEmpty(newAvatar)) {
				avatar = "upload/"+newAvatar+"jpg";
			}else{
				avatar = null;
			}
		}
		
		return avatar;
	}
}
