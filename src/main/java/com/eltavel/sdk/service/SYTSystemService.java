package com.eltavel.sdk.service;

import com.alibaba.fastjson.JSONObject;
import com.eltavel.sdk.entity.syt.SytDto;

/**
 * The drug trace-code platform.
 */
public interface SYTSystemService {

    /**
     * Looks a scanned code up and returns the platform's answer.
     */
    JSONObject inScanCodeInfo(SytDto sytDto);
}
