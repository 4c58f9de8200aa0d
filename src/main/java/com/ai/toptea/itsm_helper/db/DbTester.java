/*
 * A manual runner that initialises the application environment and logs the pooled data source's
 * settings and the state of a test connection. It then asks the dbUtil bean to create WIN and
 * LINUX child tables from the SNMP_RESULT script. queryBatchList runs a raw query through
 * DBUtil.directSelect with a holder that adds only 1=1, and logs each row as JSON.
 */
package com.ai.toptea.itsm_helper.db;

import com.ai.toptea.itsm_helper.controller.HelperView;
import com.ai.toptea.itsm_helper.prop.PropUtil;
import com.ai.toptea.itsm_helper.util.ContextUtil;
import com.mchange.v2.c3p0.ComboPooledDataSource;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class DbTester {

    public static final Log logger = LogFactory.getLog(DbTester.class);

    public static ClassPathXmlApplicationContext ctx = null;

    public static String getSNMPFile(String fileName){
        String targetPath = PropUtil.getBasePath(fileName);
        logger.debug(targetPath);
        return targetPath;
    }

    public static void queryBatchList() throws Exception {
        QueryConditonHolder holder = new QueryConditonHolder();
        String querySql = "select distinct batch_id, COL_TIME  from toptea.snmp_result ";
        List<DataContainer> datas = DBUtil.directSelect(querySql,holder);
        for( DataContainer data:datas) {
            logger.debug(data.getData().toJSONString());
        }
    }

    public static void main(String[] args) {
        try {
            HelperView.initEnv();
            ComboPooledDataSource dataSource = (ComboPooledDataSource) ContextUtil.getBean("dataSource");
            logger.debug(dataSource.toString(true));
            // The password is replaced with a fixed mask instead of being read from the data
            // source.
            logger.debug(dataSource.getUser() + "--" + "******");
            logger.debug(dataSource.getConnection().isClosed());
            DBUtil dbUtil = (DBUtil) ContextUtil.getBean("dbUtil");
            Set<String> setTables = new HashSet<>();
            setTables.add("WIN");
            setTables.add("LINUX");
            dbUtil.createChildTable("SNMP_RESULT", setTables);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs in finally, so the process exits with status 0 even after an exception has been
            // printed.
            System.exit(0);
        }
    }
}
