/*
 * Checks that /ckfinder/viewPicture.page streams class-path images. A known image must come back
 * byte for byte. A missing name and a relative path that reaches outside the image folder must
 * both end with FileNotFoundException. The tests expect mvc.perform itself to throw rather than
 * return an error response.
 */
package com.selbetra.jrad.modules.sample.web.action;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import com.selbetra.jrad.test.WebTestSupport;

import java.io.FileNotFoundException;

import org.apache.commons.io.IOUtils;
import org.junit.Test;

/**
 * 图片查看：imagePath 下的类路径资源
 */
public class CkfinderControllerTest extends WebTestSupport {

    @Test
    public void imageUnderImagePathIsStreamed() throws Exception {
        // The expected bytes are read from images/blank.gif on the test class path, so a match
        // shows that the bare image name is resolved under that folder.
        byte[] expected = IOUtils.toByteArray(getClass().getClassLoader().getResourceAsStream("images/blank.gif"));
        byte[] body = mvc.perform(get("/ckfinder/viewPicture.page").param("image", "blank.gif").session(session))
                .andReturn().getResponse().getContentAsByteArray();
        assertArrayEquals(expected, body);
    }

    /** 找不到的图片以服务的异常结束，而不是空的200 */
    @Test
    public void missingImageFails() throws Exception {
        try {
            mvc.perform(get("/ckfinder/viewPicture.page").param("image", "no-such.gif").session(session));
            // Reaching this line means no exception was thrown, which fails the test.
            fail();
        } catch (FileNotFoundException e) {
            assertEquals("图片no-such.gif找不到", e.getMessage());
        }
    }

    /** imagePath 之外的类路径资源不送出 */
    @Test(expected = FileNotFoundException.class)
    public void resourceOutsideImagePathIsNotStreamed() throws Exception {
        // The ../ prefix would climb out of the image folder to a properties file, and the request
        // must be refused with the same exception type as a missing image.
        mvc.perform(get("/ckfinder/viewPicture.page").param("image", "../jrad.properties").session(session));
    }
}
