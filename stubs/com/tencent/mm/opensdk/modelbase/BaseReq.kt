// Stand-in for the WeChat SDK's BaseReq: a request WeChat sends to the app.
package com.tencent.mm.opensdk.modelbase

/**
 * Empty in this stub, unlike the WeChat SDK's BaseReq, which carries transaction and openId.
 */
abstract class BaseReq
