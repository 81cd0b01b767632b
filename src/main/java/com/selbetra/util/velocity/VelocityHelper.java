/*
 * Renders Velocity templates from the classpath into strings through one shared engine, which is
 * configured and initialised once when the class loads. Callers get it from getInstance and pass a
 * context and template path to renderToText.
 */
package com.selbetra.util.velocity;

import java.io.StringWriter;

import org.apache.velocity.app.VelocityEngine;
import org.apache.velocity.context.Context;
import org.apache.velocity.runtime.RuntimeConstants;
import org.apache.velocity.runtime.log.CommonsLogLogChute;
import org.apache.velocity.runtime.resource.loader.ClasspathResourceLoader;

/**
 * Velocity模板渲染(从类路径加载模板，UTF-8)
 */
public class VelocityHelper {

    private static final String ENCODING = "UTF-8";

    private static final VelocityHelper instance = new VelocityHelper();

    private final VelocityEngine engine;

    private VelocityHelper() {
        engine = new VelocityEngine();
        // Registers a loader named classpath, and the next property binds that name to
        // ClasspathResourceLoader, so template paths resolve against the classpath.
        engine.setProperty(RuntimeConstants.RESOURCE_LOADER, "classpath");
        engine.setProperty("classpath.resource.loader.class", ClasspathResourceLoader.class.getName());
        engine.setProperty(RuntimeConstants.INPUT_ENCODING, ENCODING);
        engine.setProperty(RuntimeConstants.OUTPUT_ENCODING, ENCODING);
        // Engine log output goes through Commons Logging.
        engine.setProperty(RuntimeConstants.RUNTIME_LOG_LOGSYSTEM_CLASS, CommonsLogLogChute.class.getName());
        engine.init();
    }

    public static VelocityHelper getInstance() {
        return instance;
    }

    /**
     * 用上下文渲染模板，返回文本
     *
     * @param context 模板数据
     * @param vmPath 类路径中的模板，如 mail/welcome.vm
     */
    public String renderToText(Context context, String vmPath) {
        StringWriter writer = new StringWriter();
        // The template is read as UTF-8, and the merged text collects in the in-memory writer.
        engine.mergeTemplate(vmPath, ENCODING, context, writer);
        return writer.toString();
    }
}
