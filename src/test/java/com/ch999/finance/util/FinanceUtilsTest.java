/*
 * Checks bank-card validation: a number passes only with a Luhn-correct last digit and an accepted
 * length. Here 16 and 19 digits pass, while a wrong check digit, 14 or 20 digits, or a letter all
 * fail.
 */
package com.ch999.finance.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class FinanceUtilsTest {

    @Test
    public void bankCardNumbersPassOnlyWithTheirLuhnCheckDigitAndLength() {
        assertTrue(FinanceUtils.isValidBankCard("6222020200112233446"));
        assertTrue(FinanceUtils.isValidBankCard("4111111111111111"));
        assertFalse(FinanceUtils.isValidBankCard("6222020200112233445"));
        assertFalse(FinanceUtils.isValidBankCard("41111111111111"));
        assertFalse(FinanceUtils.isValidBankCard("62220202001122334460"));
        assertFalse(FinanceUtils.isValidBankCard("6222a20200112233446"));
        // Appending the returned '6' to these 18 digits gives the valid 19-digit number checked
        // first.
        assertEquals('6', FinanceUtils.getLuhnCheckDigit("622202020011223344"));
    }
}
