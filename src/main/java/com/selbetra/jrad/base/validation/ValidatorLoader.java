/*
 * Holds one Validator parsed from a single XML resource, with hot-deploy behaviour inherited
 * through JRadHotDeployResourceLoader. The constructor stores the path before calling the
 * inherited load, so getResourceName already returns it. In develop mode, each getValidator call
 * first runs checkReload so that edits take effect. reload builds Validator and ValidatorEntry
 * objects from the validator, control and entry elements.
 */
package com.selbetra.jrad.base.validation;

import com.selbetra.jrad.base.enviroment.GlobalSetting;
import com.selbetra.jrad.base.enviroment.deployment.JRadHotDeployResourceLoader;
import com.selbetra.util.spring.Beans;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

/**
 * 单个校验文件加载器
 *
 */
public class ValidatorLoader extends JRadHotDeployResourceLoader {

    private static final Logger logger = Logger.getLogger(ValidatorLoader.class);

    /**
     * Resource path given to the constructor and returned by getResourceName.
     */
    private String path;

    /**
     * The validator from the latest successful reload; null until a validator element has been
     * parsed.
     */
    private Validator validator;

    /**
     * 初始化方法
     */
    public void init() {
    }

    /**
     * 构造方法
     *
     * @param path 校验文件名
     */
    public ValidatorLoader(String path) {
        this.path = path;
        load();
    }

    /**
     * 获取校验对象，开发模式下先检查是否需要重新加载
     *
     * @return validator 对象
     */
    public Validator getValidator() {
        // Outside develop mode, the validator loaded earlier is returned unchanged.
        if (Beans.get(GlobalSetting.class).isDevelopMode()){
            checkReload();
        }
        return validator;
    }

    /**
     * 获取资源路径
     *
     * @return 校验文件路径
     */
    protected String getResourceName() {
        return this.path;
    }

    /**
     * 检查的时间间隔
     */
    protected int getCheckTime() {
        // Overrides the 1000 set in JRadHotDeployResourceLoader.
        return 1;
    }

    /**
     * 根据文件格式  读取xml文件，并将其解析为Validator对象
     */
    protected void reload(InputStream stream) {
        try {
            SAXReader reader = new SAXReader();
            //禁止解析外部实体
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            Document doc = reader.read(stream);
            //获取根元素
            Element root = doc.getRootElement();
            List<Element> rootValidators = root.elements("validator");
            for (Element validatorElem : rootValidators) {
                Validator validator = new Validator();
                //设置对应id
                String id = validatorElem.attributeValue("id");
                if (StringUtils.isNotEmpty(id))
                    validator.setId(id);
                List<Element> controlElem = validatorElem.elements("control");
                List<ValidatorEntry> vEntryList = new ArrayList<ValidatorEntry>();
                for (Element item : controlElem) {
                    //控件名字
                    String name = item.attributeValue("name");
                    // For example, validator id user and control password give the title
                    // user.password.
                    String title = id + "." + name;

                    List<Element> vEntryElems = item.elements("entry");
                    for (Element itemV : vEntryElems) {
                        ValidatorEntry vali = new ValidatorEntry();

                        if (StringUtils.isNotEmpty(name))
                            vali.setControlName(name);

                        if (StringUtils.isNotEmpty(title))
                            vali.setControlTitle(title);

                        String type = itemV.attributeValue("type");
                        if (StringUtils.isNotEmpty(type))
                            vali.setType(ValidatorType.valueOf(type));
                        String value = itemV.attributeValue("value");
                        if (StringUtils.isNotEmpty(value)) {
                            // Types beginning with range split the value on commas, so 1,10
                            // becomes [1, 10]. All other types keep the value as one element.
                            if (type.startsWith("range")) {
                                String[] array = value.split(",");
                                List<String> valueList = Arrays.asList(array);
                                vali.setValue(valueList);
                            } else {
                                List<String> valueList = new ArrayList<String>();
                                valueList.add(value);
                                vali.setValue(valueList);
                            }
                        }
                        String message = itemV.attributeValue("message");
                        if (StringUtils.isNotEmpty(message))
                            vali.setMessage(message);
                        vEntryList.add(vali);
                    }
                }
                //设置 校验条目
                validator.setValidatorEntries(vEntryList);
                // Assigned on every pass of the loop, so when the file has several validator
                // elements the last one is kept. A file with none leaves the previous validator in
                // place.
                this.validator = validator;
            }
        } catch (DocumentException | SAXException e) {
            // On a parse failure the previously loaded validator stays in use, and the error is
            // only logged.
            logger.warn("load " + getResourceName() + " failed!!");
            e.printStackTrace();
        }
    }


}
