// Stand-in for the common module's CollectionUtils: the null-or-empty test used by okhttp/HttpUtils and IssueActivity.
package com.jaydenxiao.common.commonutils;

import java.util.Collection;

public class CollectionUtils {
    public static boolean isNullOrEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
