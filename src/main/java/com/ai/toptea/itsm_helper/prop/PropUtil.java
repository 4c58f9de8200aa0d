package com.ai.toptea.itsm_helper.prop;

import com.ai.toptea.itsm_helper.util.FileOperation;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Resolves paths relative to the classpath root.
 */
public class PropUtil {
    public static final Log log = LogFactory.getLog(OrderedProperties.class);
    /**
     * properties file name pattern
     */
    public static final String[] PROPERTIY_FILES = {"properties"};
    private String configDir = "";

    /**
     * constructor
     */
    public PropUtil() {
        //配置文件路径
        configDir = getConfigDir();
    }



    public static String getBasePath(String childPath)
    {
        // The empty resource name gives the classpath root; this is null when running from a jar,
        // which throws here.
        String targetPath = PropUtil.class.getClassLoader().getResource("").getPath();
        log.info(targetPath);
        try {
            // Decodes URL escapes such as %20 so paths with spaces resolve.
            targetPath = URLDecoder.decode(targetPath,"utf-8");
            // On Windows, converts to backslashes and drops the leading slash of "/D:/...", giving
            // a path such as "D:\work\classes\"; elsewhere the path is used as it is.
            if (File.separatorChar == '\\')
                targetPath =targetPath.replace("/", "\\").substring(1);
        } catch (UnsupportedEncodingException e) {
            // This only compares objects and logs nothing.
            log.equals("编码格式错误");
        }
        log.info(targetPath);

        //工程目录，编译后的classes
        log.info(targetPath);
        // childPath is appended as-is after a trailing separator, so it must not start with one.
        targetPath=targetPath+childPath;
        log.info(targetPath);
        return targetPath;
    }

    /**
     * get config file dir
     *
     * @return config dir
     */
    private String getConfigDir() {
        return getBasePath("META-INF/spring");
    }

    /**
     * 获取配置目录下的properties文件列表
     *
     * @return properties文件列表
     * @throws Exception Exception
     */
    public String[] getPropFiles() throws Exception {
        // Lists files under configDir with the "properties" extension filter.
        String[] fileNames = FileOperation.getFileList(configDir, PROPERTIY_FILES);

        if (ArrayUtils.isEmpty(fileNames)) {
            throw new Exception("配置目录下没文件");
        }

        return fileNames;
    }

    /**
     * 读取参数文件
     *
     * @param fileName file name
     * @return prop
     */
    public OrderedProperties loadProp(String fileName) {
        OrderedProperties prop = new OrderedProperties();
        prop.load(getParseFileName(configDir, fileName));
        return prop;
    }

    /**
     * get parse file name
     *
     * @param pathName path name
     * @param fileName file name
     * @return parse file name
     */
    public String getParseFileName(String pathName, String fileName) {
        return pathName + File.separator + fileName;
    }

    /**
     * 获取参数
     *
     * @param fileName     file name
     * @param propertyName property name
     * @return property value
     */
    public String getProperty(String fileName, String propertyName) {
        OrderedProperties prop = new OrderedProperties();
        // Reloads the file on every call; nothing is cached.
        prop.load(this.getParseFileName(this.configDir, fileName));
        return prop.getProperty(propertyName);
    }


    public static void main(String args[])
    {
      PropUtil util=new PropUtil();
     String     targetPath = util.getConfigDir();
      log.debug(targetPath);
     String   jarPath = "file:/D:/work/bomc/snmpcollector/helper/target/helper-1.0-standalone/helper-1.0/helper-1.0.jar!/META-INF/spr";
     log.debug(jarPath.replaceAll("helper-1.0.jar!", "conf"));
    }
}
