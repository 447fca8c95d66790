/*
 * Checks three helpers without starting any screen: phone validation in RegexUtil, link parsing in
 * URLsUtils, and the mapping in IndustryEnum between industry labels and trade codes. Each method
 * feeds values at and just past the edges of a rule and compares the helper's answer.
 */
package com.evvotix.lvkebangapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.evvotix.lvkebangapp.enums.IndustryEnum;
import com.evvotix.lvkebangapp.framework.AppContext;
import com.evvotix.lvkebangapp.model.Urls;
import com.evvotix.lvkebangapp.utils.RegexUtil;
import com.evvotix.lvkebangapp.utils.URLsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The helpers' rules at the edges their callers reach. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void mobileNumbers() {
        // Eleven digits starting 13 pass. Ten digits, a second digit of 2, a +86 prefix and null
        // all give false; null returns false rather than throwing.
        assertTrue(RegexUtil.isMobile("13800000000"));
        assertFalse(RegexUtil.isMobile("1380000000"));
        assertFalse(RegexUtil.isMobile("12800000000"));
        assertFalse(RegexUtil.isMobile("+8613800000000"));
        assertFalse(RegexUtil.isMobile(null));
    }

    @Test
    public void linksInDetailPages() {
        // The type comes from the path segment and the id from the number after it. A link without
        // a scheme, as on the next line, still parses.
        Urls wenda = URLsUtils.parseURL("http://www.appsite.example/wenda/35.html");
        assertEquals(Urls.URL_OBJ_TYPE_WENDA, wenda.getObjType());
        assertEquals(35, wenda.getObjId());
        Urls people = URLsUtils.parseURL("www.appsite.example/people/12/info");
        assertEquals(Urls.URL_OBJ_TYPE_USER, people.getObjType());
        assertEquals(12, people.getObjId());
        assertEquals(Urls.URL_OBJ_TYPE_GROUP, URLsUtils.parseURL("https://www.appsite.example/qunzu/2001").getObjType());
        // the app's own site without an object, and other sites, open in the browser
        assertEquals(0, URLsUtils.parseURL("http://www.appsite.example/about").getObjId());
        assertNull(URLsUtils.parseURL("http://www.other.example/wenda/35.html"));
        assertNull(URLsUtils.parseURL(""));
    }

    @Test
    public void industryLabelsGiveTradeCodes() {
        AppContext app = AppContext.instance();
        String[] labels = app.getResources().getStringArray(R.array.choose_industry);
        // The label at index i maps to code i + 1; for example, the first label gives "1". The
        // array's order is therefore the code order.
        for (int i = 0; i < labels.length; i++) {
            assertEquals(String.valueOf(i + 1), IndustryEnum.getEnumByMessage(labels[i]).getValue());
        }
        // Every radio label in the create-group layout must also be known to the enum; otherwise
        // getEnumByMessage returns null there.
        RadioGroup rg = (RadioGroup) LayoutInflater.from(app).inflate(R.layout.activity_creat_group, null)
                .findViewById(R.id.rg_industry);
        for (int i = 0; i < rg.getChildCount(); i++) {
            assertNotNull(IndustryEnum.getEnumByMessage((String) ((RadioButton) rg.getChildAt(i)).getText()));
        }
        assertEquals("生物", IndustryEnum.getEnumByValue("3").getMessage());
        // "0" lies below the first code, so lookup by value returns null.
        assertNull(IndustryEnum.getEnumByValue("0"));
    }
}
