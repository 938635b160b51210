// Stand-in for the content service SDK's entry (com.nd.contentService.ContentService), which no
// registry serves: answers the image sizes the content service can scale to (those of CsManager).
package com.nd.contentService;

import com.nd.smartcan.content.CsManager;

public enum ContentService {
    instance;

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
}
