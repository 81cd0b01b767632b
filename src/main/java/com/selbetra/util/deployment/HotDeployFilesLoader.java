/*
 * Loads each XML file whose name matches a pattern anywhere under a directory tree, parses it with
 * dom4j and passes the Document to the subclass through reload. The constructor does one full
 * pass; with hot deploy on, a daemon timer repeats the pass every second, and a per-path map of
 * modification times means later passes re-parse only new or changed files. Passes run one at a
 * time under the instance lock.
 */
package com.selbetra.util.deployment;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.log4j.Logger;
import org.dom4j.Document;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

/**
 * 目录下XML文件的加载器，构造时加载全部文件，热部署时定时重新加载修改过的文件
 */
public abstract class HotDeployFilesLoader {

    private static final Logger logger = Logger.getLogger(HotDeployFilesLoader.class);

    /**
     * 检查的时间间隔，单位是毫秒
     */
    private static final long CHECK_TIME = 1000;

    private final String baseDir;

    /**
     * 记录每个文件最后修改时间，用于判断是否更新
     */
    private final Map<String, Long> lastModifiedTimeMap = new HashMap<String, Long>();

    /**
     * @param baseDir 根目录，文件在 baseDir/getRelativePath() 下
     * @param hotDeploy 是否支持热部署，开发环境需要设置为true
     */
    public HotDeployFilesLoader(String baseDir, boolean hotDeploy) {
        this.baseDir = baseDir;
        loadFiles();
        if (hotDeploy) {
            // Runs as a daemon thread so it does not keep the JVM alive; the first check comes one
            // interval after construction.
            Timer timer = new Timer(getClass().getSimpleName() + "-reload", true);
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    loadFiles();
                }
            }, CHECK_TIME, CHECK_TIME);
        }
    }

    /**
     * 文件相对于根目录的路径
     */
    protected abstract String getRelativePath();

    /**
     * 文件名的正则表达式
     */
    protected abstract String getFilePattern();

    /**
     * 加载一个文件的内容
     */
    protected abstract void reload(Document doc);

    private synchronized void loadFiles() {
        File dir = new File(baseDir, getRelativePath());
        // A missing directory only logs a warning; the timer keeps checking, so a directory
        // created later is picked up on a later pass.
        if (!dir.isDirectory()) {
            logger.warn("directory not exists: " + dir.getAbsolutePath());
            return;
        }
        loadDirectory(dir);
    }

    /**
     * 递归加载目录下符合命名规则的文件
     */
    private void loadDirectory(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                loadDirectory(file);
            } else if (file.getName().matches(getFilePattern())) {
                loadFile(file);
            }
        }
    }

    /**
     * 文件最后修改时间大于上次加载时间时加载
     */
    private void loadFile(File file) {
        String path = file.getAbsolutePath();
        Long lastModifiedTime = lastModifiedTimeMap.get(path);
        if (lastModifiedTime != null && file.lastModified() <= lastModifiedTime) {
            return;
        }
        // The time is recorded before parsing, so a file that fails to parse is not tried again
        // until it is modified again.
        lastModifiedTimeMap.put(path, file.lastModified());
        try {
            SAXReader reader = new SAXReader();
            //禁止解析外部实体
            try {
                reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
                reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            } catch (SAXException e) {
                // If the parser rejects one of these features, parsing still goes ahead with its
                // default settings.
                logger.warn("disable external entities failed!!");
            }
            reload(reader.read(file));
            logger.info(getClass().getSimpleName() + " reloaded: " + path);
        } catch (Exception e) {
            // Any failure for one file, including one thrown by reload, is logged here and does
            // not stop the rest of the pass.
            logger.error("load " + path + " failed", e);
        }
    }
}
