/*
 * One article in an article message: public title, summary and link fields, plus a picture fixed
 * at construction and read through getImg, which may be null.
 */
package nd.sdp.android.im.sdk.im.message;

import nd.sdp.android.im.sdk.im.file.IPictureFile;

/**
 * 图文消息中的一篇文章
 */
public class ArticleItem {
    public String title;
    public String summary;
    public String href;
    private IPictureFile mImg;

    public ArticleItem(String title, String summary, String href, IPictureFile img) {
        this.title = title;
        this.summary = summary;
        this.href = href;
        mImg = img;
    }

    /**
     * @return 文章配图，没有时为null
     */
    public IPictureFile getImg() {
        return mImg;
    }
}
