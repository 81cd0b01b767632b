/*
 * Resolves the directory or archive a class was loaded from as an absolute path by converting its
 * code source URL. If that URL is not a valid URI, it URL-decodes the raw path as UTF-8 instead.
 */
package com.selbetra.util.reflect;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLDecoder;

/**
 * 类与资源路径工具
 */
public class ResourceUtils {

    /**
     * 类所在的类路径根目录(如 .../WEB-INF/classes)，已解码，末尾不带分隔符
     */
    public static String getClassRootPath(Class<?> clazz) {
        URL location = clazz.getProtectionDomain().getCodeSource().getLocation();
        try {
            return new File(location.toURI()).getAbsolutePath();
        } catch (URISyntaxException e) {
            // 路径中有未编码的字符(如空格)时直接解码
            try {
                return new File(URLDecoder.decode(location.getPath(), "UTF-8")).getAbsolutePath();
            } catch (UnsupportedEncodingException ex) {
                // UTF-8 is a required charset on every Java platform, so this branch is not
                // expected to run.
                throw new IllegalStateException(ex);
            }
        }
    }
}
