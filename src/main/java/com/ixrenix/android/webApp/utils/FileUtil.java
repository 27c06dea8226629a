package com.ixrenix.android.webApp.utils;

import android.os.Environment;

import java.io.File;

/**
 * 文件路径
 */
public class FileUtil {

    //保存图片的相册目录
    public static final String SAVE_PIC_PATH = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
            .getAbsolutePath() + File.separator + "Camera" + File.separator;
}
