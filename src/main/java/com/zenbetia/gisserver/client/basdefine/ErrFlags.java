package com.zenbetia.gisserver.client.basdefine;

/**
 * 请求返回错误标志
 */
public class ErrFlags {
    
    // 错误
    public static final int ERROR_FLG = 0;
    
    // 正确
    public static final int RIGHT_FLG = 1;
    
}
