/*
 * Holds the three top-level fields of a JSON response string, parsed in the constructor.
 */
package com.ai.ymh.net;

import org.json.JSONException;
import org.json.JSONObject;

/** 
 *  响应
 */
public class ResponseUpdate
{
    // 结果码
    private String resultCode;
    
    // 失败信息
    private String  errorMessage;
    
    // 响应对象数据
    private String  resultObj;
    
    
    
    public ResponseUpdate(String result){
    	initResponse(result);
    }
    
    public String getResultCode()
    {
        return resultCode;
    }
    
    public void setResultCode(String resultCode)
    {
        this.resultCode = resultCode;
    }
    
    public String getErrorMessage()
    {
        return errorMessage;
    }
    
    public void setErrorMessage(String errorMessage)
    {
        this.errorMessage = errorMessage;
    }
    
    public String getResultObj()
    {
        return resultObj;
    }
    
    public void setResultObj(String resultObj)
    {
        this.resultObj = resultObj;
    }
    /** 
     *  解析json串，把解析到的字符串传给实体类
     */
    public void initResponse(String result){
    	JSONObject json = null;
		try {
			// Keys are read in order, and a JSONException stops at the first missing or bad key.
			// Earlier fields keep their values and later ones are not set, so from the
			// constructor, invalid JSON leaves all three null. The error is only printed, never
			// thrown.
			json = new JSONObject(result);
			resultCode = json.getString("resultCode");
			errorMessage = json.getString("errorMessage");
			resultObj = json.getString("resultObj");
		} catch (JSONException e) {
			e.printStackTrace();
		};
    }
    
}
