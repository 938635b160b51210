/*
 * Estimates how many more heap bytes the process may still allocate: the maximum heap minus the
 * part of the current heap that is in use.
 */
package com.torsavio.smartbaseutils.utils;

/**
 * 内存工具
 */
public final class MemUtils {

    private MemUtils() {
    }

    /**
     * @return 本进程还可分配的内存（字节）：最大堆减去已用
     */
    public static long getFreeMem() {
        Runtime runtime = Runtime.getRuntime();
        return runtime.maxMemory() - (runtime.totalMemory() - runtime.freeMemory());
    }
}
