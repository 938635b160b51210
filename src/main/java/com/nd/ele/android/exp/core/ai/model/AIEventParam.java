package com.nd.ele.android.exp.core.ai.model;

/**
 * 一次作答行为：题目位置与行为码（0 显示、1 隐藏、2 改答案、3 加载完成、4 答对、5 答错、6 提交）
 */
public class AIEventParam {

    public int position;
    public int event;

    public AIEventParam(int position, int event) {
        this.position = position;
        this.event = event;
    }
}
