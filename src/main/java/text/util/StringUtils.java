/*
 * Static helpers for char-level string work and small String arrays, with no regular expressions.
 * Position splitting goes through splitAt, which returns two parts. splitAtTwo, splitAtThree and
 * splitAtAll peel off the head, make the remaining indices relative to the tail, split the tail,
 * and re-attach the head with prependItem, which like appendItem rests on concatArrays.
 */
package text.util;

public class StringUtils {

    // Index of the nth occurrence of the char counted from the end, or -1
    public static int lastIndexOfNth(String str, char charToBeMatched, int nth) {
        // The && short-circuits, so nth drops only on a match. "a/b/c" with '/' and nth 2 hits
        // index 3 (nth becomes 1), then index 1 (nth becomes 0), and returns 1. An nth of 0 or
        // less acts like 1.
        for (int i = str.length()-1; i >= 0; i--) {
            if (str.charAt(i)==charToBeMatched&&--nth<=0) return i;
        }
        return -1;
    }


    public static String fillChars(String str , char toBeFilled) {
        // "abc" with '*' gives "***".
        if (str==null||str.length()<=0) return "";
        int strLen=str.length();
        char[] chars=new char[strLen];
        for (int i = 0; i < strLen; i++) {
            chars[i]=toBeFilled;
        }
        return new String(chars);

    }

    // Maps each char found in toBeRemoved to the char at the same index in toBeAdded (or its last char)
    public static String translateChars(String str, String toBeRemoved, String toBeAdded) {
        if (str == null || str.length() <= 0 || toBeRemoved.length()<=0||toBeAdded.length()<=0) return str;
        int len=str.length();
        char[] strChars=str.toCharArray();
        char [] translatedStrChars=new char[len];
        char lastAddedChar= toBeAdded.charAt(toBeAdded.length() - 1);
        for (int i = 0; i < strChars.length; i++) {
            char charToBeProcessed=strChars[i];
            // With lastIndexOf, a char listed twice in toBeRemoved maps by its last position.
            // "a-b_c" with "-_" and "." maps '-' (index 0) to '.', and '_' (index 1, past
            // toBeAdded) to the last char '.', giving "a.b.c".
            int removeCharIndex=toBeRemoved.lastIndexOf(charToBeProcessed);
            if (removeCharIndex<0){//找不到就原封不动的放入translatedStrChars
                translatedStrChars[i]=charToBeProcessed;
            }else{//可替换的
                if(removeCharIndex>=toBeAdded.length()) {
                    translatedStrChars[i]=lastAddedChar;
                }else {
                    translatedStrChars[i]= toBeAdded.charAt(removeCharIndex);
                }
            }
        }

        return new String(translatedStrChars);

    }

    public static String join(String joinStr, String... args) {
        // The first item starts the result with no separator before it. Later nulls are dropped
        // with their separator: join(",", "a", null, "b") gives "a,b".
        if (args==null||args.length<=0) return "";
        StringBuilder builder=new StringBuilder(args[0]);
        for (int i = 1; i < args.length; i++) {
            if (args[i]!=null) {
                builder.append(joinStr);
                builder.append(args[i]);
            }
        }


        return builder.toString();

    }


    public static String elementAt(String[] strs,int index) {
        // An in-range null element is returned as null, not "".
        if (strs==null||strs.length<=0||index<0||index>=strs.length) return "";
        return strs[index];
    }

    public static String[] splitAt(String str,int index) {
        if (str==null) return new String[]{"",""};
        // An index of 0 gives {"", str}. An index at the length, or outside the string, keeps the
        // whole string first: "abcdef" at 2 gives {"ab","cdef"}, at 9 {"abcdef",""}.
        if (index<0||index>str.length()) return new String[]{str,""};
        return new String[]{str.substring(0,index),str.substring(index)};
    }


    public static String[] splitAtTwo(String str,int splitIndex1,int splitIndex2) {
        // The indices are absolute and the result always has three parts. "abcdef", 2, 4 gives
        // {"ab","cdef"}; "cdef" split at 2 gives {"cd","ef"}; then prepending gives
        // {"ab","cd","ef"}.
        String[] array1=splitAt(str,splitIndex1);
        array1=prependItem(elementAt(array1,0), splitAt(elementAt(array1,1), splitIndex2 - splitIndex1));
        return array1;
    }

