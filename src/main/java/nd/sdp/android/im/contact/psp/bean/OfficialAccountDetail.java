/*
 * JSON model of an official account: uri, conversation id, name and registration type from the
 * server, plus a sort key without a JSON annotation that is set locally. MyOfficialAccounts
 * matches accounts to conversations by conv_id.
 */
package nd.sdp.android.im.contact.psp.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 公众号信息
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OfficialAccountDetail {
    @JsonProperty("uri")
    private String uri;

    @JsonProperty("conv_id")
    private String conv_id;

    @JsonProperty("psp_name")
    private String psp_name;

    @JsonProperty("reg_type")
    private String reg_type;

    /**
     * 名称的拼音，列表以之排序
     */
    private String nameFullSequencer;

    public String getUri() {
        return uri;
    }

    public String getConv_id() {
        return conv_id;
    }

    public String getPsp_name() {
        return psp_name;
    }

    public String getReg_type() {
        return reg_type;
    }

    public String getNameFullSequencer() {
        return nameFullSequencer;
    }

    public void setNameFullSequencer(String nameFullSequencer) {
        this.nameFullSequencer = nameFullSequencer;
    }
}
