// Stand-in for the content service SDK's entry (com.nd.contentService.ContentService), which no
// registry serves: answers the image sizes the content service can scale to (those of CsManager),
// a picture's download address, and uploads a file with an upload session, which the content
// service refuses once the session has expired.
package com.nd.contentService;

import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.content.utils.Md5;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.File;
import java.io.IOException;

public enum ContentService {
    instance;

    private static final String DENTRY = "dentry://";

    /** @return the smallest size the service scales to that is at least the wanted width, else the largest */
    public int getImageSize(int wanted) {
        int size = 0;
        for (CsManager.CS_FILE_SIZE fileSize : CsManager.CS_FILE_SIZE.values()) {
            size = fileSize.getSize();
            if (size >= wanted) {
                break;
            }
        }
        return size;
    }

    /** @return the download address of a picture ("dentry://{id}") scaled for the wanted width; other sources as they are */
    public String getDownloadPictureUrl(String src, int wanted) {
        if (src == null || !src.startsWith(DENTRY)) {
            return src;
        }
        int size = getImageSize(wanted);
        CsManager.CS_FILE_SIZE fileSize = null;
        for (CsManager.CS_FILE_SIZE value : CsManager.CS_FILE_SIZE.values()) {
            if (value.getSize() == size) {
                fileSize = value;
            }
        }
        return CsManager.getDownCsUrlByRangeDen(src.substring(DENTRY.length()), fileSize);
    }

    /** @return the download address of a picture, by its dentry id, at a size */
    public String getDownloadPictureUrl(String dentryId, CsManager.CS_FILE_SIZE size) {
        return CsManager.getDownCsUrlByRangeDen(dentryId, size);
    }

    /**
     * Stores the file at path with the upload session; a session past its expiry (ms) is refused.
     *
     * @return the service's answer, the new file's entry: {"dentry_id":..,"inode":{"md5":..,"size":..}}
     */
    public String upload(String session, long expireAt, String path, File file) throws DaoException {
        if (expireAt < System.currentTimeMillis()) {
            ExtraErrorInfo info = new ExtraErrorInfo();
            info.setCode("CS/SESSION_EXPIRED");
            info.setMessage("session " + session + " has expired");
            throw new DaoException(new ResourceException(403, info.getMessage(), info));
        }
        try {
            String dentryId = CsManager.upload(path, file, session);
            return "{\"dentry_id\":\"" + dentryId + "\",\"inode\":{\"md5\":\"" + Md5.getFileMD5(file)
                    + "\",\"size\":" + file.length() + "}}";
        } catch (IOException e) {
            throw new DaoException(0, e.getMessage());
        }
    }
}
