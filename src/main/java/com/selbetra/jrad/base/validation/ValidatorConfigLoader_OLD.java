/*
 * Loads validator definitions from every validator_*.xml file under the validators folder of the
 * system config path, searching subfolders too. The results go into one map keyed by validator id.
 * A per-file record of last modification time means a file is parsed only when it is newer than
 * its last load. An optional daemon thread rescans the folder every second. Entries with the same
 * id from a later file or reload overwrite earlier ones, while validators removed from a file stay
 * in the map.
 */
package com.selbetra.jrad.base.validation;

import com.selbetra.jrad.base.enviroment.GlobalSetting;
import com.selbetra.util.spring.Beans;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

public class ValidatorConfigLoader_OLD {

    private static final Logger logger = Logger.getLogger(ValidatorConfigLoader_OLD.class);

    /**
     * 记录每个文件最后修改时间，用于判断是否更新
     */
    private Map<String, Long> lastModifiedTimeMap = new HashMap<String, Long>();

    /*
     * 字段与Validator对象的映射
     */
    private Map<String,Validator> allValidatorsMap = new ConcurrentHashMap<String,Validator>();

    /**
     * Split on the asterisk into a prefix and a suffix that file names must start and end with, so
     * the pattern needs exactly one asterisk.
     */
    private static String matching = "validator_*.xml";

    /**
     * 初始化方法
     */
    public void init() {
    }

    /**
     * 构造方法
     *
     * @param hotDeploy 是否支持热部署，开发环境需要设置为true
     */
    public ValidatorConfigLoader_OLD(boolean hotDeploy) {
        // The first scan runs in the constructor, so the GlobalSetting bean must already be
        // available from Beans when this object is created.
        loadDirectory(getPathName());
        if (hotDeploy)
            new ReloadThread().start();
    }

    private String getPathName() {
        GlobalSetting globalSetting = Beans.get(GlobalSetting.class);
        String sysConfigPath = globalSetting.getSysconfigPath();

        // For example, a system path /app/classes gives /app/classes/validators on a Unix-like
        // system.
        return sysConfigPath + File.separator + "validators";
    }

    /**
     * 检查的时间间隔,单位是秒
     */
    private int getCheckTime() {
        // The value is in seconds; the reload thread multiplies it by 1000 for Thread.sleep.
        return 1;
    }

    /**
     * 根据文件格式  读取xml文件，并将其解析为Validator对象
     */
    protected void reload(File file) {
        try {
            SAXReader reader = new SAXReader();
            //禁止解析外部实体
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            Document doc = reader.read(file);
            //获取根元素
            Element root = doc.getRootElement();
            // Only direct validator children of the root are read. A validator without an id
            // attribute is parsed but never stored in the map.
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
                    // Joins the validator id and the control name; for example, id user and
                    // control password give user.password. A missing id yields the text
                    // null.password.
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
                            // Types starting with range, such as range and rangelength, take a
                            // comma-separated pair, so 6,20 becomes the list [6, 20]. Other types
                            // keep the whole value as a single element, and no parts are trimmed.
                            if (type != null && type.startsWith("range")) {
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
                        // An entry is added even when it has no type, value or message.
                        vEntryList.add(vali);
                    }
                }
                //设置 校验条目
                validator.setValidatorEntries(vEntryList);
                //把解析完成的Validator对象 放入map中（没有id的无法查找，跳过）
                if (validator.getId() != null)
                    allValidatorsMap.put(validator.getId(), validator);
            }
        } catch (DocumentException | SAXException e) {
            // The log names the validators folder, not the file that failed.
            logger.warn("load " + getPathName() + " failed!!");
            e.printStackTrace();
        }
    }

    /**
     * 递归加载目录下符合命名规则的校验文件
     *
     * @param path 目录路径
     */
    private void loadDirectory(String path) {
        File file = new File(path);
        // A missing path or a plain file is skipped without a message, and listFiles is called
        // only on directories.
        if (file.isDirectory()) {
            File[] dirFile = file.listFiles();
            for (File f : dirFile) {
                if (f.isDirectory()) {
                    loadDirectory(f.getAbsolutePath());
                } else {
                    String[] splitName = matching.split("\\*");
                    // For example, validator_user.xml matches, but validators.xml does not because
                    // it lacks the validator_ prefix.
                    if (f.getName().startsWith(splitName[0]) && f.getName().endsWith(splitName[1])) {
                        load(f);
                    }
                }
            }
        }
    }

    /**
     * 加载方法
     *
     * @param file 校验文件
     */
    private void load(File file) {
        try {
            long lastModifiedTime = 0;
            // The first time a file is seen, 0 is recorded, so any existing file is loaded once.
            if (lastModifiedTimeMap.containsKey(file.getAbsolutePath()))
                lastModifiedTime = lastModifiedTimeMap.get(file.getAbsolutePath());
            else
                lastModifiedTimeMap.put(file.getAbsolutePath(), 0L);

            // The message shows the folder path rather than the file path.
            if (!file.exists())
                logger.error(" file not exists, filepath=" + getPathName());


            // A parse error caught inside reload still counts as loaded, so that file is not
            // retried until it changes again. An exception that escapes reload skips the time
            // update, and the file is retried on the next scan.
            if (file.exists() && file.lastModified() > lastModifiedTime) {
                try {
                    //如果文件最后修改时间大于上次加载时间，更新文件
                    reload(file);
                    //设置最后更改时间
                    lastModifiedTime = file.lastModified();
                    lastModifiedTimeMap.put(file.getAbsolutePath(), lastModifiedTime);
                    //打印出一行加载成功
                    logger.info(getClass().getSimpleName() + " reloaded: " + file.getAbsolutePath());
                } catch (Exception e) {
                    e.printStackTrace();
                    logger.error(e);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新的线程
     */
    class ReloadThread extends Thread {
        ReloadThread() {
            // 不阻止JVM退出
            setDaemon(true);
        }

        @Override
        public void run() {
            // Each pass rescans the whole tree, so newly added files are loaded as well as changed
            // ones.
            while (true) {
                loadDirectory(getPathName());
                try {
                    Thread.sleep(getCheckTime() * 1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    // 被中断时结束线程
                    return;
                }
            }
        }
    }

    /**
     * 获取整个map
     */
    public Map<String, Validator> getAllValidatorsMap() {
        // Returns the live concurrent map rather than a copy, so callers see later reloads and any
        // change they make affects lookups.
        return allValidatorsMap;
    }

    /**
     * 根据Id获取Validator
     */
    public Validator getValidatorById(String validatorId) {
        return allValidatorsMap.get(validatorId);
    }

}
