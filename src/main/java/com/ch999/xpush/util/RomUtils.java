package com.ch999.xpush.util;

import java.util.Locale;

/**
 * Which system ROM the device runs ("miui" on Xiaomi's, else the ROM's maker in lower case).
 */
public class RomUtils {

    public static class RomInfo {
        private final String romName;

        RomInfo(String romName) {
            this.romName = romName;
        }

        public String getRomName() {
            return romName;
        }
    }

    public static RomInfo getRom() {
        if (com.blankj.utilcode.util.RomUtils.isXiaomi()) return new RomInfo("miui");
        return new RomInfo(com.blankj.utilcode.util.RomUtils.getRomInfo().getName().toLowerCase(Locale.ROOT));
    }
}
