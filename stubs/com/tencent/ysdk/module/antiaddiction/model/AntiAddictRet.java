// Stand-in for YSDK's anti-addiction notice: its result, rule, instruction type and url.
package com.tencent.ysdk.module.antiaddiction.model;

public class AntiAddictRet {
    public int ret;
    public String ruleFamily;
    public int type;
    public String url;
}
