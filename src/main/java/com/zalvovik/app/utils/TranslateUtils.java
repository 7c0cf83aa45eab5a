/*
 * Translates text into Chinese with the Tencent Cloud machine translation client. Its credentials
 * come from native methods in the translate library, which is loaded when the class initializes.
 * tranToZh makes one synchronous request per call and returns the translated text, or an empty
 * string when the SDK reports an error.
 */
package com.zalvovik.app.utils;

import com.tencentcloudapi.common.AbstractModel;
import com.tencentcloudapi.common.Credential;
import com.tencentcloudapi.common.exception.TencentCloudSDKException;
import com.tencentcloudapi.common.profile.ClientProfile;
import com.tencentcloudapi.common.profile.HttpProfile;
import com.tencentcloudapi.tmt.v20180321.TmtClient;
import com.tencentcloudapi.tmt.v20180321.models.TextTranslateRequest;
import com.tencentcloudapi.tmt.v20180321.models.TextTranslateResponse;

import org.json.JSONObject;

import org.json.JSONException;

public class TranslateUtils {

    // 声明native方法，用于获取密钥等敏感信息
    public static native String getSecretId();
    public static native String getSecretKey();

    static {
        // 加载原生库
        System.loadLibrary("translate");
    }

    public static String tranToZh(String sourceText) {
        try {
            // 从native层获取密钥等敏感信息
            String secretId = getSecretId();
            String secretKey = getSecretKey();
            // Credentials are fetched from native code on every call; nothing is cached.
            Credential cred = new Credential(secretId, secretKey);
            // 实例化一个http选项，可选的，没有特殊需求可以跳过
            HttpProfile httpProfile = new HttpProfile();
            httpProfile.setEndpoint("tmt.tencentcloudapi.com");
            // 实例化一个client选项，可选的，没有特殊需求可以跳过
            ClientProfile clientProfile = new ClientProfile();
            clientProfile.setHttpProfile(httpProfile);
            // 实例化要请求产品的client对象,clientProfile是可选的
            TmtClient client = new TmtClient(cred, "ap-chengdu", clientProfile);
            // 实例化一个请求对象,每个接口都会对应一个request对象
            TextTranslateRequest req = new TextTranslateRequest();
            req.setSourceText(sourceText);
            // The source language is auto-detected and the target is always Chinese.
            req.setSource("auto");
            req.setTarget("zh");
            req.setProjectId(0L); // 腾讯云项目ID

            // 返回的resp是一个TextTranslateResponse的实例，与请求对象对应
            TextTranslateResponse resp = client.TextTranslate(req);
            // 输出json格式的字符串回包
            System.out.println(AbstractModel.toJsonString(resp));
            // The response is serialized to JSON and parsed again to read TargetText; a missing
            // key throws JSONException, which is rethrown unchecked below.
            JSONObject jsonObject = new JSONObject(AbstractModel.toJsonString(resp));
            return jsonObject.getString("TargetText"); // 翻译后的文本
        } catch (TencentCloudSDKException e) {
            System.out.println(e.toString());
            // An SDK error and an empty translation both come back as "".
            return "";
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }
}
