/*
 * Carries the fixed settings of one download: where the file comes from, its name and folder, and
 * whether an existing copy is replaced.
 */
package com.dalletia.app.updater.bean;

/**
 * <pre>
 *     desc   : 一次下载任务的参数
 * </pre>
 */
public class UpdateTransInfo {
    private final String downloadUrl;
    private final String saveName;
    private final String savePath;
    private final boolean isOverwriteApkFile;

    /**
     * All four values are final and stored exactly as given. Nothing is checked, so a null path or
     * name passes through unchanged.
     */
    public UpdateTransInfo(String downloadUrl, String saveName, String savePath, boolean isOverwriteApkFile) {
        this.downloadUrl = downloadUrl;
        this.saveName = saveName;
        this.savePath = savePath;
        this.isOverwriteApkFile = isOverwriteApkFile;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getSaveName() {
        return saveName;
    }

    public String getSavePath() {
        return savePath;
    }

    public boolean isOverwriteApkFile() {
        return isOverwriteApkFile;
    }
}
