/*
 * Exception carrying a numeric code and a display message, built from an ErrorCode, from raw
 * values, or from a server response; any throwable passed in becomes the cause.
 */
package com.dalletia.base.view.net

import com.dalletia.network.mvvm.net.IBaseResponse

class ResponseThrowable : Exception {

    var code: Int = 0
    var errMsg: String = ""

    constructor(errorCode: ErrorCode, e: Throwable? = null) : super(e) {
        code = errorCode.key
        errMsg = errorCode.value
    }

    constructor(code: Int, msg: String, e: Throwable? = null) : super(e) {
        this.code = code
        this.errMsg = msg
    }

    constructor(base: IBaseResponse<*>, e: Throwable? = null) : super(e) {
        this.code = base.code()
        this.errMsg = base.msg()
    }
}
