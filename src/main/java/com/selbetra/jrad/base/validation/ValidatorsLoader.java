/*
 * Reads a list file naming individual validator files and keeps one ValidatorLoader per validator
 * id, so a lookup by id goes to the loader for that file. Each reload builds a fresh map of
 * loaders outside the lock, then swaps its contents in under synchronized(this). getValidator
 * reads the map under the same lock. In develop mode, both the list and the chosen file are
 * checked for changes on each lookup.
 */
package com.selbetra.jrad.base.validation;

import com.selbetra.jrad.base.enviroment.GlobalSetting;
import com.selbetra.jrad.base.enviroment.deployment.JRadHotDeployResourceLoader;
import com.selbetra.util.spring.Beans;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

/**
 * 全部校验文件加载器，实现了热部署功能
 *
 */
public class ValidatorsLoader extends JRadHotDeployResourceLoader {

    private static Log log = LogFactory.getLog(ValidatorsLoader.class);

    /**
     * Keyed by the id of the validator each file produced; its contents are replaced in full on
     * every reload of the list.
     */
    private Map<String, ValidatorLoader> validatorLoaders = new HashMap<String, ValidatorLoader>();

    public Validator getValidator(String validatorId) {
        if (Beans.get(GlobalSetting.class).isDevelopMode()) {
            checkReload();
        }

        ValidatorLoader vloader;
        //与reload的清空、加载互斥
        synchronized (this) {
            // Only the map read is locked; the chosen loader's own getValidator runs outside the
            // lock.
            vloader = validatorLoaders.get(validatorId);
        }
        if (vloader != null)
            return vloader.getValidator();
        else
            return null;
    }

    /**
     * 构造方法
     */
    public ValidatorsLoader() {
        load();
    }

    protected int getCheckTime() {
        return 1;
    }

    /**
     * The list resource holds one validatorfile element with a path attribute for each validator
     * file.
     */
    protected String getResourceName() {
        return "validators/validators.xml";
    }

    /**
     * 读取校验文件列表，为每个校验文件创建ValidatorLoader
     */
    protected void reload(InputStream stream) {
        try {
            Map<String, ValidatorLoader> vLoaders = new HashMap<String, ValidatorLoader>();
            SAXReader reader = new SAXReader();
            //禁止解析外部实体
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            Document doc = reader.read(stream);
            //获取根元素
            Element root = doc.getRootElement();
            //获取validatorfile标签
            List<Element> validatorFileElems = root.elements("validatorfile");
            //从每个validatorfile标签获取校验文件，构建加载器，并加入临时加载器池
            for (Element validatorFileElem : validatorFileElems) {
                //获取相对路径
                String path = validatorFileElem.attributeValue("path");
                try {
                    //从相对路径加载校验文件，放入临时加载器池
                    ValidatorLoader vLoader = new ValidatorLoader(path);
                    Validator validator = vLoader.getValidator();
                    // A file whose parse gives no validator is left out, and when two files share
                    // an id the later one is kept.
                    if (validator != null)
                        vLoaders.put(validator.getId(), vLoader);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            /*
             * 加锁保证reload过程是线程安全的
             */
            synchronized (this) {
                // Clearing and refilling inside one lock means getValidator never sees a
                // half-filled map.
                if (validatorLoaders == null)
                    validatorLoaders = new HashMap<String, ValidatorLoader>();
                //清空后再加载
                validatorLoaders.clear();
                validatorLoaders.putAll(vLoaders);
            }
        } catch (DocumentException | SAXException e) {
            // If the list itself fails to parse, the existing loaders stay in use.
            log.warn("load " + getResourceName() + " failed!!");
            e.printStackTrace();
        }
    }


}
