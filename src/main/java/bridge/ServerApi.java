package bridge;

import track.ResultCallback;

import java.util.Map;

/**
 * 服务请求
 */
public interface ServerApi {

    /**
     * 元素地址
     */
    String getElementUrl();

    /**
     * 验证注册地址
     */
    String validateRegistrationUrl();

    /**
     * 服务端保存地址
     */
    String saveUrl();

    /**
     * schema地址
     */
    String saveSchemaUrl();

    /**
     * 同步请求
     */
    String post(String url, Map<String, String> params) throws Exception;

    /**
     * 异步请求
     */
    void post(String url, Map<String, String> params, ResultCallback cb);
}
