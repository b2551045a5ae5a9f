/*
 * Reply to a file request with a short download flag, return code, error message and file name,
 * reusing the BaseSerialOper fields.
 */
package com.zenbetia.gisserver.client.serialdefine;

import java.io.Serializable;

public class PwReturn extends BaseSerialOper implements Serializable {

    private static final long serialVersionUID = -1847538765443703473L;

    public short    flag; // 下载标志
    public String   code; // 返回码
    public String   errmsg; // 错误信息
    public String   fName; // 文件名
}
