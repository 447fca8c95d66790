package com.evvotix.lvkebangapp.utils;

public class AvatarUtils {
    /**
     * Matches an underscore and one to three digits; for example "a_48.jpg" becomes "a_200.jpg".
     */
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
        // replaceAll rewrites every such match in the URL, not only the size suffix.
        return originu.replaceAll(AVATAR_SIZE_REG, LARGE_SIZE);
    }
}
