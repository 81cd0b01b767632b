/*
 * Runs ValidateTool against lists of ValidatorEntry: checking a bean's properties and a map of
 * values, checking single values against one entry, and generating a jQuery Validation script.
 * Messages come from a StaticMessageSource under Locale.ROOT, reached through an I18nHelper bean
 * in a static application context handed to Beans. The expected texts are those templates filled
 * with the translated control title and the entry value.
 */
package com.selbetra.jrad.base.validation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selbetra.jrad.base.i18n.I18nHelper;
import com.selbetra.jrad.base.web.message.Errors;
import com.selbetra.jrad.modules.sample.model.Sample;
import com.selbetra.util.spring.Beans;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.context.support.StaticApplicationContext;
import org.springframework.context.support.StaticMessageSource;

public class ValidateToolTest {

    /**
     * Runs once for the class; the locale is set on the test thread through LocaleContextHolder.
     */
    @BeforeClass
    public static void i18n() {
        StaticMessageSource messages = new StaticMessageSource();
        messages.addMessage("validator.required", Locale.ROOT, "{0}不能为空");
        messages.addMessage("validator.maxlength", Locale.ROOT, "{0}最多{1}个字");
        messages.addMessage("validator.number", Locale.ROOT, "{0}必须是数字");
        messages.addMessage("validator.equalsto", Locale.ROOT, "{0}与{1}不一致");
        messages.addMessage("validator.money", Locale.ROOT, "{0}不是金额");
        messages.addMessage("examples.sample.name", Locale.ROOT, "名称");
        messages.addMessage("examples.sample.seqNo", Locale.ROOT, "序号");
        LocaleContextHolder.setLocale(Locale.ROOT);
        StaticApplicationContext context = new StaticApplicationContext();
        // The bean is registered first and its message source replaced afterwards; handing the
        // context to Beans lets code that looks up beans statically find this I18nHelper.
        context.registerSingleton("i18nHelper", I18nHelper.class);
        context.refresh();
        context.getBean(I18nHelper.class).setMessageSource(messages);
        new Beans().setApplicationContext(context);
    }

    /**
     * The title key is "examples.sample." plus the control name, so "name" shows as 名称 and "seqNo"
     * as 序号; the varargs become the entry's value list.
     */
    private static ValidatorEntry entry(String control, ValidatorType type, String... value) {
        ValidatorEntry entry = new ValidatorEntry();
        entry.setControlName(control);
        entry.setControlTitle("examples.sample." + control);
        entry.setType(type);
        entry.setValue(Arrays.asList(value));
        return entry;
    }

    @Test
    public void beanPropertiesAreCheckedAgainstTheEntries() {
        Validator validator = new Validator();
        List<ValidatorEntry> entries = new ArrayList<ValidatorEntry>();
        entries.add(entry("name", ValidatorType.required, "true"));
        entries.add(entry("description", ValidatorType.maxlength, "3"));
        validator.setValidatorEntries(entries);

        Sample sample = new Sample();
        sample.setDescription("toolong");
        Errors errors = ValidateTool.getInstance().validate(validator, sample);
        // Two errors: name is missing, and "toolong" has 7 characters against a maximum of 3; the
        // first error belongs to the first entry.
        assertEquals(2, errors.getErrorsCount());
        assertEquals("名称不能为空", errors.getErrors().get(0).getMessage());

        sample.setName("ok");
        sample.setDescription("ok");
        assertTrue(ValidateTool.getInstance().validate(validator, sample).getErrors().isEmpty());
    }

    @Test
    public void nonNumberAgainstMinOrRangeIsANumberError() {
        // A non-number checked against min or range yields the number message, not a range
        // message.
        assertEquals("序号必须是数字", ValidateTool.getInstance().validateEntry(entry("seqNo", ValidatorType.min, "1"), "abc"));
        assertEquals("序号必须是数字",
                ValidateTool.getInstance().validateEntry(entry("seqNo", ValidatorType.range, "1", "9"), "abc"));
    }

    @Test
    public void decimalOrNegativeNumbersAndAnEmptyOptionalMoneyPass() {
        // A negative decimal passes the number check, and an empty string passes the money check;
        // null means no error.
        assertEquals(null, ValidateTool.getInstance().validateEntry(entry("seqNo", ValidatorType.number, "true"), "-1.5"));
        assertEquals(null, ValidateTool.getInstance().validateEntry(entry("seqNo", ValidatorType.money, "2"), ""));
    }

    @Test
    public void equalsToComparesTheOtherControlsValue() {
        Validator validator = new Validator();
        // equalsto compares name with the value of the nativeName control; the message uses the
        // translated title 名称 but prints the other control's name as given.
        validator.setValidatorEntries(Arrays.asList(entry("name", ValidatorType.equalsto, "nativeName")));
        Map<String, Object> values = new HashMap<String, Object>();
        values.put("nativeName", "a");
        // name is absent while nativeName is "a", so they differ; once name is also "a" no error
        // is left.
        assertEquals("名称与nativeName不一致", ValidateTool.getInstance().validate(validator, values).getErrors().get(0).getMessage());
        values.put("name", "a");
        assertTrue(ValidateTool.getInstance().validate(validator, values).getErrors().isEmpty());
    }

    @Test
    public void scriptOfAValidatorWithoutEntries() {
        Validator validator = new Validator();
        validator.setValidatorEntries(new ArrayList<ValidatorEntry>());
        // With no entries the rules and messages objects are empty, and the selector string is
        // placed inside $(…); a null validator gives the same empty objects.
        assertTrue(ValidateTool.getInstance().genJQueryValidationScript(validator, "'#f'")
                .startsWith("var validator = $('#f').validate({rules:{},messages:{},"));
        assertTrue(ValidateTool.getInstance().genJQueryValidationScript((Validator) null, "'#f'").contains("{rules:{},messages:{},"));
    }
}
