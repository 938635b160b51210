/*
 * Filters picker items by media type into a new list that keeps their order. The input list is not
 * changed, and a null list gives an empty result.
 */
package com.nd.android.sdp.common.photopicker.utils;

import com.nd.android.sdp.common.photopicker.entity.IPickerData;
import com.nd.android.sdp.common.photopicker.entity.MediaType;

import java.util.ArrayList;
import java.util.List;

public final class PickerDataUtils {
    private PickerDataUtils() {
    }

    /**
     * @return list中类型为mediaType的项，list为null时为空
     */
    public static List<IPickerData> selectPickerDataList(List<IPickerData> list, MediaType mediaType) {
        List<IPickerData> result = new ArrayList<IPickerData>();
        if (list != null) {
            for (IPickerData data : list) {
                // Identity comparison, so an item whose type is null is kept only when mediaType
                // is null too.
                if (data.getMediaType() == mediaType) {
                    result.add(data);
                }
            }
        }
        return result;
    }
}
