/*
 * Describes one falling-petal effect read from JSON, with unknown fields ignored. Its keyword list
 * decides whether message text triggers the effect, and its end date decides whether it has
 * expired.
 */
package com.nd.module_im.im.widget.lift;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 一种飘落特效：消息含其关键字时触发，过了截止日期不再触发
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PetalInfo {
    @JsonProperty("id")
    public String id;
    @JsonProperty("keywords")
    public List<String> keywords;
    /**
     * 截止日期（yyyy-MM-dd，当天有效），为空时不过期
     */
    @JsonProperty("end_date")
    public String endDate;

    public boolean isExpire() {
        if (endDate == null || endDate.isEmpty()) {
            return false;
        }
        try {
            Date end = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(endDate);
            // The date parses to midnight at the start of that day, and a full day is added, so
            // the effect stays live through its end date and expires at the next midnight.
            return System.currentTimeMillis() >= end.getTime() + 24 * 3600 * 1000L;
        } catch (ParseException e) {
            // A date that cannot be parsed counts as expired.
            return true;
        }
    }

    /**
     * @return 内容是否含有关键字（不分大小写）
     */
    public boolean isTrigger(String content) {
        if (keywords == null || content == null) {
            return false;
        }
        // Both sides are lowercased with the default locale, so the keyword "Happy" matches the
        // content "HAPPY new".
        String lower = content.toLowerCase(Locale.getDefault());
        for (String keyword : keywords) {
            // Null and empty keywords are skipped, since an empty keyword would match any content.
            if (keyword != null && !keyword.isEmpty() && lower.contains(keyword.toLowerCase(Locale.getDefault()))) {
                return true;
            }
        }
        return false;
    }
}
