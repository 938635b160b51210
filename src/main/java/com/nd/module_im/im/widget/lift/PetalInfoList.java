/*
 * Root object of the petal JSON. The petal_infos array maps to petalInfos, which starts as an
 * empty list, so a missing key still leaves a non-null list.
 */
package com.nd.module_im.im.widget.lift;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * 资源文件lift/lift.json中的飘落特效
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PetalInfoList {
    @JsonProperty("petal_infos")
    public List<PetalInfo> petalInfos = new ArrayList<>();
}
