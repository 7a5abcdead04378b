// Stand-in for the WeChat SDK's BaseResp: WeChat's answer to the app, with its result code.
package com.tencent.mm.opensdk.modelbase

/**
 * Only errCode in this stub; the SDK's BaseResp also carries errStr, transaction and openId.
 */
abstract class BaseResp {
    @JvmField
    var errCode = 0
}
