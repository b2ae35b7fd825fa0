// Stand-in for YSDK's relation result: carries nothing here.
package com.tencent.ysdk.module.user;

public class UserRelationRet {
}
