/*
 * Lombok holder of nine strings and one BigDecimal count, selRetnCnt; the time selRetnTime is a
 * plain string, so its format is not checked here.
 */
package com.eltavel.sdk.entity.hs;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class MedicalSaleReturnRequest {
    private String setlId;
    private String mdtrtSn;
    private String psnName;
    private String medListCodg;
    private String fixmedinsHilistId;
    private String fixmedinsHilistName;
    private String fixmedinsBchno;
    private String manuLotnum;
    private BigDecimal selRetnCnt;
    private String selRetnTime;
}
