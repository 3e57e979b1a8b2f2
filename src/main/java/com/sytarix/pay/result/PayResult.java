/*
 * Parses a payment result string into status, result and memo values and decides whether the
 * payment succeeded. The constructor splits the raw result on ';' to find key={value} entries, and
 * again on '&' to find key="value" entries. It then takes a second sign from the other argument.
 * isSuccess requires the two signs to match and success to equal "true".
 */
package com.sytarix.pay.result;

import android.text.TextUtils;

public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    /**
     * If either argument is null or empty, every field stays null, so isSuccess returns false.
     */
    public PayResult(String rawResult, String success){

        if(!TextUtils.isEmpty(rawResult)&&!TextUtils.isEmpty(success)){
            for(String key:rawResult.split(";")){
                if(key.startsWith("resultStatus")){
                    resultStatus = parseValue(key,"resultStatus");
                }
                // Matches "result=" rather than "result", since entries starting with resultStatus
                // also start with result.
                if (key.startsWith("result=")){
                    result = parseValue(key,"result");
                }
                if (key.startsWith("memo")){
                    memo = parseValue(key,"memo");
                }
            }
            for (String key:rawResult.split("&")){
                if(key.startsWith("success")){
                    this.success = parserValue(key,"success");
                }
                if (key.startsWith("sign=")){
                    this.sign = parserValue(key,"sign");
                }

            }
            // The signature is checked against the one in the order data sent to Alipay.
            for(String key:success.split("&")){
                if(key.startsWith("sign=")){
                    this.signCheck = parserValue(key,"sign");
                }
            }

        }
    }

    // Extracts the value of a key={value} entry
    private String parseValue(String valString, String key) {
        // Returns the text between key={ and the last } in the entry; for example, memo={ok} gives
        // ok.
        String mayKey = key + "={";
        int pos = valString.indexOf(mayKey);
        int pos1 = pos + mayKey.length();
        String result = valString.substring(pos1, valString.lastIndexOf("}"));
        return result;

    }

    // Extracts the value of a key="value" entry
    private String parserValue(String valString, String key) {
        // Same scheme with quotes: success="true" gives true.
        String mayKey = key + "=\"";
        int pos = valString.indexOf(mayKey);
        int pos1 = pos + mayKey.length();
        String result = valString.substring(pos1, valString.lastIndexOf("\""));
        return result;
    }


    public String getResultStatus(){
        return resultStatus;
    }

    public boolean isSuccess(){
        // TextUtils.equals treats two nulls as equal, so when neither string has a sign entry,
        // only the success check decides.
        return TextUtils.equals(sign,signCheck)&&TextUtils.equals(success,"true");
    }
    private String success;
    private String sign;
    private String signCheck;


}
