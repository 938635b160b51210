/*
 * Read-only Jackson model of one search hit. It has no setters, so values come only from JSON
 * through the annotated private fields. Fields that do not apply to a resource's type stay null or
 * 0, and the type-specific numbers sit in the nested Extra.
 */
package com.nd.hy.ele.android.search.module;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 频道中的一项资源（课程、培训、考试、证书、讲师……），type 为资源类型
 */
public class ChannelResourceItem {

    @JsonProperty("resource_id")
    private String resourceId;

    @JsonProperty("type")
    private String type;

    @JsonProperty("title")
    private String title;

    @JsonProperty("description")
    private String description;

    @JsonProperty("cover_url")
    private String coverUrl;

    /**
     * Reads 0 when the JSON omits it.
     */
    @JsonProperty("user_count")
    private int userCount;

    /** 考试的时间状态：1 即将开始，2 进行中，3 已结束 */
    @JsonProperty("time_status")
    private int timeStatus;

    /**
     * start_time and end_time stay raw strings and are not parsed here, so display code must
     * convert them.
     */
    @JsonProperty("start_time")
    private String startTime;

    @JsonProperty("end_time")
    private String endTime;

    /**
     * Null when the reply has no extra object, so callers of getExtra must check it before reading
     * any Extra field.
     */
    @JsonProperty("extra")
    private Extra extra;

    public String getResourceId() {
        return resourceId;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getUserCount() {
        return userCount;
    }

    public int getTimeStatus() {
        return timeStatus;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public Extra getExtra() {
        return extra;
    }

    /**
     * 各类型资源的附加信息
     */
    public static class Extra {

        /** 课程学时 */
        @JsonProperty("period")
        private double period;

        /** 专业的课程总学分 */
        @JsonProperty("total_course_score")
        private double totalCourseScore;

        /** 计划的通过学分 */
        @JsonProperty("pass_score")
        private double passScore;

        /**
         * The optional and required course counts are ints and default to 0 when absent.
         */
        @JsonProperty("option_course_count")
        private int optionCourseCount;

        @JsonProperty("require_course_count")
        private int requireCourseCount;

        /** 讲师的课程数 */
        @JsonProperty("unit_count")
        private int unitCount;

        /** 专业的节点 id 与开始年份 */
        @JsonProperty("node_id")
        private String nodeId;

        /**
         * Kept as a string, not a number, so it is shown as received.
         */
        @JsonProperty("start_year")
        private String startYear;

        /**
         * Doubles keep fractional values such as 1.5; HourUtil.doubleFormat can turn a value like
         * 2.0 into "2" for display.
         */
        public double getPeriod() {
            return period;
        }

        public double getTotalCourseScore() {
            return totalCourseScore;
        }

        public double getPassScore() {
            return passScore;
        }

        public int getOptionCourseCount() {
            return optionCourseCount;
        }

        public int getRequireCourseCount() {
            return requireCourseCount;
        }

        public int getUnitCount() {
            return unitCount;
        }

        public String getNodeId() {
            return nodeId;
        }

        public String getStartYear() {
            return startYear;
        }
    }
}
