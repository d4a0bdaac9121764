/*
 * Turns a JSON command string into FunctionCall objects. The name field is split on semicolons,
 * and each statement is classified with FunctionKind.fromName. Statements of kind None are
 * dropped, and the rest get their quoted arguments parsed. applyTid then acts on one parsed call,
 * writing a key/value pair into the TidManager picked by the current Session's tid.
 */
package app.parse;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import session.Session;
import tid.TidManager;

/**
 * 用于保存解析出来的函数基本信息，例如函数名、函数参数
 */
public class FunctionCall {

    public String name;
    public FunctionKind kind;
    public String[] args;

    /**
     * Returns an empty list, never null, for a null object or an empty name.
     */
    public static List<FunctionCall> fromJson(JSONObject jsonObject) {
        List<FunctionCall> functionCalls = new ArrayList<>();
        if (jsonObject == null) {
            return functionCalls;
        }

        String cmd = jsonObject.optString("name", "");

        //支持批量命令
        String[] cmds = splitStatements(cmd);
        if (cmds != null) {
            for (int i = 0; i < cmds.length; i++) {
                // The whole statement, arguments included, is passed to fromName.
                FunctionKind functionKind = FunctionKind.fromName(cmds[i]);
                if (functionKind == FunctionKind.None)
                    continue;
                FunctionCall functionCall = new FunctionCall(cmds[i], functionKind);
                functionCall.args = parseArgs(cmds[i]);
                functionCalls.add(functionCall);
            }
        }

        return functionCalls;
    }

    public static void applyTid(FunctionCall functionCall) {
        String[] cmds = functionCall.getArgs();
        // Only calls with exactly three arguments whose first is tid are used. An empty key or
        // value leaves the TidManager untouched.
        if (cmds == null || cmds.length != 3) {
            return;
        }
        if (TextUtils.equals("tid", cmds[0])) {
            Session session = Session.getInstance();
            TidManager provider = TidManager.forKey(session.getTid());

            if (TextUtils.isEmpty(cmds[1]) || TextUtils.isEmpty(cmds[2]))
                return;
            provider.setValue(cmds[1], cmds[2]);
        }
    }

    public static String[] splitStatements(String s) {
        if (TextUtils.isEmpty(s))
            return null;
        return s.split(";");
    }

    public static String[] parseArgs(String s) {
        List<String> list = new ArrayList<>();

        int index = s.indexOf('(');
        int lastIndex = s.lastIndexOf(')');
        // Returns null when either parenthesis is missing or ) comes before (. A statement like
        // foo() yields one empty argument.
        if (index == -1 || lastIndex == -1 || lastIndex <= index)
            return null;
        s = s.substring(index + 1, lastIndex);

        // 按引号之间的逗号拆分参数，并去掉引号
        String[] array = s.split("' *, *'", -1);
        // For example, 'a', 'b' ,'c' splits into 'a, b and c', and trimming plus quote removal
        // gives a, b and c. The -1 limit keeps trailing empty arguments.
        for (String s1 : array) {
            s1 = s1.trim();
            s1 = s1.replaceAll("'", "").replaceAll("\"", "");
            list.add(s1);
        }

        return list.toArray(new String[0]);
    }

    public FunctionCall(String name) {
        this.name = name;
    }

    public FunctionCall(String name, FunctionKind kind) {
        this.name = name;
        this.kind = kind;
    }

    public FunctionKind getKind() {
        return kind;
    }

    public String getName() {
        return name;
    }

    public String[] getArgs() {
        return args;
    }
}
