package com.gensee.routine;

/**
 * 当前状态信息
 */
public class State {

    /** None **/
    public static final State S_NONE = new State((byte) 0);
    /** Running **/
    public static final State S_RUNNING = new State((byte) 1);
    /** Stopped **/
    public static final State S_STOPPED = new State((byte) 2);
    /** Paused **/
    public static final State S_PAUSED = new State((byte) 3);
    /**
     * Raw state code: 0 none, 1 running, 2 stopped, 3 paused. The Is* checks compare against these
     * numbers directly.
     */
    protected byte _D;

    /**
     * 空构造
     */
    public State() {
    }
    /**
     * @param value 状态
     *
     */
    public State(byte value) {
        this._D = value;
    }
    /**
     * @return 是否为空状态
     */
    boolean IsNone()
    {
       // A State built with the no-arg constructor keeps _D at 0, so it reads as none.
       return _D == 0;
    }

    /**
     * 是否为暂停状态
     *
     * @return boolean 是否为暂停状态
     */
    boolean IsPaused()
    {
        return _D == 3;
    }

    /**
     * 是否为运行状态
     *
     * @return boolean 是否运行状态
     */
    boolean IsRunning()
    {
        return _D == 1;
    }

    /**
     * 是否为停止状态
     *
     * @return boolean 是否停止状态
     */
    boolean IsStopped()
    {
        return _D == 2;
    }

    /**
     * 获取值
     * 
     * @return 当前值
     */
    public byte getValue() {
        return _D;
    }
}
