package com.ch999.jiujibase.util;

import android.content.Context;
import android.os.StatFs;
import android.text.TextUtils;

import com.scorpio.mylib.utils.StorageUtils;

import java.io.File;
import java.io.IOException;

/**
 * Manager to obtain local path and manage storage space.
 */
class FileStorageManager {

    /**
     * One shared instance; initialize must run first, or rootPath is null and built paths start
     * with "null".
     */
    private static FileStorageManager instance;

    /**
     * Root for SDK internal files not to be scanned by the OS.
     * This file name will be generated when init the file directory.
     */
    protected static String noMediaFileName = ".nomedia";
    /**
     * SDK storage directory path.
     */
    private String rootPath = null;

    private FileStorageManager() {
    }

    /**
     * Get available storage space in bytes.
     *
     * @return bytes calculation.
     */
    public long getAvailableSpace() {
        // Any StatFs failure, including before initialize, yields 0.
        return queryAvailableSpace(rootPath);
    }

    /**
     * Get directory path by {@link FileType}.
     *
     * @param fileType Refer {@link FileType}.
     * @return The directory path related to the given type.
     */
    public String getDirectory(FileType fileType) {
        return rootPath + fileType.getStoragePath();
    }

    /**
     * Get existing file by file name and file type.
     *
     * @param fileName File name which should include its suffix.
     * @param fileType Refer {@link FileType}.
     * @return Empty string if file with the given name does not exist.
     */
    public String getExistingFile(String fileName, FileType fileType) {
        // An empty name returns "" early, so the type directory itself is never reported as an
        // existing file.
        if (TextUtils.isEmpty(fileName)) {
            return "";
        }
        return resolvePath(fileName, fileType, false, true);
    }

    /**
     * No existence check, so the returned path may not exist yet.
     */
    public String getFilePath(String fileName, FileType fileType) {
        return resolvePath(fileName, fileType, false, false);
    }

    public static synchronized FileStorageManager getInstance() {
        if (instance == null) {
            instance = new FileStorageManager();
        }
        return instance;
    }

    /**
     * Set up the storage root and create its directories.
     *
     * @param context Context used to resolve the default root.
     * @param params  Customized root directory path.
     */
    public void initialize(Context context, String params) {
        // The custom root is used only if it exists or can be created and is not a file. A
        // trailing slash is added so type paths can be appended: "/data/x" becomes "/data/x/".
        if (!TextUtils.isEmpty(params)) {
            File sdkPathRoot = new File(params);
            if (!sdkPathRoot.exists()) {
                sdkPathRoot.mkdirs();
            }
            if (sdkPathRoot.exists() && !sdkPathRoot.isFile()) {
                rootPath = params;
                if (!rootPath.endsWith("/")) {
                    rootPath += "/";
                }
            }
        }
        // Falls back to the "imchat" storage directory when the custom root is unusable or not
        // given.
        if (TextUtils.isEmpty(rootPath)) {
            initRootPath(context);
        }
        createDirectories();
    }

    private void initRootPath(Context context) {
        rootPath = StorageUtils.getStorageDir(context, "imchat");
    }

    private void createDirectories() {
        File sdkPathRoot = new File(rootPath);
        // A plain file sitting at the root path is deleted so the directories can be created.
        if (sdkPathRoot.exists() && !sdkPathRoot.isDirectory()) {
            sdkPathRoot.delete();
        }
        boolean noMediaFileExists = true;
        FileType[] types = FileType.values();
        for (FileType type : types) {
            // Non-short-circuit &= tries every directory but keeps false once any fails. .nomedia
            // is written only if all of them exist.
            noMediaFileExists &= ensureDirectory(rootPath + type.getStoragePath());
        }
        if (noMediaFileExists) {
            createNoMediaFile(rootPath);
        }
    }

    /**
     * Check SDK directory.
     *
     * @param path Integrated path by fathers.
     * @return Whether the directory exists or was created.
     */
    private boolean ensureDirectory(String path) {
        File directory = new File(path);
        boolean exist = directory.exists();
        if (!exist) {
            exist = directory.mkdirs();
        }
        return exist;
    }

    /**
     * Get asset path for management
     *
     * @param assetName  Optional. File name.
     * @param fileType   Refer to {@link FileType}.
     * @param isDir      Is this asset path target a directory.
     * @param checkExist Should check file existence.
     * @return Absolute path or empty if not exists.
     */
    private String resolvePath(String assetName, FileType fileType, boolean isDir, boolean checkExist) {
        String assetPath = getDirectory(fileType);
        StringBuilder assetPathBuilder = new StringBuilder(assetPath);
        if (!isDir) {
            assetPathBuilder.append(assetName);
        }
        assetPath = assetPathBuilder.toString();

        File asset = new File(assetPath);
        if (checkExist) {
            boolean result = true;
            // With checkExist, the path is kept only if it exists and its kind matches isDir;
            // otherwise "" is returned.
            result &= asset.exists();
            result &= (isDir && asset.isDirectory() || (!isDir && !asset.isDirectory()));
            assetPath = result ? assetPath : "";
        }
        return assetPath;
    }

    /**
     * Create .nomedia file.
     *
     * @param parentPath Directory to create the file.
     */
    private void createNoMediaFile(String parentPath) {
        File file = new File(parentPath + "/" + noMediaFileName);
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Available bytes on the file system holding the given path, 0 on failure.
     */
    private long queryAvailableSpace(String path) {

        long availableBlocks = 0;
        long blockSize = 0;
        try {
            StatFs statFs = new StatFs(path);

            blockSize = statFs.getBlockSize();
            availableBlocks = statFs.getAvailableBlocks();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Block size is widened to long before multiplying, so large volumes do not overflow int.
        // The result is 0 if StatFs threw.
        return availableBlocks * blockSize;
    }

}
