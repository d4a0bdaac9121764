package app.parse;

import android.text.TextUtils;

/**
 * The kinds of function a server command ("name" field) may call. A statement is "fn('a','b')": its kind is
 * found from the function name before '('.
 */
public enum FunctionKind {
    /** Not a known function: the statement is dropped. */
    None(""),
    /** update('tid','key','value'): stores a value for the session's tid (FunctionCall.applyTid). */
    Update("update");

    private final String functionName;

    FunctionKind(String functionName) {
        this.functionName = functionName;
    }

    public static FunctionKind fromName(String statement) {
        if (TextUtils.isEmpty(statement)) {
            return None;
        }
        int index = statement.indexOf('(');
        String name = (index == -1 ? statement : statement.substring(0, index)).trim();
        for (FunctionKind kind : values()) {
            if (kind != None && kind.functionName.equalsIgnoreCase(name)) {
                return kind;
            }
        }
        return None;
    }
}