    public static String[] splitAtThree(String str,int splitIndex1,int splitIndex2,int splitIndex3) {
        String[] array1=splitAt(str,splitIndex1);
        // Same scheme one level deeper, always four parts: "abcdefgh", 2, 4, 6 gives
        // {"ab","cd","ef","gh"}.
        array1=prependItem(elementAt(array1,0), splitAtTwo(elementAt(array1,1), splitIndex2 - splitIndex1,splitIndex3-splitIndex1));
        return array1;
    }

    public static String[] splitAtAll(String str,int...splitIndexArray) {
        if (str==null) return new String[]{""};
        // Tails of length one or less come back whole, so the result can have fewer parts than
        // indices plus one.
        if (str.length()<=1||splitIndexArray.length<=0) return new String[]{str};
        if (splitIndexArray.length<=1) return splitAt(str,splitIndexArray[0]);
        //to be operated on
        int splitIndex=splitIndexArray[0];
        int[] toBeOperatedSplitIndexs=new int[splitIndexArray.length-1];
        for (int i = 0; i < toBeOperatedSplitIndexs.length; i++) {
            // "abcdef", 1, 3 splits to {"a","bcdef"}, then splits the tail at 2 into {"bc","def"},
            // giving {"a","bc","def"}.
            toBeOperatedSplitIndexs[i]= splitIndexArray[i + 1] - splitIndex;
        }
        String[] array=splitAt(str,splitIndex);
        array=prependItem(elementAt(array,0), splitAtAll(elementAt(array,1), toBeOperatedSplitIndexs));

        return array;
    }

    public static String[] appendItem(String[] arrayToBeAppended1,String itemToBeAppended2) {
        return concatArrays(arrayToBeAppended1, new String[]{itemToBeAppended2});
    }

    public static String[] concatArrays(String[] arrayToBeAppended1,String[] arrayToBeAppend2) {
        // If one input is empty, the other array itself is returned, not a copy, so later writes
        // to the result reach the caller's array.
        if (arrayToBeAppended1.length<=0) return arrayToBeAppend2.length<=0?new String[0]:arrayToBeAppend2;
        if (arrayToBeAppend2.length<=0)  return arrayToBeAppended1;

        int newArraySize=arrayToBeAppended1.length+arrayToBeAppend2.length;
        String[] newArray=new String[newArraySize];
        System.arraycopy(arrayToBeAppended1,0,newArray,0,arrayToBeAppended1.length);
        System.arraycopy(arrayToBeAppend2,0,newArray,arrayToBeAppended1.length,arrayToBeAppend2.length);

        return newArray;
    }

    public static String[] splitByChar(String str,char regex) {
        if (str==null) return new String[0];
        if (str.length()<=0) return new String[]{str};
        // The piece count is the number of separators plus one, so doubled or trailing separators
        // keep empty strings: "a,,b," on ',' gives {"a","","b",""}.
        int countEmpty=1;
        for (int i = 0; i < str.length(); i++) {
            if(str.charAt(i)== regex) countEmpty++;
        }
        if(countEmpty<=1) return new String[]{str};
        String[] components=new String[countEmpty];
        StringBuilder componentBuilder=new StringBuilder(str.length());
        int currentIndexToBeSet=0;
        for (int i = 0; i < str.length(); i++) {
            if (currentIndexToBeSet>=components.length) break;

            char currentChar=str.charAt(i);
            if (currentChar==regex) {
                components[currentIndexToBeSet]=componentBuilder.toString();
                //clean up componentBuilder
                componentBuilder.setLength(0);
                currentIndexToBeSet++;
            }else{
                componentBuilder.append(currentChar);
            }
        }

        components[currentIndexToBeSet]=componentBuilder.toString();

        return components;
    }




    public static String[] prependItem(String itemToBePrepended2,String[] arrayToBeAppended1) {
        return concatArrays(new String[]{itemToBePrepended2}, arrayToBeAppended1);
    }
}
