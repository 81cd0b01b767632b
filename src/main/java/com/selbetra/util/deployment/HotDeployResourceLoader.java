/*
 * Loads one classpath resource into a subclass through reload and reloads it when its file
 * changes. load opens the resource and records its modification time; checkReload, which
 * subclasses call themselves, runs at most once per check interval and calls load whenever the
 * current time differs from the recorded one. Only resources on the file system report a time, so
 * a resource inside a jar is never reloaded by checkReload.
 */
package com.selbetra.util.deployment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.net.URL;

import org.apache.log4j.Logger;

/**
 * 类路径资源加载器，资源文件修改后可重新加载(热部署)
 * 子类在准备好之后自行调用 load()，构造方法中不加载
 */
public abstract class HotDeployResourceLoader {

    private static final Logger logger = Logger.getLogger(HotDeployResourceLoader.class);

    /**
     * 已加载资源的最后修改时间
     */
    private volatile long lastModified = 0;

    /**
     * 上次检查的时间
     */
    private volatile long lastCheckTime = 0;

    /**
     * 类路径中的资源名，如 menu/menus.xml
     */
    protected abstract String getResourceName();

    /**
     * 从资源流中(重新)加载
     */
    protected abstract void reload(InputStream stream);

    /**
     * 检查的时间间隔，单位是毫秒
     */
    protected int getCheckTime() {
        return 1000;
    }

    /**
     * 加载资源，资源不存在时只记录日志
     */
    public void load() {
        // Set first, so a missing or failed load still counts as a check and delays the next
        // checkReload by one interval.
        lastCheckTime = System.currentTimeMillis();
        URL url = getResourceUrl();
        if (url == null) {
            logger.error("resource not found in classpath: " + getResourceName());
            return;
        }
        long modified = getLastModified(url);
        InputStream stream = null;
        try {
            stream = url.openStream();
            reload(stream);
            // Updated only after reload returns, so after an IOException the old time stays and
            // the next checkReload tries again. Exceptions other than IOException leave the method
            // after the stream is closed.
            lastModified = modified;
            logger.info(getClass().getSimpleName() + " loaded: " + url);
        } catch (IOException e) {
            logger.error("load " + getResourceName() + " failed", e);
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    // 忽略关闭异常
                }
            }
        }
    }

    /**
     * 距上次检查超过检查间隔，并且资源已修改时重新加载
     */
    protected void checkReload() {
        long now = System.currentTimeMillis();
        // With the default 1000 ms, a call 500 ms after the last check returns at once, while one
        // 1000 ms after it goes on to check.
        if (now - lastCheckTime < getCheckTime()) {
            return;
        }
        lastCheckTime = now;
        URL url = getResourceUrl();
        if (url != null && getLastModified(url) != lastModified) {
            load();
        }
    }

    private URL getResourceUrl() {
        String name = getResourceName();
        if (name == null) {
            return null;
        }
        // ClassLoader.getResource takes names without a leading slash, so /menu/menus.xml becomes
        // menu/menus.xml.
        while (name.startsWith("/")) {
            name = name.substring(1);
        }
        // The thread's context class loader is preferred, falling back to this class's own loader
        // when the thread has none.
        ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
        if (classLoader == null) {
            classLoader = getClass().getClassLoader();
        }
        return classLoader.getResource(name);
    }

    /**
     * 文件系统中资源的最后修改时间，jar包中的资源不会修改，返回0
     */
    private long getLastModified(URL url) {
        if (!"file".equals(url.getProtocol())) {
            return 0;
        }
        try {
            return new File(url.toURI()).lastModified();
        } catch (URISyntaxException e) {
            return new File(url.getPath()).lastModified();
        }
    }
}
