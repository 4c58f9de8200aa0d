/*
 * Keeps the shared JDBC, transaction and LOB helpers in static fields filled through its setters,
 * and uses them to run parameterised queries. The WHERE text and values for those queries come
 * from a QueryConditonHolder. It also builds child tables by running table scripts from the snmp
 * base path through an SQLExec bean taken from the application context. It reads a sequence's
 * current value as well. The query methods need setJdbcTemplate to have run first.
 */
package com.ai.toptea.itsm_helper.db;

import com.ai.toptea.itsm_helper.prop.PropUtil;
import com.ai.toptea.itsm_helper.util.ContextUtil;
import com.ai.toptea.itsm_helper.util.FileConverter;
import com.ai.toptea.itsm_helper.util.ScriptUtil;

import java.io.File;
import java.util.List;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.taskdefs.SQLExec;
import org.apache.tools.ant.types.EnumeratedAttribute;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.support.lob.LobHandler;
import org.springframework.transaction.support.TransactionTemplate;

public class DBUtil {
	
	public static final Log logger = LogFactory.getLog(DBUtil.class);
	
	/**
	 * Static, so every caller shares one template; it stays null until setJdbcTemplate is called.
	 */
	private static JdbcTemplate jdbcTemplate;
	
	private static TransactionTemplate transactionTemplate;
	
	private static LobHandler lobHandler;
	
	public static JdbcTemplate getJdbcTemplate() {
		return jdbcTemplate;
	}

	public static void setJdbcTemplate(JdbcTemplate jdbcTemplate) {
		DBUtil.jdbcTemplate = jdbcTemplate;
	}

	public static void setTransactionTemplate(TransactionTemplate transactionTemplate) {
		DBUtil.transactionTemplate = transactionTemplate;
	}
	
	public static TransactionTemplate getTransactionTemplate() {
		return transactionTemplate;
	}
	
	public static void setLobHandler(LobHandler lobHandler) {
		DBUtil.lobHandler = lobHandler;
	}
	
	public static LobHandler getLobHandler() {
		return lobHandler;
	}

	public static NamedParameterJdbcTemplate getNamedParameterJdbcTemplate() {
		// Wraps the current JdbcTemplate in a new named-parameter template on each call, so a
		// later setJdbcTemplate takes effect at once.
		return new NamedParameterJdbcTemplate(jdbcTemplate);
	}
	
	/**
	 * 直接按SQL查询
	 * @param querySql
	 * @param holder
	 * @return
	 */
    public static List<DataContainer> directSelect(String querySql, QueryConditonHolder holder) {
        // The holder's text is appended after WHERE, so querySql must end where a WHERE clause can
        // begin, without a WHERE, GROUP BY or ORDER BY of its own.
        String sql = querySql;
        MapSqlParameterSource paramMap = null;
        if (holder != null) {
            sql = sql + " WHERE " + holder.getQueryCond();
            paramMap = holder.getParamMap();
        }

        // JSONDataMapper turns each row into a DataContainer.
        return getNamedParameterJdbcTemplate().query(sql, paramMap, new JSONDataMapper());
    }
    
    
    /**
     * 创建SNMP目标表
	 * @param tableName
	 * @param childName
	 * @throws Exception 
     */
    public void createChildTable(String tableName,String childName) throws Exception{
    	ScriptUtil util = new ScriptUtil();
    	// The script is read through a converter built with the child name before it is executed.
    	FileConverter convert = new ChildTableFileConverter().add("XXXX", childName);
    	util.addConvert(convert);
    	String sqlBaseName = tableName + ".sql";
    	// The script is named after the table: SNMP_RESULT resolves snmp/SNMP_RESULT.sql through
    	// PropUtil.
    	String basePath = PropUtil.getBasePath("snmp/"+sqlBaseName);
    	String context  = util.parseScript(basePath);
    	SQLExec sqlExec = (SQLExec) ContextUtil.getBean("sqlExec");
    	sqlExec.addText(context);
			
		
    	// Ends execution at the first failing statement; printing is on, and output goes to the
    	// script path with sql.out appended.
    	sqlExec.setOnerror((SQLExec.OnError) EnumeratedAttribute.getInstance(SQLExec.OnError.class, "abort"));
    	sqlExec.setPrint(true);
    	sqlExec.setOutput(new File(basePath +"sql.out"));
    	// An Ant task needs a Project set before execute can run.
    	sqlExec.setProject(new Project());
    	sqlExec.execute();
    }

    /**
     * 创建SNMP目标表
     * @param tableName
     * @param childNames
     * @throws Exception
     */
    public void createChildTable(String tableName,Set<String> childNames) throws Exception{
    	StringBuffer sb= new StringBuffer();
    	String basePath = PropUtil.getBasePath("snmp/");
    	logger.info(basePath);
    	
    	// Re-reads the same table script once per child, each time with that child's converter,
    	// and joins the results with newlines so all children run in one execution.
    	for(String childName:childNames){
    		ScriptUtil util = new ScriptUtil();
    		FileConverter convert = new ChildTableFileConverter().add("XXXX", childName);
    		util.addConvert(convert);
    		String sqlBaseName = tableName + ".sql";
    		String filePath = basePath +sqlBaseName;
    		logger.info(filePath);
    		String context  = util.parseScript(filePath);
    		sb.append(context).append("\n");
    	}
    	
    	SQLExec sqlExec = (SQLExec) ContextUtil.getBean("sqlExec");
    	logger.info(sb.toString());
    	sqlExec.addText(sb.toString());
    	
    	
    	sqlExec.setOnerror((SQLExec.OnError) EnumeratedAttribute.getInstance(SQLExec.OnError.class, "abort"));
    	sqlExec.setPrint(true);
    	// Here the base path is the snmp directory itself, so the output file is sql.out inside
    	// that directory.
    	sqlExec.setOutput(new File(basePath +"sql.out"));
    	sqlExec.setProject(new Project());
    	sqlExec.execute();
    }

    /**
     * 直接按SQL查询
     * @param querySql
     * @param holder
     * @param rowMapper
     * @return
     */
    public static <T> List<T> directSelect(String querySql, QueryConditonHolder holder,RowMapper<T> rowMapper) {
        String sql = querySql;
        MapSqlParameterSource paramMap = null;
        if (holder != null) {
            sql = sql + " WHERE " + holder.getQueryCond();
            paramMap = holder.getParamMap();
        }

        // WHERE handling is the same as in the other directSelect; the caller's RowMapper shapes
        // each row.
        return getNamedParameterJdbcTemplate().query(sql, paramMap, rowMapper);
    }
    
    /**
     * 获取序列当前值
     * @param tableName
     * @return
     */
    public static long getCurrentId(String tableName) {
        // Reads current_value from a table named sequence, matched by name; if no row is found,
        // queryForObject throws instead of returning a value.
        String sql = "select current_value from sequence where name = :name";

        // 准备参数
        MapSqlParameterSource paramMap = new MapSqlParameterSource();
        paramMap.addValue("name", tableName);
        long newId = getNamedParameterJdbcTemplate().queryForObject(sql,
                paramMap, Long.class);
        return newId;
    }

}
