/*
 * Checks the input validators of the login, register and profile screens, the ID card checks and
 * the fields read from a card, and whether a login is still needed. Phone numbers must be eleven
 * digits starting with 1, codes must be digits only, and passwords word characters only. An
 * 18-character card needs a real date and a matching final check character, accepted in either
 * letter case. A 15-character card is also accepted, but one character shorter is not.
 */
package cn.com.dalberel.base.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.com.dalberel.base.BaseSharePUtils.UserInfoShareP;
import cn.com.dalberel.base.LJHYApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Input checks of the login, register and profile screens, and the splash's login check. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LJHYApplication.class)
public class ValidationTest {

    @Test
    public void phoneIsElevenDigitsStartingWithOne() {
        assertTrue(StringUtils.isPhoneNumber("13812345678"));
        assertFalse(StringUtils.isPhone("1381234567"));
        assertFalse(StringUtils.isMobile("23812345678"));
        assertFalse(StringUtils.isPhone("1381234567a"));
        // A null phone number is rejected rather than throwing.
        assertFalse(StringUtils.isPhone(null));
    }

    @Test
    public void codeIsDigitsAndPasswordIsWordCharacters() {
        assertTrue(StringUtils.isNumber("012345"));
        // An embedded space makes the input fail, even though every other character is a digit.
        assertFalse(StringUtils.isNum("12 45"));
        assertTrue(StringUtils.isPassWord("abc_123"));
        // A hyphen is not a word character, so the password fails while an underscore passes.
        assertFalse(StringUtils.isPassWord("abc-123"));
    }

    @Test
    public void idCardNeedsRealDateAndCheckCharacter() {
        assertTrue(IdcardUtils.validateCard("11010519491231002X"));
        assertTrue(IdCardUtil.isValid("11010519491231002x"));
        // The same number with a different check character fails. A month of 13 fails even though
        // the length is right.
        assertFalse(IdcardUtils.validateCard("110105194912310021"));
        assertFalse(IdcardUtils.validateCard("110105194913310025"));
        assertTrue(IdcardUtils.validateCard("130503670401001"));
        assertFalse(IdcardUtils.validateCard("13050367040100"));
    }

    @Test
    public void idCardGivesBirthAndSex() {
        assertEquals("1949-12-31", IdcardUtils.getBirthByIdCard("11010519491231002X"));
        assertEquals("1", IdcardUtils.getGenderByIdCard("11010519491231002X"));
        // A 15-character card holds a two-digit year, read here as 1967 from 67.
        assertEquals("1967-04-01", IdcardUtils.getBirthByIdCard("130503670401001"));
        assertEquals("0", IdcardUtils.getGenderByIdCard("130503670401001"));
    }

    @Test
    public void loginIsNeededUntilATokenIsStored() {
        // isToken is true while no token is stored, meaning a login is still needed. Storing any
        // token turns it false.
        assertTrue(ValidationUtils.isToken());
        UserInfoShareP.getSp().putDate("token", "t-1");
        assertFalse(ValidationUtils.isToken());
    }
}
