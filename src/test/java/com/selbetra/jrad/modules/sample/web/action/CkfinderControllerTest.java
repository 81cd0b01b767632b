package com.selbetra.jrad.modules.sample.web.action;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import com.selbetra.jrad.test.WebTestSupport;

import java.io.FileNotFoundException;

import org.apache.commons.io.IOUtils;
import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

/**
 * 图片查看：imagePath 下的类路径资源
 */
public class CkfinderControllerTest extends WebTestSupport {

    private MockHttpSession session;

    @Before
    public void signIn() throws Exception {
        session = signIn("admin", "111111");
    }

    @Test
    public void imageUnderImagePathIsStreamed() throws Exception {
        byte[] expected = IOUtils.toByteArray(getClass().getClassLoader().getResourceAsStream("images/blank.gif"));
        byte[] body = mvc.perform(get("/ckfinder/viewPicture.page").param("image", "blank.gif").session(session))
                .andReturn().getResponse().getContentAsByteArray();
        assertArrayEquals(expected, body);
    }

    /** 找不到的图片以服务的异常结束；imagePath 之外的资源（如 jrad.properties）同样找不到 */
    @Test
    public void missingImageAndPathOutsideImagePathFail() throws Exception {
        for (String name : new String[] { "no-such.gif", "../jrad.properties" }) {
            try {
                mvc.perform(get("/ckfinder/viewPicture.page").param("image", name).session(session));
                fail(name);
            } catch (FileNotFoundException e) {
                assertEquals("图片" + name + "找不到", e.getMessage());
            }
        }
    }
}
