/*
 * Carries an operation result back to the client: a status flag, an error code and description, a
 * result string or byte payload, a count, display parameters and start and end times. ErrFlag
 * starts at ErrFlags.RIGHT_FLG, ErrDisc starts as an empty string and DispParam starts as a new
 * WinDispParam, so a fresh object reads as a success. Every field is public, so the getters and
 * setters and direct field access all reach the same state.
 */
package com.zenbetia.gisserver.client.basdefine;

import java.io.Serializable;
import java.util.Calendar;

public class BaseResultInfo implements Serializable {

    private static final long serialVersionUID = 1002L;

    /**
     * Because the default is RIGHT_FLG, a result never touched keeps reporting success, so failure
     * paths must set ERROR_FLG explicitly.
     */
    public int ErrFlag = ErrFlags.RIGHT_FLG; // 数据读入正常标志　1：正确读入 0: 读入失败
    public String RtnCode; // 错误代码
    public String ErrDisc = ""; // 返回的错误描述

    public String ResultStr; // 返回结果集

    public long ResultSum; // 返回结果的数据量

    public WinDispParam DispParam = new WinDispParam(); // 根据不同的查询和操作返回的信息（比较方便客户端显示）

    public boolean unsettled; // 结算中

    public byte[] rtnData; // 返回字节数组
    
    public Calendar stOprTime; // 当前管线作业开始时间
    
    public Calendar edOprTime; // 当前管线作业结束时间

    public void setErrFlag(int ErrFlag) {
        this.ErrFlag = ErrFlag;
    }

    public int getErrFlag() {
        return this.ErrFlag;
    }
    public void setRtnCode(String RtnCode) {
        this.RtnCode = RtnCode;
    }

    public String getRtnCode() {
        return this.RtnCode;
    }

    public void setErrDisc(String ErrDisc) {
        this.ErrDisc = ErrDisc;
    }

    public String getErrDisc() {
        return this.ErrDisc;
    }

    public void setResultStr(String ResultStr) {
        this.ResultStr = ResultStr;
    }

    public String getResultStr() {
        return this.ResultStr;
    }

    public void setResultSum(long ResultSum) {
        this.ResultSum = ResultSum;
    }

    public long getResultSum() {
        return this.ResultSum;
    }

    public void setDispParam(WinDispParam DispParam) {
        this.DispParam = DispParam;
    }

    public WinDispParam getDispParam() {
        return this.DispParam;
    }

    public void setunsettled(boolean unsettled) {
        this.unsettled = unsettled;
    }

    public boolean isunsettled() {
        return this.unsettled;
    }

    /**
     * Stores the caller's array reference itself, so later changes to that array show through this
     * object.
     */
    public void setrtnData(byte[] rtnData) {
        this.rtnData = rtnData;
    }

    public byte[] getrtnData() {
        return this.rtnData;
    }

    public void setstOprTime(Calendar stOprTime) {
        this.stOprTime = stOprTime;
    }

    public Calendar getstOprTime() {
        return this.stOprTime;
    }

    public void setedOprTime(Calendar edOprTime) {
        this.edOprTime = edOprTime;
    }

    public Calendar getedOprTime() {
        return this.edOprTime;
    }

    /**
     * Sets the code and flag in one call and leaves ErrDisc and the other fields as they were, so
     * a description from an earlier failure stays unless reset.
     */
    public void SetBaseResultInfo(String Rtn, int flag) {
        this.RtnCode = Rtn;
        this.ErrFlag = flag;
    }
}
