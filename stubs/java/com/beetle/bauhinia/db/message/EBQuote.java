// Stand-in for the GoBelieve IM kit (com.beetle.bauhinia): extras of a message that quotes another.
package com.beetle.bauhinia.db.message;

public class EBQuote extends EBCommonExtra {
    public static final String TYPE = "quote";
    public String quoteUser;
    public String quote;
    public String content;

    public EBQuote() {
        type = TYPE;
    }
}
