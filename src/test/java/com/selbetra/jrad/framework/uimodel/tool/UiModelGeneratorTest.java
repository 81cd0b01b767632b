/*
 * Runs UiModelGenerator.main with System.out redirected into a UTF-8 buffer, then searches the
 * printed text for the Table declaration, a constant and a getColumn call for each sample column,
 * and two message lines.
 */
package com.selbetra.jrad.framework.uimodel.tool;

import static org.hamcrest.CoreMatchers.containsString;
import static org.junit.Assert.assertThat;

import com.selbetra.jrad.test.DbTestSupport;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/**
 * UiModel生成器：读取 dms 库的 sample 表，输出UiModel代码与消息
 */
public class UiModelGeneratorTest extends DbTestSupport {

    @Test
    public void mainPrintsCodeAndMessagesForEverySampleColumn() throws Exception {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        PrintStream out = System.out;
        // The original stream is put back in the finally block, so a failing generator does not
        // leave later output going into this buffer.
        System.setOut(new PrintStream(buf, true, "UTF-8"));
        try {
            UiModelGenerator.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        String text = buf.toString("UTF-8");
        assertThat(text, containsString("Table table = new Table(\"sample\", \"sample\", \"samples\", null);"));
        for (String column : jdbc.queryForList("select column_name from information_schema.columns"
                + " where table_schema = database() and table_name = 'sample'", String.class)) {
            // A column named name, for example, is expected as String NAME = "name"; followed by a
            // getColumn(NAME) call.
            String constant = column.toUpperCase();
            assertThat(text, containsString("String " + constant + " = \"" + column + "\";"));
            assertThat(text, containsString("(getColumn(" + constant + ")));"));
        }
        // Message lines are matched with their trailing newline, so each must end its line.
        assertThat(text, containsString("examples.sample.nativeName = 本地名称\n"));
        assertThat(text, containsString("examples.sample.browse = 样例管理 > 浏览列表\n"));
    }
}
