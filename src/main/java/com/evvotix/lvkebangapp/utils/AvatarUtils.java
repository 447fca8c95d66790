package com.evvotix.lvkebangapp.utils;

public class AvatarUtils {
    public static final String AVATAR_SIZE_REG = "_[0-9]{1,3}";

    public static final String LARGE_SIZE = "_200";//头像,用户组头像最大尺寸

    /**
     * 返回原始的Avatar URL
     * @param originu
     *            原始的URL
     * @return 原始的URL
     */
    public static String getSmallAvatar(String originu) {
        return originu;
    }

    /**
     * 返回原始的Avatar URL
     * @param originu
     *            原始的URL
     * @return 原始的URL
     */
    public static String getMiddleAvatar(String originu) {
        if(originu==null){
            return null;
        }
        return originu;
    }

    /**
     * 将Avatar的URL转换到200X200
     * @param originu
     *            原始的URL
     * @return 转换后的URL
     */
    public static String getLargeAvatar(String originu) {
        if(originu==null){
            return null;
        }
        return originu.replaceAll(AVATAR_SIZE_REG, LARGE_SIZE);
    }
}
