/*
 * Holds a mutable pair of an int tag and any Object value. The constructor and setters accept any
 * int, not only the two constants, which are 0 and 1.
 */
package finance.installment;

public class TypedValue2 {

    public static final int TYPE_NORMAL=0;
    public static final int TYPE_ALT= TYPE_NORMAL+1;
    private int type;
    private Object value;

    public TypedValue2(int type, Object value) {
        this.type=type;
        this.value=value;
    }

    public Object getValue() {
        return value;
    }

    public int getType() {
        return type;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public void setType(int type) {
        this.type = type;
    }
}
