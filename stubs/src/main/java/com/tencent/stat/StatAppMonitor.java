/*
 * Only stores what callers set; toString shows name, result type, code and milliseconds, omitting
 * sizes and sampling.
 */
package com.tencent.stat;

/** Stand-in for Tencent MTA statistics (com.tencent.stat): one measured call, as the caller fills it in. */
public class StatAppMonitor {
    private final String name;
    private long millisecondsConsume;
    private int returnCode;
    private long reqSize;
    private long respSize;
    private int sampling;
    private int resultType;

    public StatAppMonitor(String name) {
        this.name = name;
    }

    public void setMillisecondsConsume(long millisecondsConsume) {
        this.millisecondsConsume = millisecondsConsume;
    }

    public void setReturnCode(int returnCode) {
        this.returnCode = returnCode;
    }

    public void setReqSize(long reqSize) {
        this.reqSize = reqSize;
    }

    public void setRespSize(long respSize) {
        this.respSize = respSize;
    }

    public void setSampling(int sampling) {
        this.sampling = sampling;
    }

    public void setResultType(int resultType) {
        this.resultType = resultType;
    }

    @Override
    public String toString() {
        return name + " result " + resultType + " code " + returnCode + " in " + millisecondsConsume + " ms";
    }
}
