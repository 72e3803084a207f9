// Stand-in for CodePush's com.microsoft.codepush.react.CodePushUnknownException (not served here).
package com.microsoft.codepush.react;

public class CodePushUnknownException extends RuntimeException {

    public CodePushUnknownException(String message, Throwable cause) {
        super(message, cause);
    }
}
