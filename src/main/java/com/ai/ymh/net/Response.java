/*
 * Result fields read from the server's JSON and exposed only through getters; a call succeeded
 * when getResultCode equals SUCCESS, and the payload stays a raw String.
 */
package com.ai.ymh.net;

/** 
 *  响应(Gson解析)
 */
public class Response
{
    /** 成功结果码 */
    public static final String SUCCESS = "0";

    // 结果码
    private String resultCode;
    
    // 失败信息
    private String  errorMessage;
    
    // 响应对象数据
    private String  resultObj;
    
    public String getResultCode()
    {
        return resultCode;
    }
    
    public String getErrorMessage()
    {
        return errorMessage;
    }
    
    public String getResultObj()
    {
        return resultObj;
    }
}
