/*
 * Sealed set of four profile-load outcomes, so a when over it can be exhaustive. Cases without
 * data are objects, and the error cases carry a message.
 */
package app.session

/** 加载用户资料的结果 */
sealed class ProfileLoadResult {
    object Success : ProfileLoadResult()

    /** 未登录或登录已失效 */
    object NotLoggedIn : ProfileLoadResult()

    class Failure(val message: String) : ProfileLoadResult()

    /** 连不上服务器 */
    class NetworkError(val message: String) : ProfileLoadResult()
}

/**
 * The aliases below give shorter names to the same four cases.
 */
typealias ProfileLoaded = ProfileLoadResult.Success
typealias ProfileExpired = ProfileLoadResult.NotLoggedIn
typealias ProfileFailed = ProfileLoadResult.Failure
typealias ProfileOffline = ProfileLoadResult.NetworkError
