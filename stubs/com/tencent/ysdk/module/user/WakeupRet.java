// Stand-in for YSDK's wake-up result: carries nothing here.
package com.tencent.ysdk.module.user;

public class WakeupRet {
}
