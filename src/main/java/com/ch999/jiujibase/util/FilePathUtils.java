package com.ch999.jiujibase.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

/**
 * 文件位置获取类
 */
public class FilePathUtils {
    private static final long BYTES_100_MB = 100 * 1024 * 1024;
    public static final long KB_SIZE = 1024;
    public static final long MB_SIZE = KB_SIZE * KB_SIZE;
    public static final long BYTES_20_MB = 20 * MB_SIZE;


    /**
     * 根据文件名 和 文件组名 获取已存在的文件路径
     * @param fileName 文件名字
     * @param FileType 文件分组
     * @return 文件路径
     */
    public static String getExistingFile(String fileName, FileType FileType) {
       return FileStorageManager.getInstance().getExistingFile(fileName,FileType);
    }

    /**
     * 根据文件名 和 文件组名 获取文件路径 根据分组自动创建存储相关文件的文件夹
     *
     * @param context 上下文
     * @param fileName 文件名字
     * @param FileType 文件分组
     * @return 文件路径
     */
    public static String getFilePath(Context context, String fileName, FileType FileType) {
        return createFilePath(context, fileName, FileType, true);
    }

    /**
     * 根据文件名 和 文件组名 获取文件路径 不创建文件夹
     *
     * @param fileName 文件名字
     * @param FileType 文件分组
     * @return 文件路径
     */
    public static String getFilePathNoCreate(String fileName, FileType FileType) {
        return createFilePath(null, fileName, FileType, false);
    }

    private static String createFilePath(Context context, String fileName, FileType FileType, boolean needCreate) {
        String filePath = FileStorageManager.getInstance().getFilePath(fileName, FileType);
        if (TextUtils.isEmpty(filePath))
            return null;
        File file = new File(filePath);
        File parentFile = file.getParentFile();
        if (needCreate && parentFile != null) {
            if (!parentFile.exists()) {
                parentFile.mkdirs();
            }
        }
        return filePath;
    }

    /**
     * 设置根路径
     *
     * @param context
     * @param rootPath 根路径
     */
    public static void setRootPath(Context context, String rootPath) {
        FileStorageManager.getInstance().initialize(context, rootPath);
    }
}
