package com.ai.ymh.net;

/**
 * 上传请求客户端，与实体请求同样提交
 */
public class HttpUpdateClient extends HttpEntityClient {
}
