/*
 * Measures elapsed wall-clock milliseconds and the change in JVM free and total heap between
 * begin() and end(). The constructor calls begin(), so a new instance starts timing at once, and
 * calling begin() again resets everything. toString reports the step name with the captured
 * figures.
 */
package com.ai.toptea.itsm_helper.util;

public class RunStatInfo {
    private long beginTime = 0L;
    private long endTime = 0L;
    private long freeMemory = 0L;
    private long totalMemory = 0L;
    private String stepName = "";
    private long changeFreeMemory = 0L;
    private long changeTotalMemory = 0L;

    public RunStatInfo(String name) {
        this.stepName = name;
        begin();
    }

    /**
     * 记录启动时间和内存信息
     */
    public void begin() {
        this.beginTime = System.currentTimeMillis();
        this.freeMemory = Runtime.getRuntime().freeMemory();
        this.totalMemory = Runtime.getRuntime().totalMemory();
        this.changeFreeMemory = 0L;
        this.changeTotalMemory = 0L;
        // endTime starts equal to beginTime, so getUsedTime returns 0 until end() is called.
        this.endTime = this.beginTime;
    }

    /**
     * 计算内存变化情况和计算运行耗时
     */
    public RunStatInfo end() {
        this.endTime = System.currentTimeMillis();
        long endFreeMemory = Runtime.getRuntime().freeMemory();
        // The change is positive when more heap is free at end than at begin. For example, 100 MB
        // free at begin and 80 MB at end gives a change of minus 20 MB, counted in bytes.
        this.changeFreeMemory = endFreeMemory - this.freeMemory;
        long endTotalMemory = Runtime.getRuntime().totalMemory();
        this.changeTotalMemory = endTotalMemory - this.totalMemory;
        return this;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("-----------:" + stepName);
        sb.append("\t运行总耗时:").append(getUsedTime());
        sb.append("\t空闲内存:").append(freeMemory);
        sb.append("\t剩余空闲内存:").append(this.changeFreeMemory);
        sb.append("\t总内存:").append(totalMemory);
        sb.append("\t变化总内存:").append(this.changeTotalMemory);
        sb.append("\t开始时间:").append(beginTime);
        sb.append("\t结束时间:").append(endTime);
        return sb.toString();
    }


    public long getUsedTime() {
        return endTime - beginTime;
    }

}
