/*
 * Origin of a wrong question: a component key such as course, homework or online exam, plus its
 * display label.
 */
package com.nd.ele.android.exp.data.model.wq;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 错题的来源：组件（课程、作业、在线考试）与其名称
 */
public class Source implements Serializable {

    @JsonProperty("component")
    private String mComponent;
    @JsonProperty("label")
    private String mLabel;

    public String getComponent() {
        return mComponent;
    }

    public String getLabel() {
        return mLabel;
    }
}
