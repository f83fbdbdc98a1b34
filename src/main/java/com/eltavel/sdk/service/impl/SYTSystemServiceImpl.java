/*
 * Posts the SytDto as JSON text to the syt.url address with Hutool and parses the reply into a
 * fastjson JSONObject.
 */
package com.eltavel.sdk.service.impl;

import cn.hutool.http.HttpUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.eltavel.sdk.entity.syt.SytDto;
import com.eltavel.sdk.service.SYTSystemService;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class SYTSystemServiceImpl implements SYTSystemService {

    @Value("${syt.url}")
    private String url;

    @Override
    public JSONObject inScanCodeInfo(SytDto sytDto) {
        // The reply body is parsed whatever the HTTP status code, so an error page reaches
        // parseObject too.
        return JSON.parseObject(HttpUtil.post(url, JSON.toJSONString(sytDto)));
    }
}
