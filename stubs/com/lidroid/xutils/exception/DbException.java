// Stand-in for the xUtils DbException: the checked error of the DbUtils stand-in (wraps SQLite and reflection errors).
package com.lidroid.xutils.exception;

public class DbException extends Exception {
    public DbException(String message) {
        super(message);
    }

    public DbException(Throwable cause) {
        super(cause);
    }
}
