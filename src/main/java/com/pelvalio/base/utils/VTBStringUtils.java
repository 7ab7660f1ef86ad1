/*
 * Static helpers for an Android screen: one hides the soft keyboard for the view that currently
 * has focus, the other builds a map from permission names to Chinese explanation text.
 */
package com.pelvalio.base.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.HashMap;
import java.util.Map;

public class VTBStringUtils {
    /**
     * 隐藏输入键盘
     */
    public static void closeSoftKeyboard(Context context) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The context is cast to Activity here, so callers must pass an Activity. If no view has
        // focus, there is no window token to use and nothing is hidden.
        if (inputMethodManager != null) {
            // 隐藏软键盘
            if (((Activity) context).getCurrentFocus() != null)
                inputMethodManager.hideSoftInputFromWindow(((Activity) context).getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public static Map<String, String> getPersmissionsPrompt(Context context) {
        // A new map is built on each call. A permission not listed below maps to null.
        Map<String, String> promptMap = new HashMap<>();
        promptMap.put(Manifest.permission.MANAGE_EXTERNAL_STORAGE, "存储权限--\n  用于在视频和图片编辑等场景中读取和写入相册和文件内容\n\n\n");
        promptMap.put(Manifest.permission.READ_EXTERNAL_STORAGE, "存储权限--\n  用于在手绘壁纸，头像创作，打开本地相册中读取和写入相册和文件内容\n\n\n");
        promptMap.put(Manifest.permission.ACCESS_FINE_LOCATION, "定位权限--\n  用于获取定位\n\n\n");
        promptMap.put(Manifest.permission.CAMERA, "相机权限--\n  通过相机实现拍照录像等功能\n\n\n");
        promptMap.put(Manifest.permission.ACTIVITY_RECOGNITION, "运动权限--\n  通过获取运动权限获取用户运动数据\n\n\n");
        return promptMap;
    }
}
