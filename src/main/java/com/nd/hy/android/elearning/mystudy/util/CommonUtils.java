/*
 * Helpers for my-study lists: whether paging is possible, joining resource types into one comma
 * separated string, and turning the units a request returns into the rows a list shows.
 * convertData relies on ObjectToUserStudyUnitVo to recognise each item, whether it is a unit, a
 * list row wrapping one, or a map of unit fields.
 */
package com.nd.hy.android.elearning.mystudy.util;

import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.elearning.mystudy.module.EleStudyListItem;
import com.nd.hy.android.elearning.mystudy.module.ResourceTypeVo;
import com.nd.hy.android.elearning.mystudy.module.StudyTypeItem;
import com.nd.hy.android.elearning.mystudy.module.UserStudyUnitVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的学习列表的数据处理
 */
public final class CommonUtils {

    private CommonUtils() {
    }

    /**
     * @return 多于一页时可分页
     */
    public static boolean isCanPage(int totalCount, int pageSize) {
        // Equal counts give false: 15 items at page size 15 fit one page, while 16 give true.
        return totalCount > pageSize;
    }

    /**
     * @return 各资源类型的单元业务类型，以逗号连接
     */
    public static String jointUnitBusinessType(List<ResourceTypeVo> resourceTypes) {
        StringBuilder types = new StringBuilder();
        if (resourceTypes != null) {
            for (ResourceTypeVo type : resourceTypes) {
                // The comma goes before every type but the first, so types a, b, c give "a,b,c"; a
                // null or empty list gives an empty string.
                types.append(types.length() == 0 ? "" : ",").append(type.getType());
            }
        }
        return types.toString();
    }

    public static boolean getRequired(UserStudyUnitVo unit) {
        return unit.isRequired();
    }

    /**
     * @return 列表所交的数据（单元本身、列表的一行或单元的各字段）所表示的单元，认不出时为 null
     */
    public static UserStudyUnitVo ObjectToUserStudyUnitVo(Object data) {
        if (data instanceof EleStudyListItem) {
            // A row is unwrapped first so the unit it carries goes through the checks below.
            data = ((EleStudyListItem) data).getData();
        }
        if (data instanceof UserStudyUnitVo) {
            return (UserStudyUnitVo) data;
        }
        try {
            // Anything else, such as a field map, is converted through the shared object mapper;
            // convertValue throws IllegalArgumentException when the value can't be mapped, and
            // that becomes null.
            return ObjectMapperUtils.getMapperInstance().convertValue(data, UserStudyUnitVo.class);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * 学习单元转为列表所显示的：新界面（学习卡片）显示单元本身；旧界面为 EleStudyListItem，
     * 必修单元（isRequired，或单元本身必修）在 showRequiredTag 时带必修标记，showProgress 时带进度
     */
    public static List<Object> convertData(List<Object> units, boolean isRequired, boolean showRequiredTag,
                                           boolean showProgress, boolean isNewUi) {
        List<Object> data = new ArrayList<>();
        // units must not be null, since it is iterated without a check.
        for (Object item : units) {
            UserStudyUnitVo unit = ObjectToUserStudyUnitVo(item);
            // Items are kept as they came: every item on the new UI, and on the old UI any item
            // not recognised as a unit.
            if (isNewUi || unit == null) {
                data.add(item);
                continue;
            }
            // Only "open-course" and "auxo-train" get an object type; other unit types keep null,
            // and EleRequiredCourseFragment opens nothing for a row with a null type.
            Integer objectType = null;
            if ("open-course".equals(unit.getUnitType())) {
                objectType = StudyTypeItem.TYPE_PUBLIC_COURSE;
            } else if ("auxo-train".equals(unit.getUnitType())) {
                objectType = StudyTypeItem.TYPE_TRAIN;
            }
            // The required tag shows only when showRequiredTag is set and either the caller marks
            // the whole list required or the unit itself is; e.g. showRequiredTag true, isRequired
            // false and a required unit still give a tag.
            data.add(new EleStudyListItem(objectType, unit.getUnitId(), unit.getUnitName(), unit.getProgress(),
                    showRequiredTag && (isRequired || unit.isRequired()), showProgress, unit));
        }
        return data;
    }
}
