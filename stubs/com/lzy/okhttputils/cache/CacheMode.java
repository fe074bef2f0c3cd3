// Stand-in for the okhttputils CacheMode used by okhttp/HttpUtils and OkHttpManager: NO_CACHE does nothing,
// REQUEST_FAILED_READ_CACHE replays the last successful body of the same cache key when the network call fails.
package com.lzy.okhttputils.cache;

public enum CacheMode {
    NO_CACHE,
    REQUEST_FAILED_READ_CACHE
}
